/*
 * Login and registration screen for email, Facebook and Google sign-in; the boolean extra
 * "is_login" (default true) selects the mode. Every path ends in an ApiCallback whose success
 * saves the user and access token through SessionUtils and then calls goToNextScreen. Failure
 * re-enables the buttons that were disabled when the request started. A stored guest token, when
 * present, is sent with each request. Tapping the email field expands the email form with
 * animations; back presses and root touches collapse it. The expanded or collapsed state is kept
 * in mIsFormCollapsed.
 */
package com.talnetix.amparcat.ui.auth;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.responses.BaseData;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.LoginV2ResponseData;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.base.BaseActivity;
import com.talnetix.amparcat.ui.home.HomeActivity;
import com.talnetix.amparcat.ui.map.AppServices;
import com.talnetix.amparcat.ui.widgets.EmailAutoCompleteTextView;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.ClickSpan;
import com.talnetix.amparcat.utils.LogUtils;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.utils.UIUtils;
import com.talnetix.amparcat.utils.UrlUtils;
import com.talnetix.amparcat.utils.ValidationUtils;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class LoginActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "LoginActivity";
    /**
     * Upward shift, in pixels, of the social-login row while the email form is expanded; converted
     * from 50 dp once, when the class loads.
     */
    private static final int FAST_LOGIN_TRANSLATION = UIUtils.dpToPx(50);
    /**
     * Upward shift of the email form block while it is expanded, read from a dimension resource.
     */
    private static final int LOGIN_FORM_TRANSLATION = UIUtils.getDimension(R.dimen.login_form_translation_value);
    /**
     * Duration in milliseconds shared by every height, fade and slide animation in animateForms.
     */
    private static final int FORMS_ANIMATION_DURATION = 300;
    /**
     * Read permissions requested from Facebook in facebookLogin.
     */
    private static final List<String> FACEBOOK_LOGIN_PERMISSIONS = Arrays.asList("public_profile", "email");

    /**
     * Request code for the Google sign-in activity; onActivityResult parses a Google result only
     * when the code matches this value.
     */
    private static final int RC_SIGN_IN = 0;
    @BindView(R.id.al_btn_facebook_login)
    View facebookLogin;
    @BindView(R.id.al_btn_google_login)
    View googleLogin;

    @BindView(R.id.al_root)
    View mRootV;
    @BindView(R.id.al_tv_fast_login)
    TextView mFastLoginTV;
    @BindView(R.id.al_tv_login_form_tv)
    TextView mLoginFormTV;
    @BindView(R.id.al_et_password)
    EditText mPasswordET;
    @BindView(R.id.al_edatv_email)
    EmailAutoCompleteTextView mEmailATV;
    @BindView(R.id.al_ll_login_form)
    LinearLayout mLoginForm;
    @BindView(R.id.al_btn_login)
    Button mLoginBtn;
    @BindView(R.id.al_et_confirm_password)
    EditText mConfirmPasswordET;
    @BindView(R.id.al_tv_forgot_password)
    TextView mForgotPasswordTV;
    @BindView(R.id.al_first_divider)

    View mFirstDivider;
    @BindView(R.id.al_second_divider)
    View mSecondDivider;
    @BindView(R.id.al_ll_fields)
    LinearLayout mFieldsLL;
    @BindView(R.id.al_ll_fast_login)
    LinearLayout mFastLoginLL;
    @BindView(R.id.termsLabel)
    TextView termsLabel;
    /**
     * Receives activity results in onActivityResult and routes them to the Facebook callback
     * registered in setUpFacebookLogin, so it must exist before any result arrives.
     */
    CallbackManager mCallbackManager;
    @BindView(R.id.backButton)
    ImageButton backButton;
    /**
     * True while the email fields and login button are shown, because toggleEmailLogin(true) fades
     * them to alpha 1; starts false, with the form collapsed.
     */
    private boolean mIsFormCollapsed = false;
    /**
     * False switches to registration: the confirm-password field is validated, the register
     * endpoints are called and labels and the disclaimer change.
     */
    private boolean mIsLogin;
    /**
     * Created on first use in showProgress and reused for later requests.
     */
    private ProgressDialog mDialog;
    /**
     * Built in setUpGoogleLogin with auto-manage, so its connection follows this activity's
     * lifecycle.
     */
    private GoogleApiClient mGoogleApiClient;
    private boolean showBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Read before initUI and updateUIMode, since updateUIMode branches on the mode.
        mIsLogin = getIntent().getBooleanExtra("is_login", true);
        initUI();

        updateUIMode();

        setupSocialLogin();
        setUpGoogleLogin();
        setUpFacebookLogin();

        // The back button simply calls onBackPressed, so it collapses an expanded form before
        // leaving the screen.
        showBackButton = getIntent().getBooleanExtra("show_back_button", false);
        backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });

        // The screen name sent to analytics depends on whether the screen is in login or register
        // mode.
        AnalyticsUtils.screenTrackingAnalytics(mIsLogin ? "Intra In Cont" : "Creaza Cont");
    }

    /**
     * hasSocialLogin always returns true, so the fast-login label is always visible.
     */
    private void setupSocialLogin() {
        mFastLoginTV.setVisibility(hasSocialLogin() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's layout space when Google services are
     * unavailable; the client is built either way.
     */
    private void setUpGoogleLogin() {
        googleLogin.setVisibility(AppServices.INSTANCE.isGoogleAvailable(this) ? View.VISIBLE : View.INVISIBLE);

        // The lambda returns Unit because the builder callback is a Kotlin function type;
        // enableAutoManage connects and disconnects the client with this activity and reports
        // failures to onConnectionFailed.
        mGoogleApiClient = GoogleLoginUtils.INSTANCE.buildClient(this, builder -> {
            builder.addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .enableAutoManage(this, this);
            return Unit.INSTANCE;
        });
    }

    /**
     * Cancel and error re-enable the buttons that facebookLogin disabled; success passes the
     * access token string to onFacebookLoginSuccessful.
     */
    private void setUpFacebookLogin() {
        facebookLogin.setVisibility(View.VISIBLE);
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        onFacebookLoginSuccessful(loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        enableUI(true);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(LoginActivity.this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                        enableUI(true);
                    }
                });
    }

    private void initUI() {
        // The root takes focus first so the email field is not focused on start; the listener
        // below expands the form whenever that field gains focus.
        mRootV.requestFocus();

        mLoginBtn.setEnabled(true);

        // Password input types can give an EditText a different typeface, so both password fields
        // copy the email field's face to keep the three fields matching.
        mPasswordET.setTypeface(mEmailATV.getTypeface());
        mConfirmPasswordET.setTypeface(mEmailATV.getTypeface());

        mEmailATV.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                onEmailFieldClick();
            }
        });

        // The terms label is the four parts joined with no separators; parts 2 and 4 are then made
        // clickable in the accent color, each opening its own page through UrlUtils.
        String str1 = getString(R.string.auth_accept_terms_conditions_part_1);
        String str2 = getString(R.string.auth_accept_terms_conditions_part_2);
        String str3 = getString(R.string.auth_accept_terms_conditions_part_3);
        String str4 = getString(R.string.auth_accept_terms_conditions_part_4);
        termsLabel.setText(String.format("%s%s%s%s", str1, str2, str3, str4));

        int color = getResources().getColor(R.color.login_btn_light);
        ClickSpan.clickify(termsLabel, str2, color, () -> {
            UrlUtils.openUrlIn(this, "https://api.v2.parking.example/termeni-si-conditii");
        });
        ClickSpan.clickify(termsLabel, str4, color, () -> {
            UrlUtils.openUrlIn(this, "https://api.v2.parking.example/politica-de-confidentialitate");
        });
    }

    /**
     * In register mode the forgot-password view is reused to show the registration disclaimer, and
     * onForgotPasswordClick opens the terms page instead; termsLabel is hidden because the
     * disclaimer replaces it.
     */
    private void updateUIMode() {
        mFastLoginTV.setVisibility(hasSocialLogin() ? View.VISIBLE : View.INVISIBLE);
        mLoginFormTV.setText(hasSocialLogin() ? R.string.or_tv_use_email : R.string.tv_use_email);
        if (!mIsLogin) {
            mFastLoginTV.setText(getString(R.string.fast_register_tv));
            mLoginBtn.setText(getString(R.string.register_text));
            String terms = getString(R.string.terms_and_conditions);
            String disclaimer = getString(R.string.register_disclaimer);
            SpannableString spannableString = new SpannableString(disclaimer);
            // Underlines the terms phrase inside the disclaimer: if it starts at index 30 and is 5
            // characters long, the span covers 30 to 35.
            int startIndex = disclaimer.indexOf(terms);
            spannableString.setSpan(new UnderlineSpan(), startIndex, startIndex + terms.length(), 0);
            mForgotPasswordTV.setText(spannableString);
            termsLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the input, hides the keyboard, shows progress and disables the buttons, then sends
     * one of four requests, chosen by mode and by whether a guest token is stored.
     */
    @OnClick(R.id.al_btn_login)
    public void onLoginButtonPressed() {
        if (!validateFields()) {
            return;
        }
        UIUtils.hideKeyboard(this);
        showProgress();

        String email = mEmailATV.getText().toString();
        String password = mPasswordET.getText().toString();
        enableUI(false);

        ApiCallback<BaseResponse<LoginV2ResponseData>> requestCallback = new ApiCallback<BaseResponse<LoginV2ResponseData>>() {
            @Override
            public void success(BaseResponse<LoginV2ResponseData> loginResponseDataBaseResponse) {
                // The session is saved before navigating, so the next screen already has the user
                // and token.
                SessionUtils.saveUserSession(loginResponseDataBaseResponse.getData().getUser(), loginResponseDataBaseResponse.getData().getAccessToken());
                goToNextScreen();
                dismissProgress();
                AnalyticsUtils.OnboardFlow.trackAccountAccessEvent(mIsLogin, "Email", true);
            }

            @Override
            public void failure(String errorMessage) {
                super.failure(errorMessage);
                // Progress is dismissed and the buttons re-enabled so the user can correct the
                // input and retry.
                dismissProgress();
                enableUI(true);

                AnalyticsUtils.OnboardFlow.trackAccountAccessEvent(mIsLogin, "Email", false);
            }
        };

        // Read once per attempt; null selects the request overloads that take no guest token.
        String guestAccessToken = SessionUtils.INSTANCE.getGuestAccessToken();
        if (mIsLogin) {
            if (guestAccessToken != null) {
                ApiHelper.getApi().loginV2(email, password, guestAccessToken).enqueue(requestCallback);
            } else {
                ApiHelper.getApi().loginV2(email, password).enqueue(requestCallback);
            }
        } else {
            if (guestAccessToken != null) {
                ApiHelper.getApi().registerV2(email, password, guestAccessToken).enqueue(requestCallback);
            } else {
                ApiHelper.getApi().registerV2(email, password).enqueue(requestCallback);
            }
        }
    }

    private void goToHomeActivity() {
        // NEW_TASK with CLEAR_TASK drops this activity's task, so back from the home screen does
        // not return to login.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void goToEnableNotificationsFirstTime() {
        Intent intent = new Intent(this, EnableNotificationsFirstTimePromptActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void goToEnableNotifications() {
        // This path only finishes this activity; the flags used by the other two destinations are
        // not set here.
        EnableNotificationsActivity.Companion.open(this);
        finish();
    }

    /**
     * Records the logged-in or registered status, then picks the first screen whose check passes:
     * the first-time notification prompt, the notification settings screen, then home. Both checks
     * receive the same screen name.
     */
    private void goToNextScreen() {
        NotificationUtils.Companion.setStatus(mIsLogin ? NotificationUtils.StatusTag.LoggedIn : NotificationUtils.StatusTag.Registered);
        if (EnableNotificationsFirstTimePromptActivity.Companion.shouldOpen(this, "Intra In Cont")) {
            goToEnableNotificationsFirstTime();
        } else if (EnableNotificationsActivity.Companion.shouldOpen(this, "Intra In Cont")) {
            goToEnableNotifications();
        } else {
            goToHomeActivity();
        }
    }

    /**
     * In login mode, opens a dialog that asks for the email to send a reset to. In register mode
     * this view shows the disclaimer, so a tap opens the terms page instead.
     */
    @OnClick(R.id.al_tv_forgot_password)
    public void onForgotPasswordClick() {
        if (mIsLogin) {
            // A final StringBuilder lets the input lambda store the last valid email where the
            // positive-button lambda can read it.
            final StringBuilder mNewEmail = new StringBuilder();
            new MaterialDialog.Builder(this)
                    .title(getText(R.string.forgot_password))
                    .content(R.string.forgot_password_message)
                    .negativeText(R.string.cancel)
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    .alwaysCallInputCallback()
                    .input(R.string.email_et_hint, 0, false, (dialog, input) -> {
                        boolean validate = ValidationUtils.validateEmail(input.toString());
                        if (validate) {
                            // The buffer is reset before appending, so it holds only the latest
                            // valid text; invalid text keeps the earlier value but disables
                            // submission.
                            mNewEmail.setLength(0);
                            mNewEmail.append(input);
                        }
                        View positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
                        positiveAction.setEnabled(validate);
                    })
                    .onPositive((dialog, which) -> {
                        sendForgotPassword(mNewEmail.toString());
                        AnalyticsUtils.OnboardFlow.trackOnboardEvent("Resetare Parola");
                    })
                    .show();
            // These events fire when the dialog opens; the same onboard event fires again when the
            // reset is submitted.
            AnalyticsUtils.screenTrackingAnalytics("Resetare Parola");
            AnalyticsUtils.OnboardFlow.trackOnboardEvent("Resetare Parola");
        } else {
            UrlUtils.openUrlIn(this, "https://api.v2.parking.example/termeni-si-conditii");
            AnalyticsUtils.OnboardFlow.trackOnboardEvent("Termeni si Conditii");
        }
    }

    /**
     * Success shows a confirmation dialog; on failure the error is only logged after the base
     * callback's handling.
     */
    private void sendForgotPassword(String email) {
        ApiHelper.getApi().forgotPasswordV2(email).enqueue(new ApiCallback<BaseResponse<BaseData>>() {
            @Override
            public void success(BaseResponse<BaseData> responseBaseResponse) {
                Log.d(TAG, "sendForgotPassword success");
                new MaterialDialog.Builder(LoginActivity.this)
                        .content(R.string.forgot_password_sent)
                        .title(R.string.check_your_email)
                        .autoDismiss(true)
                        .positiveText(R.string.ok)
                        .show();
            }

            @Override
            public void failure(String errorMessage) {
                super.failure(errorMessage);
                Log.d(TAG, "sendForgotPassword fail error=" + errorMessage);
            }
        });
    }

    @OnClick(R.id.al_edatv_email)
    public void onEmailFieldClick() {
        // Expands only when collapsed, so repeated taps or focus changes do not replay the
        // animation.
        if (!mIsFormCollapsed) {
            toggleEmailLogin(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an expanded form; only a back press while collapsed
        // leaves the screen.
        if (mIsFormCollapsed) {
            toggleEmailLogin(false);
        } else {
            super.onBackPressed();
        }
    }

    @OnTouch(R.id.al_root)
    boolean onRootTouched() {
        if (mIsFormCollapsed) {
            toggleEmailLogin(false);
        }
        // Returning false leaves the touch unconsumed, so the rest of the view hierarchy still
        // receives the event.
        return false;
    }

    /**
     * animateForms runs before mIsFormCollapsed is updated, because it reads the old value to pick
     * a direction. Example: with the flag false, toggleEmailLogin(true) makes animateForms expand
     * the fields and fade them to 1, and only then is the flag set to true.
     */
    private void toggleEmailLogin(boolean isFormCollapsed) {
        int formsAlpha = isFormCollapsed ? 1 : 0;
        int accentAlpha = isFormCollapsed ? 0 : 1;

        animateForms(formsAlpha, accentAlpha);

        mIsFormCollapsed = isFormCollapsed;

        // The forgot-password view is tappable only while expanded, since it is transparent when
        // collapsed.
        mForgotPasswordTV.setEnabled(isFormCollapsed);

        // Collapsing moves focus back to the root and closes the keyboard so the email field no
        // longer holds input.
        if (!isFormCollapsed) {
            mRootV.requestFocus();
            UIUtils.hideKeyboard(this);
        }
    }

    /**
     * formsAlpha and accentsAlpha are always 0 or 1 and are opposites. The fields container's
     * height is animated through its layout params, while the other views slide or fade with the
     * same duration. Register mode uses a taller expanded height to fit the confirm field.
     */
    private void animateForms(int formsAlpha, int accentsAlpha) {
        int fieldsCollapsedHeight = UIUtils.getDimension(R.dimen.login_form_collapsed);
        int fieldsExpandedHeight = UIUtils.getDimension(mIsLogin ? R.dimen.login_form_expanded : R.dimen.login_form_expanded_register);
        ValueAnimator heightChangeAnimator;

        // False here means the form is still collapsed before the change, so this branch expands:
        // it grows the height and moves both blocks up.
        if (!mIsFormCollapsed) {
            heightChangeAnimator = ValueAnimator.ofInt(fieldsCollapsedHeight, fieldsExpandedHeight);

            mFastLoginLL.animate()
                    .translationY(FAST_LOGIN_TRANSLATION * -1)
                    .alpha(accentsAlpha)
                    .setDuration(FORMS_ANIMATION_DURATION);

            mLoginForm.animate()
                    .translationY(LOGIN_FORM_TRANSLATION * -1)
                    .setDuration(FORMS_ANIMATION_DURATION);
        } else {
            heightChangeAnimator = ValueAnimator.ofInt(fieldsExpandedHeight, fieldsCollapsedHeight);

            mFastLoginLL.animate()
                    .translationY(0)
                    .alpha(accentsAlpha)
                    .setDuration(FORMS_ANIMATION_DURATION);

            mLoginForm.animate()
                    .translationY(0)
                    .setDuration(FORMS_ANIMATION_DURATION);
        }
        // Each frame writes the animated height into the layout params; calling setLayoutParams
        // again makes the container lay itself out at the new height.
        heightChangeAnimator.addUpdateListener(animation -> {
            final int val = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = mFieldsLL.getLayoutParams();
            layoutParams.height = val;
            mFieldsLL.setLayoutParams(layoutParams);
        });
        heightChangeAnimator.setDuration(FORMS_ANIMATION_DURATION);
        heightChangeAnimator.start();

        mLoginFormTV.animate()
                .alpha(accentsAlpha)
                .setDuration(FORMS_ANIMATION_DURATION);

        mPasswordET.animate()
                .alpha(formsAlpha)
                .setDuration(FORMS_ANIMATION_DURATION);
        // The confirm field and second divider are animated only in register mode; in login mode
        // they are left as the layout defines them.
        if (!mIsLogin) {
            mConfirmPasswordET.animate()
                    .alpha(formsAlpha)
                    .setDuration(FORMS_ANIMATION_DURATION);

            mSecondDivider.animate()
                    .alpha(formsAlpha)
                    .setDuration(FORMS_ANIMATION_DURATION);
        }
        mFirstDivider.animate()
                .alpha(formsAlpha)
                .setDuration(FORMS_ANIMATION_DURATION);

        mLoginBtn.animate()
                .alpha(formsAlpha)
                .setDuration(FORMS_ANIMATION_DURATION);

        mForgotPasswordTV.animate()
                .alpha(formsAlpha)
                .setDuration(FORMS_ANIMATION_DURATION);
    }

    /**
     * The dialog cannot be dismissed by touching outside it, so it stays up until dismissProgress
     * runs.
     */
    public void showProgress() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(getString(R.string.login_progress_message));
        mDialog.show();
    }

    public void dismissProgress() {
        // The null check covers a call made before showProgress ever created the dialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which is shown as a toast: empty
     * fields first, then email and password format, then the confirm match. The confirm checks
     * apply only in register mode.
     */
    private boolean validateFields() {
        if (mEmailATV.getText().toString().isEmpty()) {
            showMessage(UIUtils.getString(R.string.empty_email_field));
            return false;
        } else if (mPasswordET.getText().toString().isEmpty()) {
            showMessage(UIUtils.getString(R.string.empty_password_field));
            return false;
        } else if (!mIsLogin && mConfirmPasswordET.getText().toString().isEmpty()) {
            showMessage(UIUtils.getString(R.string.empty_confirm_password));
            return false;
        } else if (!ValidationUtils.validateField(mEmailATV, ValidationUtils.FieldType.EMAIL)) {
            showMessage(UIUtils.getString(R.string.invalid_email));
            return false;
        } else if (!ValidationUtils.validateField(mPasswordET, ValidationUtils.FieldType.PASSWORD)) {
            showMessage(UIUtils.getString(R.string.invalid_password));
            return false;
        } else if (!mIsLogin && !ValidationUtils.confirmPassword(mPasswordET, mConfirmPasswordET)) {
            showMessage(UIUtils.getString(R.string.invalid_confirm_password));
            return false;
        }
        return true;
    }

    // Social login methods --

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only the error code is logged; the Google button stays as it was.
        LogUtils.LOGE(TAG, "Error code: " + connectionResult.getErrorCode());
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Do nothing...
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is reopened at once.
        mGoogleApiClient.connect();
    }

    /**
     * The buttons stay disabled until the Facebook callback reports success, cancel or error
     * through mCallbackManager.
     */
    @OnClick(R.id.al_btn_facebook_login)
    public void facebookLogin() {
        enableUI(false);
        LoginManager.getInstance().logInWithReadPermissions(this, FACEBOOK_LOGIN_PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the Facebook manager first; the Google result is parsed only
        // when the request code matches RC_SIGN_IN.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (RC_SIGN_IN == requestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInIntent(result);
        }
    }

    /**
     * A null result, a failed result or a missing account each show the login error and re-enable
     * the buttons; only an account present on success proceeds with its ID token.
     */
    private void handleGoogleSignInIntent(GoogleSignInResult result) {
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            if (account == null) {
                NotificationUtils.Companion.showMessage(R.string.login_error);
                enableUI(true);
            } else {
                onGoogleLoginSuccessful(account.getIdToken());
            }
        } else {
            NotificationUtils.Companion.showMessage(R.string.login_error);
            enableUI(true);
        }
    }

    /**
     * Follows the same session-saving and navigation path as the email flow but shows no progress
     * dialog; the buttons stay disabled until the request fails.
     */
    private void onFacebookLoginSuccessful(String facebookToken) {
        enableUI(false);

        ApiCallback<BaseResponse<LoginV2ResponseData>> requestCallback = new ApiCallback<BaseResponse<LoginV2ResponseData>>() {
            @Override
            public void success(BaseResponse<LoginV2ResponseData> loginV2ResponseDataBaseResponse) {
                SessionUtils.saveUserSession(loginV2ResponseDataBaseResponse.getData().getUser(), loginV2ResponseDataBaseResponse.getData().getAccessToken());
                goToNextScreen();
                AnalyticsUtils.OnboardFlow.trackAccountAccessEvent(mIsLogin, "Facebook", true);
            }

            @Override
            public void failure(String errorMessage) {
                super.failure(errorMessage);
                enableUI(true);
                AnalyticsUtils.OnboardFlow.trackAccountAccessEvent(mIsLogin, "Facebook", false);
            }
        };
        String guestAccessToken = SessionUtils.INSTANCE.getGuestAccessToken();
        if (guestAccessToken != null) {
            ApiHelper.getApi().facebookLoginV2(facebookToken, guestAccessToken).enqueue(requestCallback);
        } else {
            ApiHelper.getApi().facebookLoginV2(facebookToken).enqueue(requestCallback);
        }
    }

    @OnClick(R.id.al_btn_google_login)
    public void onGoogleLoginClicked() {
        Log.d(TAG, "onGoogleLoginClicked");
        enableUI(false);
        // The sign-in activity is started for result; its outcome returns through onActivityResult
        // with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Sends the Google ID token to the backend, with the guest token when one is stored; success
     * and failure mirror the Facebook flow.
     */
    private void onGoogleLoginSuccessful(String googleToken) {
        enableUI(false);

        ApiCallback<BaseResponse<LoginV2ResponseData>> requestCallback = new ApiCallback<BaseResponse<LoginV2ResponseData>>() {
            @Override
            public void success(BaseResponse<LoginV2ResponseData> loginV2ResponseDataBaseResponse) {
                Log.d(TAG, "onGoogleLoginSuccessful success");
                SessionUtils.saveUserSession(loginV2ResponseDataBaseResponse.getData().getUser(), loginV2ResponseDataBaseResponse.getData().getAccessToken());
                goToNextScreen();
                AnalyticsUtils.OnboardFlow.trackAccountAccessEvent(mIsLogin, "Google", true);
            }

            @Override
            public void failure(String errorMessage) {
                Log.d(TAG, "onGoogleLoginSuccessful failure error=" + errorMessage);
                super.failure(errorMessage);
                enableUI(true);
                AnalyticsUtils.OnboardFlow.trackAccountAccessEvent(mIsLogin, "Google", false);
            }
        };

        Log.d(TAG, "onGoogleLoginSuccessful loginV2");
        String guestAccessToken = SessionUtils.INSTANCE.getGuestAccessToken();
        if (guestAccessToken != null) {
            ApiHelper.getApi().googleLoginV2(googleToken, guestAccessToken).enqueue(requestCallback);
        } else {
            ApiHelper.getApi().googleLoginV2(googleToken).enqueue(requestCallback);
        }
    }

    /**
     * Toggles only the three action buttons; the email and password fields stay editable while a
     * request runs.
     */
    private void enableUI(boolean enabled) {
        googleLogin.setEnabled(enabled);
        facebookLogin.setEnabled(enabled);
        mLoginBtn.setEnabled(enabled);
    }

    /**
     * Always true, so the fast-login label is visible and the email label uses its "or" variant.
     */
    private boolean hasSocialLogin() {
        return true;
    }

}
