/*
 * Wraps the activity_insufficient_credits layout: a LinearLayout root holding two
 * AppCompatButtons, two TextViews and an included toolbar. bind looks up each child by id, and the
 * toolbar view is itself handed to ToolbarTransparentBinding.bind, so the field holds a nested
 * binding rather than a raw view. Both inflate overloads finish in bind, and any missing id stops
 * construction with a NullPointerException that names it.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ActivityInsufficientCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton addCreditsButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatButton optionButton;

  @NonNull
  public final TextView orLabel;

  /**
   * Nested binding built from the view found under R.id.toolbar, not that view itself.
   */
  @NonNull
  public final ToolbarTransparentBinding toolbar;

  private ActivityInsufficientCreditsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addCreditsButton, @NonNull TextView message,
      @NonNull AppCompatButton optionButton, @NonNull TextView orLabel,
      @NonNull ToolbarTransparentBinding toolbar) {
    this.rootView = rootView;
    this.addCreditsButton = addCreditsButton;
    this.message = message;
    this.optionButton = optionButton;
    this.orLabel = orLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsufficientCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsufficientCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_insufficient_credits, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsufficientCreditsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addCreditsButton;
      AppCompatButton addCreditsButton = ViewBindings.findChildViewById(rootView, id);
      if (addCreditsButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.optionButton;
      AppCompatButton optionButton = ViewBindings.findChildViewById(rootView, id);
      if (optionButton == null) {
        break missingId;
      }

      id = R.id.orLabel;
      TextView orLabel = ViewBindings.findChildViewById(rootView, id);
      if (orLabel == null) {
        break missingId;
      }

      // The toolbar is checked like the other views first, so a missing include is reported under
      // R.id.toolbar before the nested bind runs.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any failure inside the nested bind surfaces from this call, not through the missingId
      // block of this method.
      ToolbarTransparentBinding binding_toolbar = ToolbarTransparentBinding.bind(toolbar);

      return new ActivityInsufficientCreditsBinding((LinearLayout) rootView, addCreditsButton,
          message, optionButton, orLabel, binding_toolbar);
    }
    // Example: with every view but orLabel present, the block breaks with id equal to R.id.orLabel
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
