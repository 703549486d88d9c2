/*
 * Binds the bubble_place_container layout, whose ConstraintLayout root holds three custom bubble
 * views kept as typed final fields. Both inflate overloads create the root and defer to bind. bind
 * requires all three IDs to resolve under the root before it casts the root and builds the holder;
 * the first missing ID aborts with a NullPointerException naming it.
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
import com.talnetix.amparcat.ui.parking.bubble.place.PlaceBubbleBookView;
import com.talnetix.amparcat.ui.parking.bubble.place.PlaceBubbleCommercialView;
import com.talnetix.amparcat.ui.parking.bubble.place.PlaceBubbleNormalView;

public final class BubblePlaceContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlaceBubbleBookView bookingBubble;

  @NonNull
  public final PlaceBubbleCommercialView commercialBubble;

  @NonNull
  public final PlaceBubbleNormalView normalBubble;

  private BubblePlaceContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlaceBubbleBookView bookingBubble,
      @NonNull PlaceBubbleCommercialView commercialBubble,
      @NonNull PlaceBubbleNormalView normalBubble) {
    this.rootView = rootView;
    this.bookingBubble = bookingBubble;
    this.commercialBubble = commercialBubble;
    this.normalBubble = normalBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubblePlaceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubblePlaceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params only; the manual addView
    // that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bubble_place_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubblePlaceContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bookingBubble;
      PlaceBubbleBookView bookingBubble = ViewBindings.findChildViewById(rootView, id);
      if (bookingBubble == null) {
        break missingId;
      }

      id = R.id.commercialBubble;
      // The lookup result is cast to PlaceBubbleCommercialView on assignment, so a view of another
      // class under this ID throws ClassCastException before the null check.
      PlaceBubbleCommercialView commercialBubble = ViewBindings.findChildViewById(rootView, id);
      if (commercialBubble == null) {
        break missingId;
      }

      id = R.id.normalBubble;
      PlaceBubbleNormalView normalBubble = ViewBindings.findChildViewById(rootView, id);
      if (normalBubble == null) {
        break missingId;
      }

      return new BubblePlaceContainerBinding((ConstraintLayout) rootView, bookingBubble,
          commercialBubble, normalBubble);
    }
    // Lookups run booking, commercial, normal; with the first two present and normalBubble absent,
    // id is R.id.normalBubble here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
