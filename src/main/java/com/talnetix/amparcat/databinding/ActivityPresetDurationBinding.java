/*
 * Gives typed, non-null access to the views of the activity_preset_duration layout, whose root is
 * a RelativeLayout. inflate produces that layout and passes its root to bind. bind searches for
 * seven child ids in a fixed order, wraps the toolbar view in a ToolbarTransparentBinding, and
 * constructs the binding only when every id was found. The first missing id ends bind with a
 * NullPointerException naming it.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public final class ActivityPresetDurationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToggleOptionView autoExtend;

  @NonNull
  public final TextView chooseAnotherTimeTv;

  @NonNull
  public final TextView emptyText;

  /**
   * A RelativeLayout child of the root, distinct from the root returned by getRoot even though
   * both have that class.
   */
  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final RecyclerView pricesRv;

  @NonNull
  public final SegmentedControl segmentedControl;

  @NonNull
  public final ToolbarTransparentBinding toolbar;

  private ActivityPresetDurationBinding(@NonNull RelativeLayout rootView,
      @NonNull ToggleOptionView autoExtend, @NonNull TextView chooseAnotherTimeTv,
      @NonNull TextView emptyText, @NonNull RelativeLayout loading,
      @NonNull RecyclerView pricesRv, @NonNull SegmentedControl segmentedControl,
      @NonNull ToolbarTransparentBinding toolbar) {
    this.rootView = rootView;
    this.autoExtend = autoExtend;
    this.chooseAnotherTimeTv = chooseAnotherTimeTv;
    this.emptyText = emptyText;
    this.loading = loading;
    this.pricesRv = pricesRv;
    this.segmentedControl = segmentedControl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPresetDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPresetDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not the parent. The
    // parent, when given, only shapes the root's layout params, and when attachToParent is true it
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_preset_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPresetDurationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order written, and a break leaves id at the failing one: with emptyText
    // and prices_rv both absent, the message names emptyText, since it is checked third and
    // prices_rv fifth.
    missingId: {
      id = R.id.autoExtend;
      ToggleOptionView autoExtend = ViewBindings.findChildViewById(rootView, id);
      if (autoExtend == null) {
        break missingId;
      }

      id = R.id.choose_another_time_tv;
      TextView chooseAnotherTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseAnotherTimeTv == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.prices_rv;
      RecyclerView pricesRv = ViewBindings.findChildViewById(rootView, id);
      if (pricesRv == null) {
        break missingId;
      }

      id = R.id.segmented_control;
      // The generic lookup casts at this assignment, so a view under segmented_control of another
      // class throws ClassCastException rather than producing the missing-view message.
      SegmentedControl segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTransparentBinding binding_toolbar = ToolbarTransparentBinding.bind(toolbar);

      // The root cast to RelativeLayout happens only after all seven lookups succeed, so a root of
      // another class fails here with ClassCastException.
      return new ActivityPresetDurationBinding((RelativeLayout) rootView, autoExtend,
          chooseAnotherTimeTv, emptyText, loading, pricesRv, segmentedControl, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
