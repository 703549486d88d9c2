/*
 * Binds LoginActivity's views and click handlers from a root view into the activity's fields, and
 * undoes this in unbind. The constructor looks up each required view by id and assigns it to its
 * activity field. For six of them it also keeps the view in a private field and attaches a
 * listener that forwards to an activity method. unbind clears every activity field, then detaches
 * those six listeners; it can run only once after construction.
 */
package com.talnetix.amparcat.ui.auth;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.EmailAutoCompleteTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each view that gets a listener is also held in its own field like this one, so unbind can
   * detach the listener without using the activity's fields.
   */
  private View view7f0a0104;

  private View view7f0a0103;

  private View view7f0a010e;

  private View view7f0a010b;

  private View view7f0a0101;

  private View view7f0a0102;

  /**
   * Binds against the window's decor view, so the content view must already be set or the required
   * lookups below throw.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is not under source; the typed form also throws if
    // the view is not of the given class. The quoted text names the field in that error.
    target.mLoginForm = Utils.findRequiredViewAsType(source, R.id.al_ll_login_form, "field 'mLoginForm'", LinearLayout.class);
    target.mFastLoginLL = Utils.findRequiredViewAsType(source, R.id.al_ll_fast_login, "field 'mFastLoginLL'", LinearLayout.class);
    target.mFieldsLL = Utils.findRequiredViewAsType(source, R.id.al_ll_fields, "field 'mFieldsLL'", LinearLayout.class);
    target.mPasswordET = Utils.findRequiredViewAsType(source, R.id.al_et_password, "field 'mPasswordET'", EditText.class);
    // The email view is looked up once, then both cast into mEmailATV and kept in view7f0a0104 for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.al_edatv_email, "field 'mEmailATV' and method 'onEmailFieldClick'");
    target.mEmailATV = Utils.castView(view, R.id.al_edatv_email, "field 'mEmailATV'", EmailAutoCompleteTextView.class);
    view7f0a0104 = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives before the previous one has
    // been handled, so a quick double tap calls onEmailFieldClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEmailFieldClick();
      }
    });
    target.mConfirmPasswordET = Utils.findRequiredViewAsType(source, R.id.al_et_confirm_password, "field 'mConfirmPasswordET'", EditText.class);
    target.mFirstDivider = Utils.findRequiredView(source, R.id.al_first_divider, "field 'mFirstDivider'");
    target.mSecondDivider = Utils.findRequiredView(source, R.id.al_second_divider, "field 'mSecondDivider'");
    view = Utils.findRequiredView(source, R.id.al_btn_login, "field 'mLoginBtn' and method 'onLoginButtonPressed'");
    target.mLoginBtn = Utils.castView(view, R.id.al_btn_login, "field 'mLoginBtn'", Button.class);
    view7f0a0103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.al_tv_forgot_password, "field 'mForgotPasswordTV' and method 'onForgotPasswordClick'");
    target.mForgotPasswordTV = Utils.castView(view, R.id.al_tv_forgot_password, "field 'mForgotPasswordTV'", TextView.class);
    view7f0a010e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onForgotPasswordClick();
      }
    });
    target.mLoginFormTV = Utils.findRequiredViewAsType(source, R.id.al_tv_login_form_tv, "field 'mLoginFormTV'", TextView.class);
    target.mFastLoginTV = Utils.findRequiredViewAsType(source, R.id.al_tv_fast_login, "field 'mFastLoginTV'", TextView.class);
    // The root gets a touch listener rather than a click listener. Its return value comes straight
    // from onRootTouched, so returning true consumes the event and the root's own onTouchEvent is
    // skipped.
    view = Utils.findRequiredView(source, R.id.al_root, "field 'mRootV' and method 'onRootTouched'");
    target.mRootV = view;
    view7f0a010b = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onRootTouched();
      }
    });
    target.termsLabel = Utils.findRequiredViewAsType(source, R.id.termsLabel, "field 'termsLabel'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    // facebookLogin and googleLogin are plain View fields, so no cast is done; only the id lookup
    // can fail.
    view = Utils.findRequiredView(source, R.id.al_btn_facebook_login, "field 'facebookLogin' and method 'facebookLogin'");
    target.facebookLogin = view;
    view7f0a0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.facebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.al_btn_google_login, "field 'googleLogin' and method 'onGoogleLoginClicked'");
    target.googleLogin = view;
    view7f0a0102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoogleLoginClicked();
      }
    });
  }

  /**
   * target is nulled first, so a second call sees null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginForm = null;
    target.mFastLoginLL = null;
    target.mFieldsLL = null;
    target.mPasswordET = null;
    target.mEmailATV = null;
    target.mConfirmPasswordET = null;
    target.mFirstDivider = null;
    target.mSecondDivider = null;
    target.mLoginBtn = null;
    target.mForgotPasswordTV = null;
    target.mLoginFormTV = null;
    target.mFastLoginTV = null;
    target.mRootV = null;
    target.termsLabel = null;
    target.backButton = null;
    target.facebookLogin = null;
    target.googleLogin = null;

    // Listeners are removed through the stored views because the activity fields were just
    // cleared. The anonymous listeners capture the activity, so removing them drops those
    // references.
    view7f0a0104.setOnClickListener(null);
    view7f0a0104 = null;
    view7f0a0103.setOnClickListener(null);
    view7f0a0103 = null;
    view7f0a010e.setOnClickListener(null);
    view7f0a010e = null;
    view7f0a010b.setOnTouchListener(null);
    view7f0a010b = null;
    view7f0a0101.setOnClickListener(null);
    view7f0a0101 = null;
    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;
  }
}
