/*
 * Wraps the dialog_thank_you layout: one text view and three buttons become final fields of a
 * single object built from its LinearLayout root. inflate creates the tree and calls bind. bind
 * checks the four IDs in order and throws a NullPointerException naming the first missing view, so
 * a returned instance always has every field set.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class DialogThankYouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView likeToLeaveReviewInStore;

  @NonNull
  public final AppCompatButton notNowButton;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final AppCompatButton storeButton;

  /**
   * Private; bind supplies each argument after a non-null check.
   */
  private DialogThankYouBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView likeToLeaveReviewInStore, @NonNull AppCompatButton notNowButton,
      @NonNull AppCompatButton okButton, @NonNull AppCompatButton storeButton) {
    this.rootView = rootView;
    this.likeToLeaveReviewInStore = likeToLeaveReviewInStore;
    this.notNowButton = notNowButton;
    this.okButton = okButton;
    this.storeButton = storeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for layout params but attaches only through addView, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static DialogThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if likeToLeaveReviewInStore and notNowButton are found but okButton is not, id holds
   * R.id.okButton and storeButton is never looked up. The error then names okButton.
   */
  @NonNull
  public static DialogThankYouBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.likeToLeaveReviewInStore;
      AppCompatTextView likeToLeaveReviewInStore = ViewBindings.findChildViewById(rootView, id);
      if (likeToLeaveReviewInStore == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      AppCompatButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.storeButton;
      AppCompatButton storeButton = ViewBindings.findChildViewById(rootView, id);
      if (storeButton == null) {
        break missingId;
      }

      // Reached only after all four lookups; a root that is not a LinearLayout fails the cast with
      // ClassCastException.
      return new DialogThankYouBinding((LinearLayout) rootView, likeToLeaveReviewInStore,
          notNowButton, okButton, storeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
