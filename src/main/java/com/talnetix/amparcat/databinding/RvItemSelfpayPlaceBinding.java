/*
 * Binds the self-pay place list row: a RelativeLayout root with five required children found by
 * id. inflate builds the row and calls bind. bind checks the ids in order and reports the first
 * missing one by resource name; otherwise it hands all the views to the constructor.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class RvItemSelfpayPlaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root, cast once from rootView in bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView rviSelfpayTvAddr;

  @NonNull
  public final TextView rviSelfpayTvTdrive;

  @NonNull
  public final TextView rviSelfpayTvTwalk;

  @NonNull
  public final View separatorView;

  private RvItemSelfpayPlaceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView rightArrow,
      @NonNull TextView rviSelfpayTvAddr, @NonNull TextView rviSelfpayTvTdrive,
      @NonNull TextView rviSelfpayTvTwalk, @NonNull View separatorView) {
    this.rootView = rootView;
    this.container = container;
    this.rightArrow = rightArrow;
    this.rviSelfpayTvAddr = rviSelfpayTvAddr;
    this.rviSelfpayTvTdrive = rviSelfpayTvTdrive;
    this.rviSelfpayTvTwalk = rviSelfpayTvTwalk;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemSelfpayPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemSelfpayPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_item_selfpay_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemSelfpayPlaceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root isn't a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rvi_selfpay_tv_addr;
      TextView rviSelfpayTvAddr = ViewBindings.findChildViewById(rootView, id);
      if (rviSelfpayTvAddr == null) {
        break missingId;
      }

      id = R.id.rvi_selfpay_tv_tdrive;
      TextView rviSelfpayTvTdrive = ViewBindings.findChildViewById(rootView, id);
      if (rviSelfpayTvTdrive == null) {
        break missingId;
      }

      id = R.id.rvi_selfpay_tv_twalk;
      TextView rviSelfpayTvTwalk = ViewBindings.findChildViewById(rootView, id);
      if (rviSelfpayTvTwalk == null) {
        break missingId;
      }

      // Last check: if the four views before it were found but separator_view is absent, id is
      // R.id.separator_view when the block is left, so that name appears in the error.
      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new RvItemSelfpayPlaceBinding((RelativeLayout) rootView, container, rightArrow,
          rviSelfpayTvAddr, rviSelfpayTvTdrive, rviSelfpayTvTwalk, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
