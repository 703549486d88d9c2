/*
 * Wraps the fragment_suspend_driving_license layout, a ScrollView root whose form is exposed as
 * six views. These are an AppFormDatePicker, an AppFormCheckbox, three AppFormTextInput fields and
 * an AppCompatButton. The inflate overloads build the view tree and hand its root to bind, which
 * looks up each view by id in alphabetical field order. bind builds the holder only when all six
 * are present. If any lookup returns null, bind stops there and throws a NullPointerException with
 * that id's resource name, so an instance never holds a null field.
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
import com.talnetix.amparcat.ui.widgets.AppFormCheckbox;
import com.talnetix.amparcat.ui.widgets.AppFormDatePicker;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;

public final class FragmentSuspendDrivingLicenseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppFormDatePicker datePicker;

  @NonNull
  public final AppFormCheckbox iHaveProofCheckbox;

  /**
   * Three fields share the AppFormTextInput type, so only the id used in bind tells
   * observationsInput, proofDaysInput and suspensionDaysInput apart.
   */
  @NonNull
  public final AppFormTextInput observationsInput;

  @NonNull
  public final AppFormTextInput proofDaysInput;

  @NonNull
  public final AppCompatButton suspendLicenseButton;

  @NonNull
  public final AppFormTextInput suspensionDaysInput;

  /**
   * Argument order mirrors field order. Because three parameters share a type, a swap would
   * compile yet attach inputs to the wrong fields.
   */
  private FragmentSuspendDrivingLicenseBinding(@NonNull ScrollView rootView,
      @NonNull AppFormDatePicker datePicker, @NonNull AppFormCheckbox iHaveProofCheckbox,
      @NonNull AppFormTextInput observationsInput, @NonNull AppFormTextInput proofDaysInput,
      @NonNull AppCompatButton suspendLicenseButton,
      @NonNull AppFormTextInput suspensionDaysInput) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.iHaveProofCheckbox = iHaveProofCheckbox;
    this.observationsInput = observationsInput;
    this.proofDaysInput = proofDaysInput;
    this.suspendLicenseButton = suspendLicenseButton;
    this.suspensionDaysInput = suspensionDaysInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuspendDrivingLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and attachToParent false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuspendDrivingLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ScrollView root rather than parent; the
    // optional attach is done with addView afterwards.
    View root = inflater.inflate(R.layout.fragment_suspend_driving_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuspendDrivingLicenseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block with its id left in "id".
    int id;
    // Each step stores the id first and then looks it up, so at any break id names the view just
    // found missing. For example, if proofDaysInput is absent, the fourth check breaks and the
    // message names proofDaysInput.
    missingId: {
      id = R.id.datePicker;
      AppFormDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.iHaveProofCheckbox;
      AppFormCheckbox iHaveProofCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (iHaveProofCheckbox == null) {
        break missingId;
      }

      id = R.id.observationsInput;
      AppFormTextInput observationsInput = ViewBindings.findChildViewById(rootView, id);
      if (observationsInput == null) {
        break missingId;
      }

      id = R.id.proofDaysInput;
      AppFormTextInput proofDaysInput = ViewBindings.findChildViewById(rootView, id);
      if (proofDaysInput == null) {
        break missingId;
      }

      // suspendLicenseButton is checked before suspensionDaysInput, matching the alphabetical
      // order used for the fields.
      id = R.id.suspendLicenseButton;
      AppCompatButton suspendLicenseButton = ViewBindings.findChildViewById(rootView, id);
      if (suspendLicenseButton == null) {
        break missingId;
      }

      id = R.id.suspensionDaysInput;
      AppFormTextInput suspensionDaysInput = ViewBindings.findChildViewById(rootView, id);
      if (suspensionDaysInput == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new FragmentSuspendDrivingLicenseBinding((ScrollView) rootView, datePicker,
          iHaveProofCheckbox, observationsInput, proofDaysInput, suspendLicenseButton,
          suspensionDaysInput);
    }
    // Converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
