/*
 * Binds the bubble_parking layout: under a FrameLayout root sit seven TextViews, two ProgressBars,
 * a content LinearLayout, a RecyclerView, and the app's AutoExtendIcon and CircularIndicators
 * widgets. Callers obtain it through inflate or by passing an existing view to bind. bind looks up
 * thirteen children in a fixed order and returns a holder only when all are present; otherwise it
 * throws naming the first missing one. The holder keeps no state beyond these final references.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AutoExtendIcon;
import com.talnetix.amparcat.ui.widgets.CircularIndicators;

public final class BubbleParkingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activeTimeLabel;

  /**
   * Typed as the app's own AutoExtendIcon, so the view with this id must be that class.
   * findChildViewById returns it through a generic cast, and a view of a different class fails
   * with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final AutoExtendIcon autoExtendIcon;

  @NonNull
  public final TextView autoParkingTV;

  @NonNull
  public final ProgressBar circleProgressBar;

  /**
   * Likewise typed as the app's CircularIndicators and checked at assignment the same way.
   */
  @NonNull
  public final CircularIndicators circularIndicator;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView extendButton;

  /**
   * Returned as a bare RecyclerView; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView fpTimeRv;

  @NonNull
  public final TextView maxRescheduleDuration;

  @NonNull
  public final TextView remainingTimeLabel;

  @NonNull
  public final TextView remainingTimeValue;

  @NonNull
  public final TextView stopParkingButton;

  @NonNull
  public final ProgressBar stopParkingLoading;

  private BubbleParkingBinding(@NonNull FrameLayout rootView, @NonNull TextView activeTimeLabel,
      @NonNull AutoExtendIcon autoExtendIcon, @NonNull TextView autoParkingTV,
      @NonNull ProgressBar circleProgressBar, @NonNull CircularIndicators circularIndicator,
      @NonNull LinearLayout content, @NonNull TextView extendButton,
      @NonNull RecyclerView fpTimeRv, @NonNull TextView maxRescheduleDuration,
      @NonNull TextView remainingTimeLabel, @NonNull TextView remainingTimeValue,
      @NonNull TextView stopParkingButton, @NonNull ProgressBar stopParkingLoading) {
    this.rootView = rootView;
    this.activeTimeLabel = activeTimeLabel;
    this.autoExtendIcon = autoExtendIcon;
    this.autoParkingTV = autoParkingTV;
    this.circleProgressBar = circleProgressBar;
    this.circularIndicator = circularIndicator;
    this.content = content;
    this.extendButton = extendButton;
    this.fpTimeRv = fpTimeRv;
    this.maxRescheduleDuration = maxRescheduleDuration;
    this.remainingTimeLabel = remainingTimeLabel;
    this.remainingTimeValue = remainingTimeValue;
    this.stopParkingButton = stopParkingButton;
    this.stopParkingLoading = stopParkingLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is passed to inflate so it can supply layout params for the FrameLayout root.
    // Attaching is left to addView so that inflate returns the root itself.
    View root = inflater.inflate(R.layout.bubble_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleParkingBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups follow in field order, each assigning id first. A break at any step leaves
    // id on the missing view. For instance, if fp_time_rv is absent, the seven views before it are
    // found, the five after it are never searched, and the exception names fp_time_rv.
    missingId: {
      id = R.id.activeTimeLabel;
      TextView activeTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeLabel == null) {
        break missingId;
      }

      id = R.id.autoExtendIcon;
      AutoExtendIcon autoExtendIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoExtendIcon == null) {
        break missingId;
      }

      id = R.id.autoParkingTV;
      TextView autoParkingTV = ViewBindings.findChildViewById(rootView, id);
      if (autoParkingTV == null) {
        break missingId;
      }

      id = R.id.circle_progress_bar;
      ProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.circular_indicator;
      CircularIndicators circularIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularIndicator == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.extendButton;
      TextView extendButton = ViewBindings.findChildViewById(rootView, id);
      if (extendButton == null) {
        break missingId;
      }

      id = R.id.fp_time_rv;
      RecyclerView fpTimeRv = ViewBindings.findChildViewById(rootView, id);
      if (fpTimeRv == null) {
        break missingId;
      }

      id = R.id.maxRescheduleDuration;
      TextView maxRescheduleDuration = ViewBindings.findChildViewById(rootView, id);
      if (maxRescheduleDuration == null) {
        break missingId;
      }

      id = R.id.remainingTimeLabel;
      TextView remainingTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeLabel == null) {
        break missingId;
      }

      id = R.id.remainingTimeValue;
      TextView remainingTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeValue == null) {
        break missingId;
      }

      id = R.id.stopParkingButton;
      TextView stopParkingButton = ViewBindings.findChildViewById(rootView, id);
      if (stopParkingButton == null) {
        break missingId;
      }

      id = R.id.stopParkingLoading;
      ProgressBar stopParkingLoading = ViewBindings.findChildViewById(rootView, id);
      if (stopParkingLoading == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root cast to FrameLayout throws
      // ClassCastException if the layout root is another type.
      return new BubbleParkingBinding((FrameLayout) rootView, activeTimeLabel, autoExtendIcon,
          autoParkingTV, circleProgressBar, circularIndicator, content, extendButton, fpTimeRv,
          maxRescheduleDuration, remainingTimeLabel, remainingTimeValue, stopParkingButton,
          stopParkingLoading);
    }
    // getResourceName expands the saved id into its full resource name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
