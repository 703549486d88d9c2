/*
 * Binds the parking_history_details_row layout, a LinearLayout holding a title TextView and a
 * value TextView. The inflate overloads build the tree and call bind, which finds titleTV and then
 * valueTV. bind throws, naming the ID, on the first one it cannot find. The binding keeps just
 * these final references.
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

public final class ParkingHistoryDetailsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView valueTV;

  /**
   * Private so that only bind, after both lookups succeed, can create an instance.
   */
  private ParkingHistoryDetailsRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTV, @NonNull TextView valueTV) {
    this.rootView = rootView;
    this.titleTV = titleTV;
    this.valueTV = valueTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingHistoryDetailsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingHistoryDetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Adding to the parent happens only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.parking_history_details_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingHistoryDetailsRowBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and lands on the throw with id still set
    // to the lookup that failed.
    missingId: {
      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.valueTV;
      TextView valueTV = ViewBindings.findChildViewById(rootView, id);
      if (valueTV == null) {
        break missingId;
      }

      // The root is cast only here, after both children are found, so it must be a LinearLayout.
      return new ParkingHistoryDetailsRowBinding((LinearLayout) rootView, titleTV, valueTV);
    }
    // If titleTV is missing, valueTV is never looked up, and only titleTV's resource name appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
