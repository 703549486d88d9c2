/*
 * Wraps the fragment_phone_number_validation_codes layout in an object holding its LinearLayout
 * root and two typed children, otpView (a PinEntryEditText) and verifyButton. Callers get an
 * instance in one of two ways: from either inflate method, which ends in bind, or by passing an
 * already inflated root straight to bind. bind looks up each required child by id and builds the
 * holder only when both are found, throwing otherwise. Because the constructor is private and only
 * bind calls it, a live instance never holds a null view.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.PinEntryEditText;

public final class FragmentPhoneNumberValidationCodesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinEntryEditText otpView;

  @NonNull
  public final AppCompatButton verifyButton;

  private FragmentPhoneNumberValidationCodesBinding(@NonNull LinearLayout rootView,
      @NonNull PinEntryEditText otpView, @NonNull AppCompatButton verifyButton) {
    this.rootView = rootView;
    this.otpView = otpView;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneNumberValidationCodesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneNumberValidationCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself rather than parent,
    // which is the view bind needs. parent is still passed so the root's layout params suit it,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_phone_number_validation_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneNumberValidationCodesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block with its id left in "id".
    int id;
    // Lookups stop at the first null, so when several views are missing the exception names the
    // first one checked: otp_view before verifyButton.
    missingId: {
      id = R.id.otp_view;
      PinEntryEditText otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      AppCompatButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, for
      // example a view from another layout.
      return new FragmentPhoneNumberValidationCodesBinding((LinearLayout) rootView, otpView,
          verifyButton);
    }
    // Turns the numeric id left behind by the failed lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
