/*
 * Wraps the app_form_date_picker layout, a LinearLayout root containing an EditText inputDateValue
 * and a TextView inputLabel. inflate builds the view tree and passes it to bind. bind requires
 * both children and throws NullPointerException with the resource name of the first one it cannot
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class AppFormDatePickerBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout as root. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputDateValue;

  @NonNull
  public final TextView inputLabel;

  @NonNull
  public final LinearLayout root;

  private AppFormDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText inputDateValue, @NonNull TextView inputLabel, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.inputDateValue = inputDateValue;
    this.inputLabel = inputLabel;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFormDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFormDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and adds to the parent only when asked, so a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.app_form_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFormDatePickerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // inputDateValue is looked up before inputLabel. When both are absent, the error reports
    // inputDateValue.
    missingId: {
      id = R.id.inputDateValue;
      EditText inputDateValue = ViewBindings.findChildViewById(rootView, id);
      if (inputDateValue == null) {
        break missingId;
      }

      id = R.id.inputLabel;
      TextView inputLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputLabel == null) {
        break missingId;
      }

      // root is the root view itself, and the cast throws ClassCastException if the view passed in
      // is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      return new AppFormDatePickerBinding((LinearLayout) rootView, inputDateValue, inputLabel,
          root);
    }
    // Runs only after a break, with id set to the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
