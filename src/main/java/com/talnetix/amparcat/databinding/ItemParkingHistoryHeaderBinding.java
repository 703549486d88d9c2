/*
 * Holds direct references to the month and total TextViews of the item_parking_history_header
 * layout, whose root must be a RelativeLayout. inflate builds the view tree and bind looks up both
 * children once, so callers can set text without repeated lookups.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ItemParkingHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView totalTv;

  private ItemParkingHistoryHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView monthTv, @NonNull TextView totalTv) {
    this.rootView = rootView;
    this.monthTv = monthTv;
    this.totalTv = totalTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_parking_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingHistoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run month_tv first, then total_tv. If both are missing, only month_tv is reported,
      // because the first null breaks out immediately.
      id = R.id.month_tv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, even when both children exist.
      return new ItemParkingHistoryHeaderBinding((RelativeLayout) rootView, monthTv, totalTv);
    }
    // Reached only through a break, so id is the first missing view, and getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
