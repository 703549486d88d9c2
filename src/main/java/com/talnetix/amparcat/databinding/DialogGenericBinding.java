/*
 * Binds the dialog_generic layout, exposing seven children under a LinearLayout root: an
 * ImageView, a ProgressBar, two AppCompatTextViews and three AppCompatButtons. Inflation goes
 * through bind, which resolves the ids in alphabetical order, icon first and title last, and
 * throws on the first one not found. Each binding holds the views of one inflated tree; inflating
 * again creates new views and a separate binding.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class DialogGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton neutralButton;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final AppCompatTextView title;

  private DialogGenericBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ProgressBar loading, @NonNull AppCompatTextView message,
      @NonNull AppCompatButton negativeButton, @NonNull AppCompatButton neutralButton,
      @NonNull AppCompatButton positiveButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.loading = loading;
    this.message = message;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes in the XML are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; addView below does the attaching when asked, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id is reported: if icon and title are both absent, the exception
      // names icon, since the block is left at its first failed check.
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }

      ProgressBar loading = ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        id = R.id.loading;
        break missingId;
      }

      AppCompatTextView message = ViewBindings.findChildViewById(rootView, R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }

      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, R.id.negativeButton);
      if (negativeButton == null) {
        id = R.id.negativeButton;
        break missingId;
      }

      AppCompatButton neutralButton = ViewBindings.findChildViewById(rootView, R.id.neutralButton);
      if (neutralButton == null) {
        id = R.id.neutralButton;
        break missingId;
      }

      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, R.id.positiveButton);
      if (positiveButton == null) {
        id = R.id.positiveButton;
        break missingId;
      }

      AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The root cast assumes a LinearLayout root; another root type throws ClassCastException
      // here, after every child lookup has succeeded.
      return new DialogGenericBinding((LinearLayout) rootView, icon, loading, message,
          negativeButton, neutralButton, positiveButton, title);
    }
    // Reached only through a break; id holds the first absent view, converted to its resource name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
