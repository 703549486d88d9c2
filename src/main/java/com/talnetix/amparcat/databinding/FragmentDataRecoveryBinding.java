/*
 * Gives typed access to the seven required views of the data recovery layout, whose root is a
 * ScrollView. The inflate overloads inflate that layout and hand its root to bind. bind finds each
 * view beneath the root and either builds the holder or throws, naming the first view it could not
 * find.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;

public final class FragmentDataRecoveryBinding implements ViewBinding {
  /**
   * bind casts its argument to ScrollView, so binding a root of any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView enterRecoveryCodeLabel;

  @NonNull
  public final AppCompatButton generateCodeButton;

  @NonNull
  public final AppCompatButton iHaveGeneratedCodeButton;

  @NonNull
  public final AppInfoBox infoBox;

  @NonNull
  public final TextInputEditText recoveryCode;

  private FragmentDataRecoveryBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText email, @NonNull TextView emailLabel,
      @NonNull TextView enterRecoveryCodeLabel, @NonNull AppCompatButton generateCodeButton,
      @NonNull AppCompatButton iHaveGeneratedCodeButton, @NonNull AppInfoBox infoBox,
      @NonNull TextInputEditText recoveryCode) {
    this.rootView = rootView;
    this.email = email;
    this.emailLabel = emailLabel;
    this.enterRecoveryCodeLabel = enterRecoveryCodeLabel;
    this.generateCodeButton = generateCodeButton;
    this.iHaveGeneratedCodeButton = iHaveGeneratedCodeButton;
    this.infoBox = infoBox;
    this.recoveryCode = recoveryCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false returns the layout root itself, sized with parent's layout
    // params; the addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_data_recovery, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataRecoveryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run email, emailLabel, enter_recovery_code_label, generateCodeButton,
    // iHaveGeneratedCodeButton, infoBox, recoveryCode; a break leaves id set to the first one not
    // found.
    missingId: {
      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      // This id uses underscores, unlike the field it fills, so an error for it names
      // enter_recovery_code_label, not enterRecoveryCodeLabel.
      id = R.id.enter_recovery_code_label;
      TextView enterRecoveryCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterRecoveryCodeLabel == null) {
        break missingId;
      }

      id = R.id.generateCodeButton;
      AppCompatButton generateCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (generateCodeButton == null) {
        break missingId;
      }

      id = R.id.iHaveGeneratedCodeButton;
      AppCompatButton iHaveGeneratedCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (iHaveGeneratedCodeButton == null) {
        break missingId;
      }

      id = R.id.infoBox;
      // A view with this id that is not an AppInfoBox throws ClassCastException at this assignment
      // rather than reaching the missing-view path.
      AppInfoBox infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.recoveryCode;
      TextInputEditText recoveryCode = ViewBindings.findChildViewById(rootView, id);
      if (recoveryCode == null) {
        break missingId;
      }

      return new FragmentDataRecoveryBinding((ScrollView) rootView, email, emailLabel,
          enterRecoveryCodeLabel, generateCodeButton, iHaveGeneratedCodeButton, infoBox,
          recoveryCode);
    }
    // For example, with only recoveryCode absent, the six earlier lookups succeed, id is
    // R.id.recoveryCode, and the message ends with id/recoveryCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
