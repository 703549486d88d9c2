/*
 * Wraps the app_form_text_input layout, a LinearLayout root containing an AppCompatImageButton
 * clearButton, a TextView inputLabel and an EditText inputValue. inflate creates the tree and
 * hands it to bind. bind checks the three children in a fixed order and constructs the binding
 * only when all are present. The first missing one produces a NullPointerException carrying its
 * resource name.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class AppFormTextInputBinding implements ViewBinding {
  /**
   * The same object as the public root field. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final TextView inputLabel;

  @NonNull
  public final EditText inputValue;

  @NonNull
  public final LinearLayout root;

  private AppFormTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton clearButton, @NonNull TextView inputLabel,
      @NonNull EditText inputValue, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.inputLabel = inputLabel;
    this.inputValue = inputValue;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFormTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFormTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, because attachment happens separately below.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.app_form_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFormTextInputBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // The order is clearButton, then inputLabel, then inputValue. If inputLabel and inputValue are
    // both missing, the message names inputLabel.
    missingId: {
      id = R.id.clearButton;
      // The generic lookup casts its result, so a view with this ID that is not an
      // AppCompatImageButton throws ClassCastException.
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.inputLabel;
      TextView inputLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputLabel == null) {
        break missingId;
      }

      id = R.id.inputValue;
      EditText inputValue = ViewBindings.findChildViewById(rootView, id);
      if (inputValue == null) {
        break missingId;
      }

      // The root view cast to LinearLayout, not a lookup. It fails with ClassCastException for any
      // other root type.
      LinearLayout root = (LinearLayout) rootView;

      return new AppFormTextInputBinding((LinearLayout) rootView, clearButton, inputLabel,
          inputValue, root);
    }
    // id holds the ID whose lookup returned null, because every check assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
