/*
 * Holds the three required views of the fragment_phone_number_edit layout under a LinearLayout
 * root: a CountryCodePicker, an EditText and an AppCompatButton. Either inflate overload delegates
 * to bind. bind looks up each id in order and throws naming the first missing one; otherwise it
 * builds the binding with all three fields non-null.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.talnetix.amparcat.R;

public final class FragmentPhoneNumberEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final EditText editTextCarrierNumber;

  @NonNull
  public final AppCompatButton verifyButton;

  private FragmentPhoneNumberEditBinding(@NonNull LinearLayout rootView,
      @NonNull CountryCodePicker countryPicker, @NonNull EditText editTextCarrierNumber,
      @NonNull AppCompatButton verifyButton) {
    this.rootView = rootView;
    this.countryPicker = countryPicker;
    this.editTextCarrierNumber = editTextCarrierNumber;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false; the explicit addView below applies attachToParent, so a
    // true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_phone_number_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.countryPicker;
      CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      // The id is editText_carrierNumber while the field is editTextCarrierNumber, so renaming the
      // id in the layout means changing this constant.
      id = R.id.editText_carrierNumber;
      EditText editTextCarrierNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextCarrierNumber == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      AppCompatButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and is reached only after all three lookups
      // succeeded.
      return new FragmentPhoneNumberEditBinding((LinearLayout) rootView, countryPicker,
          editTextCarrierNumber, verifyButton);
    }
    // Example: when countryPicker exists but editText_carrierNumber does not, id still holds that
    // second value and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
