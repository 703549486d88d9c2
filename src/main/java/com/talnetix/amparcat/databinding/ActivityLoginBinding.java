/*
 * Gives typed, non-null access to the views of the activity_login layout: three buttons, an email
 * field, two password fields, four text views, two dividers, three LinearLayout groups, an
 * ImageButton and the RelativeLayout root. The inflate overloads create the layout and pass its
 * root to bind, which walks sixteen child ids in a fixed order and stops at the first that is
 * absent. Only when all are found is the private constructor called, so an instance holds no null
 * view reference. alRoot and getRoot return the same RelativeLayout.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.EmailAutoCompleteTextView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button alBtnFacebookLogin;

  @NonNull
  public final Button alBtnGoogleLogin;

  @NonNull
  public final Button alBtnLogin;

  @NonNull
  public final EmailAutoCompleteTextView alEdatvEmail;

  /**
   * findChildViewById finds a view whatever its visibility, so bind requires this confirm-password
   * field to exist in the layout even when it is hidden.
   */
  @NonNull
  public final TextInputEditText alEtConfirmPassword;

  @NonNull
  public final TextInputEditText alEtPassword;

  @NonNull
  public final View alFirstDivider;

  @NonNull
  public final LinearLayout alLlFastLogin;

  @NonNull
  public final LinearLayout alLlFields;

  @NonNull
  public final LinearLayout alLlLoginForm;

  /**
   * Not looked up by id: bind fills it by casting the root, so it can never cause the missing-view
   * error.
   */
  @NonNull
  public final RelativeLayout alRoot;

  @NonNull
  public final View alSecondDivider;

  @NonNull
  public final TextView alTvFastLogin;

  @NonNull
  public final TextView alTvForgotPassword;

  @NonNull
  public final TextView alTvLoginFormTv;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView termsLabel;

  /**
   * Takes every view already checked; the argument order must match bind's call exactly, since
   * neighbours such as the two TextInputEditText fields share a type and a swap would still
   * compile.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Button alBtnFacebookLogin, @NonNull Button alBtnGoogleLogin,
      @NonNull Button alBtnLogin, @NonNull EmailAutoCompleteTextView alEdatvEmail,
      @NonNull TextInputEditText alEtConfirmPassword, @NonNull TextInputEditText alEtPassword,
      @NonNull View alFirstDivider, @NonNull LinearLayout alLlFastLogin,
      @NonNull LinearLayout alLlFields, @NonNull LinearLayout alLlLoginForm,
      @NonNull RelativeLayout alRoot, @NonNull View alSecondDivider,
      @NonNull TextView alTvFastLogin, @NonNull TextView alTvForgotPassword,
      @NonNull TextView alTvLoginFormTv, @NonNull ImageButton backButton,
      @NonNull TextView termsLabel) {
    this.rootView = rootView;
    this.alBtnFacebookLogin = alBtnFacebookLogin;
    this.alBtnGoogleLogin = alBtnGoogleLogin;
    this.alBtnLogin = alBtnLogin;
    this.alEdatvEmail = alEdatvEmail;
    this.alEtConfirmPassword = alEtConfirmPassword;
    this.alEtPassword = alEtPassword;
    this.alFirstDivider = alFirstDivider;
    this.alLlFastLogin = alLlFastLogin;
    this.alLlFields = alLlFields;
    this.alLlLoginForm = alLlLoginForm;
    this.alRoot = alRoot;
    this.alSecondDivider = alSecondDivider;
    this.alTvFastLogin = alTvFastLogin;
    this.alTvForgotPassword = alTvForgotPassword;
    this.alTvLoginFormTv = alTvLoginFormTv;
    this.backButton = backButton;
    this.termsLabel = termsLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to the next lines so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if al_ll_fields is missing, the block breaks after eight successful lookups with id
    // set to R.id.al_ll_fields, and no later id is checked.
    missingId: {
      id = R.id.al_btn_facebook_login;
      Button alBtnFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (alBtnFacebookLogin == null) {
        break missingId;
      }

      id = R.id.al_btn_google_login;
      Button alBtnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (alBtnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.al_btn_login;
      Button alBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (alBtnLogin == null) {
        break missingId;
      }

      id = R.id.al_edatv_email;
      EmailAutoCompleteTextView alEdatvEmail = ViewBindings.findChildViewById(rootView, id);
      if (alEdatvEmail == null) {
        break missingId;
      }

      id = R.id.al_et_confirm_password;
      TextInputEditText alEtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (alEtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.al_et_password;
      TextInputEditText alEtPassword = ViewBindings.findChildViewById(rootView, id);
      if (alEtPassword == null) {
        break missingId;
      }

      id = R.id.al_first_divider;
      View alFirstDivider = ViewBindings.findChildViewById(rootView, id);
      if (alFirstDivider == null) {
        break missingId;
      }

      id = R.id.al_ll_fast_login;
      LinearLayout alLlFastLogin = ViewBindings.findChildViewById(rootView, id);
      if (alLlFastLogin == null) {
        break missingId;
      }

      id = R.id.al_ll_fields;
      LinearLayout alLlFields = ViewBindings.findChildViewById(rootView, id);
      if (alLlFields == null) {
        break missingId;
      }

      id = R.id.al_ll_login_form;
      LinearLayout alLlLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (alLlLoginForm == null) {
        break missingId;
      }

      // Placed between lookups, this cast does not touch id, so a wrong root type fails here with
      // ClassCastException rather than the missing-view message.
      RelativeLayout alRoot = (RelativeLayout) rootView;

      id = R.id.al_second_divider;
      View alSecondDivider = ViewBindings.findChildViewById(rootView, id);
      if (alSecondDivider == null) {
        break missingId;
      }

      id = R.id.al_tv_fast_login;
      TextView alTvFastLogin = ViewBindings.findChildViewById(rootView, id);
      if (alTvFastLogin == null) {
        break missingId;
      }

      id = R.id.al_tv_forgot_password;
      TextView alTvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (alTvForgotPassword == null) {
        break missingId;
      }

      id = R.id.al_tv_login_form_tv;
      TextView alTvLoginFormTv = ViewBindings.findChildViewById(rootView, id);
      if (alTvLoginFormTv == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.termsLabel;
      TextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      // Each argument is a local proven non-null above; the first argument and alRoot are the same
      // root, cast twice.
      return new ActivityLoginBinding((RelativeLayout) rootView, alBtnFacebookLogin, alBtnGoogleLogin,
          alBtnLogin, alEdatvEmail, alEtConfirmPassword, alEtPassword, alFirstDivider, alLlFastLogin,
          alLlFields, alLlLoginForm, alRoot, alSecondDivider, alTvFastLogin, alTvForgotPassword,
          alTvLoginFormTv, backButton, termsLabel);
    }
    // Reached only through a break, so id always holds the id whose lookup just returned null;
    // getResourceName turns it into the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
