/*
 * Gives typed, non-null access to the views of the activity_selfpay_charge_search layout,
 * including a nested ToolbarTransparentBinding for its toolbar. inflate produces the layout and
 * hands its root to bind. bind looks up six child ids in order and also exposes the root itself as
 * the root field. A missing id ends bind with a NullPointerException naming it.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ActivitySelfpayChargeSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final AppCompatImageView fabSelfpayMode;

  @NonNull
  public final FrameLayout fpMapFrame;

  /**
   * The same object that getRoot returns, since bind sets both from rootView.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvSelfpayPlaces;

  @NonNull
  public final TextView spTvMessage;

  @NonNull
  public final ToolbarTransparentBinding toolbar;

  private ActivitySelfpayChargeSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyTextView, @NonNull AppCompatImageView fabSelfpayMode,
      @NonNull FrameLayout fpMapFrame, @NonNull LinearLayout root,
      @NonNull RecyclerView rvSelfpayPlaces, @NonNull TextView spTvMessage,
      @NonNull ToolbarTransparentBinding toolbar) {
    this.rootView = rootView;
    this.emptyTextView = emptyTextView;
    this.fabSelfpayMode = fabSelfpayMode;
    this.fpMapFrame = fpMapFrame;
    this.root = root;
    this.rvSelfpayPlaces = rvSelfpayPlaces;
    this.spTvMessage = spTvMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfpayChargeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfpayChargeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root for bind; attaching is done
    // afterwards by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_selfpay_charge_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfpayChargeSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A null lookup breaks out with id naming the failing view; when fp_map_frame and
    // sp_tv_message are both missing, only fp_map_frame is reported, because it is searched
    // earlier.
    missingId: {
      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.fab_selfpay_mode;
      AppCompatImageView fabSelfpayMode = ViewBindings.findChildViewById(rootView, id);
      if (fabSelfpayMode == null) {
        break missingId;
      }

      id = R.id.fp_map_frame;
      FrameLayout fpMapFrame = ViewBindings.findChildViewById(rootView, id);
      if (fpMapFrame == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, because findChildViewById looks only below
      // the root and cannot return it. Unlike the other bindings, the cast comes before the last
      // three lookups, so a root that is not a LinearLayout throws ClassCastException before
      // rv_selfpay_places, sp_tv_message or toolbar are checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rv_selfpay_places;
      RecyclerView rvSelfpayPlaces = ViewBindings.findChildViewById(rootView, id);
      if (rvSelfpayPlaces == null) {
        break missingId;
      }

      id = R.id.sp_tv_message;
      TextView spTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (spTvMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTransparentBinding binding_toolbar = ToolbarTransparentBinding.bind(toolbar);

      return new ActivitySelfpayChargeSearchBinding((LinearLayout) rootView, emptyTextView,
          fabSelfpayMode, fpMapFrame, root, rvSelfpayPlaces, spTvMessage, binding_toolbar);
    }
    // Turns the failing numeric id into its package:type/entry name for the message, for example
    // one ending in id/rv_selfpay_places when that RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
