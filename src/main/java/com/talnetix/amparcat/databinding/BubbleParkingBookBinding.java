/*
 * Holds typed references to the bubble_parking_book layout: a FrameLayout root over a content
 * LinearLayout, time labels and values, a car number with a change-car button, a fleet icon,
 * extend and pick-up buttons and a circular progress bar. inflate builds the view and delegates to
 * bind, and bind also accepts an existing view. All ten child lookups must succeed, or a
 * NullPointerException names the first absent one. Several ids, such as activeTimeLabel,
 * circle_progress_bar and content, are the same R.id constants that BubbleParkingBinding uses,
 * because ids share one namespace across layouts.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class BubbleParkingBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activeTimeLabel;

  @NonNull
  public final TextView carNumber;

  /**
   * Looked up as ImageButton. If the layout declares another view class under changeCarButton, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton changeCarButton;

  @NonNull
  public final ProgressBar circleProgressBar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView extendButton;

  /**
   * Required like every other field. Lookup goes by id only, so bind finds the view whatever its
   * visibility.
   */
  @NonNull
  public final ImageView iconFleet;

  @NonNull
  public final TextView pickUpButton;

  @NonNull
  public final TextView remainingTimeLabel;

  @NonNull
  public final TextView remainingTimeValue;

  private BubbleParkingBookBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activeTimeLabel, @NonNull TextView carNumber,
      @NonNull ImageButton changeCarButton, @NonNull ProgressBar circleProgressBar,
      @NonNull LinearLayout content, @NonNull TextView extendButton, @NonNull ImageView iconFleet,
      @NonNull TextView pickUpButton, @NonNull TextView remainingTimeLabel,
      @NonNull TextView remainingTimeValue) {
    this.rootView = rootView;
    this.activeTimeLabel = activeTimeLabel;
    this.carNumber = carNumber;
    this.changeCarButton = changeCarButton;
    this.circleProgressBar = circleProgressBar;
    this.content = content;
    this.extendButton = extendButton;
    this.iconFleet = iconFleet;
    this.pickUpButton = pickUpButton;
    this.remainingTimeLabel = remainingTimeLabel;
    this.remainingTimeValue = remainingTimeValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleParkingBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleParkingBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the return value the inflated
    // FrameLayout that bind expects; inflate with attach true would return the parent.
    View root = inflater.inflate(R.layout.bubble_parking_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleParkingBookBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the same order as the constructor parameters. With both iconFleet and
    // pickUpButton missing, the break happens at iconFleet, so only that name reaches the
    // exception.
    missingId: {
      id = R.id.activeTimeLabel;
      TextView activeTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (activeTimeLabel == null) {
        break missingId;
      }

      id = R.id.carNumber;
      TextView carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      id = R.id.changeCarButton;
      ImageButton changeCarButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCarButton == null) {
        break missingId;
      }

      id = R.id.circle_progress_bar;
      ProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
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

      id = R.id.iconFleet;
      ImageView iconFleet = ViewBindings.findChildViewById(rootView, id);
      if (iconFleet == null) {
        break missingId;
      }

      id = R.id.pickUpButton;
      TextView pickUpButton = ViewBindings.findChildViewById(rootView, id);
      if (pickUpButton == null) {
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

      // Every reference passed here is non-null, matching the @NonNull fields, and a wrong root
      // type fails the FrameLayout cast.
      return new BubbleParkingBookBinding((FrameLayout) rootView, activeTimeLabel, carNumber,
          changeCarButton, circleProgressBar, content, extendButton, iconFleet, pickUpButton,
          remainingTimeLabel, remainingTimeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
