/*
 * Binds the near-park place list row: a RelativeLayout root and eight required child views looked
 * up by id. inflate creates the row from its layout and calls bind. bind checks the ids in a fixed
 * order and stops at the first missing one, throwing with its resource name; otherwise it passes
 * every found view to the private constructor. All fields are final, so a binding keeps pointing
 * at the views of the one root it was built from.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class RvItemNearparkPlaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind casts rootView once for this field and again for the private
   * rootView field.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView rviNearplaceTvAddr;

  @NonNull
  public final TextView rviNearplaceTvSlots;

  @NonNull
  public final TextView rviNearplaceTvTdrive;

  @NonNull
  public final TextView rviNearplaceTvTotalSlots;

  @NonNull
  public final TextView rviNearplaceTvTwalk;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatImageView walkIcon;

  private RvItemNearparkPlaceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ImageView rightArrow,
      @NonNull TextView rviNearplaceTvAddr, @NonNull TextView rviNearplaceTvSlots,
      @NonNull TextView rviNearplaceTvTdrive, @NonNull TextView rviNearplaceTvTotalSlots,
      @NonNull TextView rviNearplaceTvTwalk, @NonNull View separatorView,
      @NonNull AppCompatImageView walkIcon) {
    this.rootView = rootView;
    this.container = container;
    this.rightArrow = rightArrow;
    this.rviNearplaceTvAddr = rviNearplaceTvAddr;
    this.rviNearplaceTvSlots = rviNearplaceTvSlots;
    this.rviNearplaceTvTdrive = rviNearplaceTvTdrive;
    this.rviNearplaceTvTotalSlots = rviNearplaceTvTotalSlots;
    this.rviNearplaceTvTwalk = rviNearplaceTvTwalk;
    this.separatorView = separatorView;
    this.walkIcon = walkIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemNearparkPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemNearparkPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so inflation can build layout params for it, and attaching is left
    // to attachToParent. When attachToParent is true the parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.rv_item_nearpark_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemNearparkPlaceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root isn't a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      // Lookups run in field order, so the first absent id wins. For example, with right_arrow
      // present and rvi_nearplace_tv_addr absent, id still holds R.id.rvi_nearplace_tv_addr when
      // the block is left, and that name is reported.
      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rvi_nearplace_tv_addr;
      TextView rviNearplaceTvAddr = ViewBindings.findChildViewById(rootView, id);
      if (rviNearplaceTvAddr == null) {
        break missingId;
      }

      id = R.id.rvi_nearplace_tv_slots;
      TextView rviNearplaceTvSlots = ViewBindings.findChildViewById(rootView, id);
      if (rviNearplaceTvSlots == null) {
        break missingId;
      }

      id = R.id.rvi_nearplace_tv_tdrive;
      TextView rviNearplaceTvTdrive = ViewBindings.findChildViewById(rootView, id);
      if (rviNearplaceTvTdrive == null) {
        break missingId;
      }

      id = R.id.rvi_nearplace_tv_total_slots;
      TextView rviNearplaceTvTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (rviNearplaceTvTotalSlots == null) {
        break missingId;
      }

      id = R.id.rvi_nearplace_tv_twalk;
      TextView rviNearplaceTvTwalk = ViewBindings.findChildViewById(rootView, id);
      if (rviNearplaceTvTwalk == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.walkIcon;
      AppCompatImageView walkIcon = ViewBindings.findChildViewById(rootView, id);
      if (walkIcon == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; rootView is cast again for the private root
      // field.
      return new RvItemNearparkPlaceBinding((RelativeLayout) rootView, container, rightArrow,
          rviNearplaceTvAddr, rviNearplaceTvSlots, rviNearplaceTvTdrive, rviNearplaceTvTotalSlots,
          rviNearplaceTvTwalk, separatorView, walkIcon);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
