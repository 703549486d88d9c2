/*
 * Holds typed references to the five views of the dialog_parking_paid_feedback layout: an image, a
 * custom text input, a rating bar and two buttons. The inflate overloads create the tree from the
 * layout and pass its root to bind. bind looks up each child by ID and fails with a
 * NullPointerException naming the first one absent. After bind returns, every public field is
 * non-null and fixed for the life of the object, and getRoot returns the top-level LinearLayout.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;

public final class DialogParkingPaidFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fpTvNotAvailableText;

  @NonNull
  public final AppFormTextInput input;

  @NonNull
  public final AppCompatButton notNowButton;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final AppCompatButton sendButton;

  /**
   * Only bind calls this, after confirming that each view exists.
   */
  private DialogParkingPaidFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fpTvNotAvailableText, @NonNull AppFormTextInput input,
      @NonNull AppCompatButton notNowButton, @NonNull RatingBar rating,
      @NonNull AppCompatButton sendButton) {
    this.rootView = rootView;
    this.fpTvNotAvailableText = fpTvNotAvailableText;
    this.input = input;
    this.notNowButton = notNowButton;
    this.rating = rating;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParkingPaidFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent, if any, only shapes the root's layout params. With
   * true, it must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static DialogParkingPaidFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_parking_paid_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first miss. If the rating bar and the send button
   * are both absent, only the rating bar's ID is reported.
   */
  @NonNull
  public static DialogParkingPaidFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fp_tv_not_available_text;
      ImageView fpTvNotAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (fpTvNotAvailableText == null) {
        break missingId;
      }

      id = R.id.input;
      AppFormTextInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      AppCompatButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root cast happens only after all five children resolve; a root of another type fails
      // here with ClassCastException.
      return new DialogParkingPaidFeedbackBinding((LinearLayout) rootView, fpTvNotAvailableText,
          input, notNowButton, rating, sendButton);
    }
    // Builds the error text from the resource name of the ID held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
