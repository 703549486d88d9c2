/*
 * Binds the fragment_penalty_points layout, whose root is a ScrollView, to eight typed fields: a
 * date picker, two AppDetailsListItem entries, two AppFormTextInput fields and three
 * AppCompatButton instances. The inflate overloads produce the view tree and delegate to bind.
 * bind resolves the ids in a fixed order, throws on the first absent one, and builds the binding
 * only when all eight exist.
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
import com.talnetix.amparcat.ui.widgets.AppDetailsListItem;
import com.talnetix.amparcat.ui.widgets.AppFormDatePicker;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;

public final class FragmentPenaltyPointsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppFormDatePicker datePicker;

  @NonNull
  public final AppDetailsListItem discountsButton;

  @NonNull
  public final AppDetailsListItem historyButton;

  @NonNull
  public final AppFormTextInput observationsInput;

  @NonNull
  public final AppFormTextInput penaltyPointsInput;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final AppCompatButton suspendLicenseButton;

  @NonNull
  public final AppCompatButton suspendLicenseRedButton;

  /**
   * Takes the root plus one argument per field, in the same order bind looks them up; reordering
   * the parameters means updating the single call in bind.
   */
  private FragmentPenaltyPointsBinding(@NonNull ScrollView rootView,
      @NonNull AppFormDatePicker datePicker, @NonNull AppDetailsListItem discountsButton,
      @NonNull AppDetailsListItem historyButton, @NonNull AppFormTextInput observationsInput,
      @NonNull AppFormTextInput penaltyPointsInput, @NonNull AppCompatButton saveButton,
      @NonNull AppCompatButton suspendLicenseButton,
      @NonNull AppCompatButton suspendLicenseRedButton) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.discountsButton = discountsButton;
    this.historyButton = historyButton;
    this.observationsInput = observationsInput;
    this.penaltyPointsInput = penaltyPointsInput;
    this.saveButton = saveButton;
    this.suspendLicenseButton = suspendLicenseButton;
    this.suspendLicenseRedButton = suspendLicenseRedButton;
  }

  /**
   * Returns the same ScrollView that was passed to bind and cast there.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPenaltyPointsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPenaltyPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand below, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_penalty_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPenaltyPointsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // All eight lookups share the one id variable, and each break skips the constructor call and
    // lands at the error path after the block.
    missingId: {
      id = R.id.datePicker;
      AppFormDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.discountsButton;
      AppDetailsListItem discountsButton = ViewBindings.findChildViewById(rootView, id);
      if (discountsButton == null) {
        break missingId;
      }

      id = R.id.historyButton;
      AppDetailsListItem historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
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

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Both suspend buttons are required, so a layout variant holding only one of them cannot be
      // bound.
      id = R.id.suspendLicenseButton;
      AppCompatButton suspendLicenseButton = ViewBindings.findChildViewById(rootView, id);
      if (suspendLicenseButton == null) {
        break missingId;
      }

      id = R.id.suspendLicenseRedButton;
      AppCompatButton suspendLicenseRedButton = ViewBindings.findChildViewById(rootView, id);
      if (suspendLicenseRedButton == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all eight views were found.
      return new FragmentPenaltyPointsBinding((ScrollView) rootView, datePicker, discountsButton,
          historyButton, observationsInput, penaltyPointsInput, saveButton, suspendLicenseButton,
          suspendLicenseRedButton);
    }
    // Example: a layout with datePicker through saveButton but no suspendLicenseButton stops at
    // that lookup, and the exception message ends with the suspendLicenseButton resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
