/*
 * Binds the item_parking_time layout, a LinearLayout root with a remaining-time label and value,
 * so callers get typed references instead of repeated lookups. inflate inflates the layout,
 * attaches it only on request and delegates to bind. bind resolves the two TextViews and throws if
 * either is absent.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ItemParkingTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iptRootLl;

  @NonNull
  public final TextView iptTvRemainingLabel;

  @NonNull
  public final TextView iptTvRemainingValue;

  private ItemParkingTimeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout iptRootLl,
      @NonNull TextView iptTvRemainingLabel, @NonNull TextView iptTvRemainingValue) {
    this.rootView = rootView;
    this.iptRootLl = iptRootLl;
    this.iptTvRemainingLabel = iptTvRemainingLabel;
    this.iptTvRemainingValue = iptTvRemainingValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only contributes layout params; requesting attachment with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.item_parking_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iptRootLl is the root cast to LinearLayout, not a looked-up child, so it and getRoot()
      // return the same view. A root that is not a LinearLayout throws ClassCastException here,
      // before any ID check.
      LinearLayout iptRootLl = (LinearLayout) rootView;

      // Setting id ahead of each lookup lets the exception below name the specific missing view;
      // for example, it names ipt_tv_remaining_value when only the value is absent.
      id = R.id.ipt_tv_remaining_label;
      TextView iptTvRemainingLabel = ViewBindings.findChildViewById(rootView, id);
      if (iptTvRemainingLabel == null) {
        break missingId;
      }

      id = R.id.ipt_tv_remaining_value;
      TextView iptTvRemainingValue = ViewBindings.findChildViewById(rootView, id);
      if (iptTvRemainingValue == null) {
        break missingId;
      }

      return new ItemParkingTimeBinding((LinearLayout) rootView, iptRootLl, iptTvRemainingLabel,
          iptTvRemainingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
