/*
 * Binds the item_payment_segments layout, exposing its SegmentedControl from the segmented_control
 * package under a LinearLayoutCompat root. inflate inflates the layout and optionally attaches it
 * before calling bind, which needs only the one child.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public final class ItemPaymentSegmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SegmentedControl segmentedControl;

  private ItemPaymentSegmentsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SegmentedControl segmentedControl) {
    this.rootView = rootView;
    this.segmentedControl = segmentedControl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentSegmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentSegmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent supplies only layout params. The explicit
    // addView below is the only attach step, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_segments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentSegmentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup there is one way to fail: a layout with no segmented_control child
      // makes bind throw a NullPointerException naming that ID.
      id = R.id.segmented_control;
      SegmentedControl segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; since that class does not extend LinearLayout, a
      // plain LinearLayout root throws ClassCastException here.
      return new ItemPaymentSegmentsBinding((LinearLayoutCompat) rootView, segmentedControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
