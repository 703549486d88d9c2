/*
 * Gives typed access to the two ImageView children of the circular_indicators_layout resource.
 * Callers either inflate the layout through one of the inflate overloads, which end in bind, or
 * hand an already inflated root to bind directly. bind resolves both views once and keeps them in
 * final fields, so later access needs no further lookups.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class CircularIndicatorsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstDot;

  @NonNull
  public final ImageView secondDot;

  private CircularIndicatorsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstDot, @NonNull ImageView secondDot) {
    this.rootView = rootView;
    this.firstDot = firstDot;
    this.secondDot = secondDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularIndicatorsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularIndicatorsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters;
    // attaching is done by addView below, and parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.circular_indicators_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularIndicatorsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      ImageView firstDot = ViewBindings.findChildViewById(rootView, R.id.first_dot);
      if (firstDot == null) {
        id = R.id.first_dot;
        break missingId;
      }

      ImageView secondDot = ViewBindings.findChildViewById(rootView, R.id.second_dot);
      if (secondDot == null) {
        id = R.id.second_dot;
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type ends in a
      // ClassCastException here rather than in the missing-view error below.
      return new CircularIndicatorsLayoutBinding((RelativeLayout) rootView, firstDot, secondDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
