/*
 * Binds the recharge_credits_button layout, a RelativeLayout with a text button, an icon, a title,
 * a subtitle and a shadow view. The inflate overloads build the tree and call bind. bind looks up
 * the children in a fixed order and throws on the first one it cannot find. buttonRoot is not
 * looked up: it is the root view cast to RelativeLayout. The binding keeps only these final
 * references.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class RechargeCreditsButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final ImageView buttonIcon;

  /**
   * The same object getRoot returns, held under a second name.
   */
  @NonNull
  public final RelativeLayout buttonRoot;

  @NonNull
  public final TextView buttonSubtitle;

  @NonNull
  public final TextView buttonTitle;

  @NonNull
  public final View shadowView;

  /**
   * Private so that only bind, after every child is found, can fill these fields.
   */
  private RechargeCreditsButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView button, @NonNull ImageView buttonIcon,
      @NonNull RelativeLayout buttonRoot, @NonNull TextView buttonSubtitle,
      @NonNull TextView buttonTitle, @NonNull View shadowView) {
    this.rootView = rootView;
    this.button = button;
    this.buttonIcon = buttonIcon;
    this.buttonRoot = buttonRoot;
    this.buttonSubtitle = buttonSubtitle;
    this.buttonTitle = buttonTitle;
    this.shadowView = shadowView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeCreditsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeCreditsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView call below does that, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recharge_credits_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeCreditsButtonBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return and reaches the throw, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.button;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonIcon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      // The root is cast mid-way. A root that is not a RelativeLayout throws a ClassCastException
      // after button and buttonIcon are found but before buttonSubtitle is searched.
      RelativeLayout buttonRoot = (RelativeLayout) rootView;

      // Subtitle is looked up before title, so if both are missing, the message names
      // buttonSubtitle.
      id = R.id.buttonSubtitle;
      TextView buttonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubtitle == null) {
        break missingId;
      }

      id = R.id.buttonTitle;
      TextView buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      // buttonRoot and the first argument are the same view, so rootView and buttonRoot always
      // refer to one object.
      return new RechargeCreditsButtonBinding((RelativeLayout) rootView, button, buttonIcon,
          buttonRoot, buttonSubtitle, buttonTitle, shadowView);
    }
    // Only the first missing ID in lookup order is reported. Later IDs are never searched once a
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
