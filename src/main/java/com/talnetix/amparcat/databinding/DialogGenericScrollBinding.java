/*
 * Wraps the views of the dialog_generic_scroll layout so callers reach its progress bar, two text
 * views and three buttons through typed final fields instead of repeated lookups. Either inflate
 * method builds the view tree and hands it to bind. bind resolves each child by ID in a fixed
 * order and builds the object only when all six are present; otherwise it throws with the missing
 * view's resource name. getRoot returns the LinearLayout at the top of the tree.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class DialogGenericScrollBinding implements ViewBinding {
  /**
   * Top of the inflated tree; kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private DialogGenericScrollBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loading,
      @NonNull AppCompatTextView message, @NonNull AppCompatButton negativeButton,
      @NonNull AppCompatButton neutralButton, @NonNull AppCompatButton positiveButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.loading = loading;
    this.message = message;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static DialogGenericScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are built for that container.
   * Attaching is done by addView, so attachToParent true needs a non-null parent, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static DialogGenericScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_generic_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The label lets each failed lookup jump past the constructor, and id always holds the last ID
   * tried. Example: if loading and message are found but negativeButton is not, id is
   * R.id.negativeButton and the exception reports that name.
   */
  @NonNull
  public static DialogGenericScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.neutralButton;
      AppCompatButton neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout, and it comes after the lookups, so a missing child is reported
      // first.
      return new DialogGenericScrollBinding((LinearLayout) rootView, loading, message,
          negativeButton, neutralButton, positiveButton, title);
    }
    // getResourceName turns the numeric ID into its full resource name for the error text; it
    // throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
