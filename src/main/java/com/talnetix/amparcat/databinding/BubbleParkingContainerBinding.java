/*
 * Turns the bubble_parking_container layout into a holder whose final fields give typed access to
 * its root and two bubble views, so callers skip ID lookups. Both inflate overloads end in bind,
 * which also accepts a root inflated elsewhere. bind finds each child under the root, casts the
 * root to ConstraintLayout and builds the holder, or throws naming the first child it could not
 * find.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.parking.bubble.parking.ParkingBubbleBookView;
import com.talnetix.amparcat.ui.parking.bubble.parking.ParkingBubbleView;

public final class BubbleParkingContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ParkingBubbleBookView bookBubble;

  @NonNull
  public final ParkingBubbleView normalBubble;

  private BubbleParkingContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ParkingBubbleBookView bookBubble, @NonNull ParkingBubbleView normalBubble) {
    this.rootView = rootView;
    this.bookBubble = bookBubble;
    this.normalBubble = normalBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleParkingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleParkingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater give the root layout params from
    // that parent without adding it. Adding happens only in the next step, and that step needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bubble_parking_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleParkingContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bookBubble;
      ParkingBubbleBookView bookBubble = ViewBindings.findChildViewById(rootView, id);
      if (bookBubble == null) {
        break missingId;
      }

      id = R.id.normalBubble;
      ParkingBubbleView normalBubble = ViewBindings.findChildViewById(rootView, id);
      if (normalBubble == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      return new BubbleParkingContainerBinding((ConstraintLayout) rootView, bookBubble,
          normalBubble);
    }
    // id still holds the ID of the lookup that failed. For example, with bookBubble found and
    // normalBubble absent, id is R.id.normalBubble, and the message ends with that entry's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
