/*
 * Binds the fragment_change_password layout, rooted in a ScrollView, to typed fields for its nine
 * required child views. The inflate overloads create the tree from the layout and pass its root to
 * bind. bind looks up the children one by one and constructs the object only after every lookup
 * succeeds; the first missing id ends the search with an exception that names it. After
 * construction the references never change.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.talnetix.amparcat.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * The root stays private, and getRoot hands it out already typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton changePasswordButton;

  /**
   * Three of the fields use the Material TextInputEditText type, so the views in the layout under
   * those ids must be that class or a subclass.
   */
  @NonNull
  public final TextInputEditText confirmNewPassword;

  @NonNull
  public final TextView confirmNewPasswordLabel;

  /**
   * Bound from the layout id fl_ll_info, the same id the car layout uses.
   */
  @NonNull
  public final LinearLayout flLlInfo;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final TextInputEditText newPassword;

  @NonNull
  public final TextView newPasswordLabel;

  @NonNull
  public final TextInputEditText oldPassword;

  @NonNull
  public final TextView oldPasswordLabel;

  /**
   * Private and reached only from bind, which guarantees that every argument is a found, non-null
   * view.
   */
  private FragmentChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton changePasswordButton,
      @NonNull TextInputEditText confirmNewPassword,
      @NonNull TextView confirmNewPasswordLabel, @NonNull LinearLayout flLlInfo,
      @NonNull TextView infoMessage, @NonNull TextInputEditText newPassword,
      @NonNull TextView newPasswordLabel, @NonNull TextInputEditText oldPassword,
      @NonNull TextView oldPasswordLabel) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.confirmNewPassword = confirmNewPassword;
    this.confirmNewPasswordLabel = confirmNewPasswordLabel;
    this.flLlInfo = flLlInfo;
    this.infoMessage = infoMessage;
    this.newPassword = newPassword;
    this.newPasswordLabel = newPasswordLabel;
    this.oldPassword = oldPassword;
    this.oldPasswordLabel = oldPasswordLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout_ attributes produce no layout params
    // at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed for attachToRoot so the call returns the inflated root itself; with true it
    // would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      // Attaching by hand requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // The order of these steps decides which id the error names; for example, if both
      // newPassword and oldPassword are absent, the message names newPassword because it is looked
      // up first.
      id = R.id.changePasswordButton;
      AppCompatButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.confirmNewPassword;
      TextInputEditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.confirmNewPasswordLabel;
      TextView confirmNewPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordLabel == null) {
        break missingId;
      }

      id = R.id.fl_ll_info;
      LinearLayout flLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (flLlInfo == null) {
        break missingId;
      }

      id = R.id.infoMessage;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.newPassword;
      TextInputEditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.newPasswordLabel;
      TextView newPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLabel == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      TextInputEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.oldPasswordLabel;
      TextView oldPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLabel == null) {
        break missingId;
      }

      // All nine lookups have succeeded by this point, and the cast fails with ClassCastException
      // only if the root is not a ScrollView.
      return new FragmentChangePasswordBinding((ScrollView) rootView, changePasswordButton,
          confirmNewPassword, confirmNewPasswordLabel, flLlInfo, infoMessage, newPassword,
          newPasswordLabel, oldPassword, oldPasswordLabel);
    }
    // getResourceName maps the id from the failed step back to its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null result, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
