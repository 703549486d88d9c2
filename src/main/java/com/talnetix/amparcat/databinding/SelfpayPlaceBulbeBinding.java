/*
 * Binds a place layout under a RelativeLayout root: the same five child ids as the self-pay row
 * plus a title TextView, all required. inflate creates it and calls bind. bind checks the six ids
 * in order and throws with the name of the first absent one; otherwise it builds the instance.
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

public final class SelfpayPlaceBulbeBinding implements ViewBinding {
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

  @NonNull
  public final TextView title;

  private SelfpayPlaceBulbeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView rightArrow,
      @NonNull TextView rviSelfpayTvAddr, @NonNull TextView rviSelfpayTvTdrive,
      @NonNull TextView rviSelfpayTvTwalk, @NonNull View separatorView, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.rightArrow = rightArrow;
    this.rviSelfpayTvAddr = rviSelfpayTvAddr;
    this.rviSelfpayTvTdrive = rviSelfpayTvTdrive;
    this.rviSelfpayTvTwalk = rviSelfpayTvTwalk;
    this.separatorView = separatorView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfpayPlaceBulbeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfpayPlaceBulbeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.selfpay_place_bulbe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfpayPlaceBulbeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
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

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Checked last. A layout with every view but title gets here with id set to R.id.title and
      // leaves the block, so the error names title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the same root is stored as both rootView and
      // container.
      return new SelfpayPlaceBulbeBinding((RelativeLayout) rootView, container, rightArrow,
          rviSelfpayTvAddr, rviSelfpayTvTdrive, rviSelfpayTvTwalk, separatorView, title);
    }
    // Only reached by a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
