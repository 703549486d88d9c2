/*
 * Provides typed access to the four required views of the fragment_penalty_points_edit layout
 * under a ScrollView root: a date picker, a delete button and two AppFormTextInput fields. Every
 * creation path ends in bind. bind checks each id in order and throws naming the first missing
 * one; otherwise it fills the final fields through the private constructor.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppFormDatePicker;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;

public final class FragmentPenaltyPointsEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppFormDatePicker datePicker;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final AppFormTextInput observationsInput;

  @NonNull
  public final AppFormTextInput penaltyPointsInput;

  private FragmentPenaltyPointsEditBinding(@NonNull ScrollView rootView,
      @NonNull AppFormDatePicker datePicker, @NonNull AppCompatButton deleteButton,
      @NonNull AppFormTextInput observationsInput, @NonNull AppFormTextInput penaltyPointsInput) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.deleteButton = deleteButton;
    this.observationsInput = observationsInput;
    this.penaltyPointsInput = penaltyPointsInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPenaltyPointsEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPenaltyPointsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the flag is applied after inflation; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_penalty_points_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPenaltyPointsEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block ends in a return, so the code after it runs only when a break fired and id
    // identifies the failed lookup.
    missingId: {
      id = R.id.datePicker;
      AppFormDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // deleteButton is the only id here that the penalty points layout's binding does not also
      // require; datePicker and both inputs use the same ids there.
      id = R.id.deleteButton;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.observationsInput;
      AppFormTextInput observationsInput = ViewBindings.findChildViewById(rootView, id);
      if (observationsInput == null) {
        break missingId;
      }

      id = R.id.penaltyPointsInput;
      AppFormTextInput penaltyPointsInput = ViewBindings.findChildViewById(rootView, id);
      if (penaltyPointsInput == null) {
        break missingId;
      }

      return new FragmentPenaltyPointsEditBinding((ScrollView) rootView, datePicker, deleteButton,
          observationsInput, penaltyPointsInput);
    }
    // Example: if datePicker resolves but deleteButton does not, the message ends with the
    // deleteButton resource name and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
