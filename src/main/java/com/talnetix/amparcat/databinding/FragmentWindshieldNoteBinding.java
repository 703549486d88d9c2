/*
 * Binds the fragment_windshield_note layout, whose root is a ScrollView, to six typed child
 * references: four AppCompatButton fields and two AppFormTextInput fields. inflate creates the
 * views and forwards the root to bind. bind looks up every child by id and calls the private
 * constructor only when all six were found; otherwise it throws NullPointerException. Because the
 * fields are public and final, a binding stays tied to the one view tree it was built from.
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
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;

public final class FragmentWindshieldNoteBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind; the cast in bind requires it to be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton addPhoneNumberButton;

  @NonNull
  public final AppFormTextInput credits;

  @NonNull
  public final AppCompatButton orderButton;

  @NonNull
  public final AppFormTextInput phoneNumber;

  @NonNull
  public final AppCompatButton printButton;

  @NonNull
  public final AppCompatButton sendEmailButton;

  /**
   * Private, so only bind creates instances, and it passes only non-null views.
   */
  private FragmentWindshieldNoteBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton addPhoneNumberButton, @NonNull AppFormTextInput credits,
      @NonNull AppCompatButton orderButton, @NonNull AppFormTextInput phoneNumber,
      @NonNull AppCompatButton printButton, @NonNull AppCompatButton sendEmailButton) {
    this.rootView = rootView;
    this.addPhoneNumberButton = addPhoneNumberButton;
    this.credits = credits;
    this.orderButton = orderButton;
    this.phoneNumber = phoneNumber;
    this.printButton = printButton;
    this.sendEmailButton = sendEmailButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWindshieldNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWindshieldNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated ScrollView is returned rather than parent, and parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_windshield_note, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWindshieldNoteBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The order of the lookups decides which id the error names. With credits and printButton both
    // missing, the message names credits.
    missingId: {
      id = R.id.addPhoneNumberButton;
      AppCompatButton addPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhoneNumberButton == null) {
        break missingId;
      }

      id = R.id.credits;
      AppFormTextInput credits = ViewBindings.findChildViewById(rootView, id);
      if (credits == null) {
        break missingId;
      }

      id = R.id.orderButton;
      AppCompatButton orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      AppFormTextInput phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.printButton;
      AppCompatButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.sendEmailButton;
      AppCompatButton sendEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all six lookups passed, so a root of another type
      // fails with ClassCastException instead of the missing-view message.
      return new FragmentWindshieldNoteBinding((ScrollView) rootView, addPhoneNumberButton, credits,
          orderButton, phoneNumber, printButton, sendEmailButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
