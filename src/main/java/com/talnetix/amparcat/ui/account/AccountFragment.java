/*
 * Shows the account and settings list through AccountAdapter and turns each adapter callback into
 * an action: a browser tab, an email, a settings sub-screen, an update check or a stored setting.
 * While attached, it listens on the shared event bus, so user changes refresh the list and a
 * language result from the sub-screen is rebroadcast. Each view builds its own auto-managed Google
 * API client, which onDestroyView releases. Confirming logout and a successful account deletion
 * both end in performLogOut, which signs out of Google when connected, clears the session and
 * restarts the app at its next screen.
 */
package com.talnetix.amparcat.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Subscribe;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.events.AppUserUpdatedEvent;
import com.talnetix.amparcat.model.events.LanguageChangedEvent;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.responses.BaseData;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.account.car.CarNumbersActivity;
import com.talnetix.amparcat.ui.auth.AcceptTermsAuthActivity;
import com.talnetix.amparcat.ui.auth.GoogleLoginUtils;
import com.talnetix.amparcat.ui.base.UserListActivity;
import com.talnetix.amparcat.ui.home.ToolbarHomeFragment;
import com.talnetix.amparcat.ui.start.SplashScreenActivity;
import com.talnetix.amparcat.ui.start.StartScreenActivity;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.AppUpdateHelper;
import com.talnetix.amparcat.utils.BusHelper;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.utils.UIUtils;

import kotlin.Unit;

public class AccountFragment extends ToolbarHomeFragment implements AccountAdapter.AccountAdapterCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final String DEVELOPER_URL = "http://www.developer.example";
    public static final String FEEDBACK_WHATSAPP_NUMBER = "+40700000000";
    public static final String FEEDBACK_EMAIL = "contact@parking.example";
    public static final String PRIVACY_POLICY_URL = "https://api.v2.parking.example/politica-de-confidentialitate";
    public static final String TERMS_AND_CONDITIONS_URL = "https://api.v2.parking.example/termeni-si-conditii";
    public static final String FAQ_URL = "http://parking.example/intrebari-frecvente";
    public static final String USER_MANUAL_URL = "https://api.v2.parking.example/manual-de-utilizare";

    public static final String TAG = "AccountFragment";

    @BindView(R.id.fp_rv_settings)
    RecyclerView mContentRV;

    /**
     * Marks the language sub-screen result in onActivityResult. onItemSelected sends it through
     * startForResult.
     */
    private static final int LANGUAGE_DIALOG_FRAGMENT_REQUEST_CODE = 101;

    /**
     * Equal to RESULT_OK, so any OK result from the language screen counts as a language change.
     */
    public static final int LANGUAGE_CHANGED_RESULT_CODE = Activity.RESULT_OK;
    private AccountAdapter mAdapter;
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Bus registration lasts from onAttach to onDetach, longer than the view. Subscribers here
        // can therefore run before onViewCreated or after onDestroyView.
        BusHelper.getBus().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Each view gets a fresh adapter, which reports clicks back through the callback set on
        // the next line.
        mAdapter = new AccountAdapter(getLifecycleActivity());

        mAdapter.setAccountAdapterCallback(this);

        mContentRV.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        mContentRV.setAdapter(mAdapter);

        setUpGoogleLogin();
    }

    @Subscribe
    public void onAppUserUpdated(AppUserUpdatedEvent event) {
        Log.d(TAG, "onAppUserUpdated user=" + event.getAppUser().toString());

        // An event can arrive while the fragment is attached but before the first view exists,
        // when mAdapter is still null.
        if (mAdapter != null) {
            mAdapter.update();
        }
    }

    /**
     * Refreshes the adapter's texts and the toolbar title for the current language.
     */
    @Override
    public void updateLanguage() {
        if (mAdapter != null) {
            mAdapter.updateLanguage();
        }

        setupToolbarTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        // The screen is tracked only when this is the visible page. setUserVisibleHint covers the
        // other order, when the page becomes visible while already resumed.
        if (mIsUserVisibleHint) {
            AnalyticsUtils.screenTrackingAnalytics("Cont");
        }

        // Local items are refreshed before updateServerItems asks for the server-driven ones.
        mAdapter.update();
        mAdapter.updateServerItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Only a language result posts LanguageChangedEvent. Other request codes and results are
        // dropped here and never reach the superclass.
        if (requestCode == LANGUAGE_DIALOG_FRAGMENT_REQUEST_CODE
                && resultCode == LANGUAGE_CHANGED_RESULT_CODE) {
            BusHelper.getBus().post(new LanguageChangedEvent());
        }
    }

    private void setUpGoogleLogin() {
        // Without a context no client is built. mGoogleApiClient then stays null, and
        // performLogOut skips the Google sign-out.
        if (getContext() != null) {
            mGoogleApiClient = GoogleLoginUtils.INSTANCE.buildClient(getContext(), builder -> {
                // enableAutoManage ties connect and disconnect to the activity's lifecycle, so no
                // explicit connect call is made here.
                builder
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .enableAutoManage(getLifecycleActivity(), this);
                // The builder callback is a Kotlin function type, so it must return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            AnalyticsUtils.screenTrackingAnalytics("Cont");
        }
    }

    @Override
    public void onDestroyView() {
        // setUpGoogleLogin builds a new auto-managed client with each view, so the old one must
        // release the activity's default client id first.
        if (mGoogleApiClient != null && getLifecycleActivity() != null) {
            mGoogleApiClient.stopAutoManage(getLifecycleActivity());
            mGoogleApiClient.disconnect();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BusHelper.getBus().unregister(this);
    }

    @Override
    protected void setupToolbarTitle() {
        // mToolbar comes from ToolbarHomeFragment. This also runs from updateLanguage so the title
        // is translated again.
        mToolbar.setTitle(R.string.title_account);
    }

    @Override
    public void onLogOutClicked() {
        showLogoutDialog();
    }

    @Override
    public void onDeleteAccountClicked() {
        // The account goes on the server first; then this device's session is closed.
        ApiHelper.getApi().deleteAccount().enqueue(new ApiCallback<BaseResponse<BaseData>>() {
            @Override
            public void success(BaseResponse<BaseData> response) {
                performLogOut();
            }
        });
    }

    @Override
    public void onLoginClicked() {
        Intent intent = new Intent(getContext(), StartScreenActivity.class);
        intent.putExtra("show_back_button", true);
        startActivity(intent);
    }

    @Override
    public void onTalnetixIconClicked() {
        UIUtils.openChromeTab(getLifecycleActivity(), DEVELOPER_URL);
    }

    @Override
    public void onItemSelected(AccountListItem item) {
        // Items without an id do nothing, even when they carry a full URL. Ids that match no case
        // below fall back to that URL and do nothing when it is null.
        if (item.getId() != null) {
            switch (item.getId()) {
                case "feedback":
                    // Unlike the feedback_mail right button, this path formats the feedback
                    // subject string with an argument.
                    UIUtils.openMail(getLifecycleActivity(), getString(R.string.amparcat_feedback, "Parking/.example/"), FEEDBACK_EMAIL);
                    break;
                case "faq":
                    UIUtils.openChromeTab(getLifecycleActivity(), FAQ_URL);
                    break;
                case "terms":
                    UIUtils.openChromeTab(getLifecycleActivity(), TERMS_AND_CONDITIONS_URL);
                    AnalyticsUtils.AccountFlow.trackAccountEvent("Termeni si Conditii");
                    break;
                case "privacyPolicy":
                    UIUtils.openChromeTab(getLifecycleActivity(), PRIVACY_POLICY_URL);
                    break;
                case "dataRecovery":
                    // Most entries open UserListActivity with a screen key, and the key can differ
                    // from the item id. For example, card opens cards and notification opens
                    // notificationTimes.
                    UserListActivity.start(getLifecycleActivity(), "dataRecovery");
                    break;
                case "card":
                    UserListActivity.start(getLifecycleActivity(), "cards");
                    break;
                case "billingData":
                    UserListActivity.start(getLifecycleActivity(), "billingData");
                    break;
                case "changePassword":
                    UserListActivity.start(getLifecycleActivity(), "changePassword");
                    break;
                case "phoneNumber":
                    UserListActivity.start(getLifecycleActivity(), "phoneNumber");
                    break;
                case "carNumber":
                    // Car numbers are opened directly rather than through UserListActivity, with
                    // SETTINGS_FLOW as the flow_type extra.
                    Intent intent = new Intent(getLifecycleActivity(), CarNumbersActivity.class);
                    intent.putExtra("flow_type", CarNumbersActivity.SETTINGS_FLOW);
                    startActivity(intent);
                    break;
                case "userManual":
                    UIUtils.openChromeTab(getLifecycleActivity(), USER_MANUAL_URL);
                    break;
                case "language":
                    // This fragment and LANGUAGE_DIALOG_FRAGMENT_REQUEST_CODE are passed so the
                    // result comes back to onActivityResult.
                    UserListActivity.startForResult(
                            getLifecycleActivity(), this, "language", LANGUAGE_DIALOG_FRAGMENT_REQUEST_CODE);
                    break;
                case "notification":
                    UserListActivity.start(getLifecycleActivity(), "notificationTimes");
                    break;
                case "credits":
                    UserListActivity.start(getLifecycleActivity(), "credits");
                    break;
                case "subscriptions":
                    UserListActivity.start(getLifecycleActivity(), "parkingSubscriptions");
                    break;
                case "appUpdate":
                    AppUpdateHelper.INSTANCE.checkUpdate(getLifecycleActivity(), false, true, null, null, null, null);
                    break;
                case "autoParking":
                    UserListActivity.start(getLifecycleActivity(), "autoParking");
                    break;
                default:
                    String fullUrl = item.getFullUrl();
                    if (fullUrl != null) {
                        UIUtils.openChromeTab(getLifecycleActivity(), fullUrl);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRightButtonPressed(AccountListItem item, String rightButtonTag) {
        // Tags other than the two below are ignored.
        switch (rightButtonTag) {
            case "feedback_whatsApp":
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Builds a WhatsApp send link with FEEDBACK_WHATSAPP_NUMBER as the phone
                // parameter. ACTION_VIEW lets the system choose whichever app or browser handles
                // that link.
                String uri = "https://api.whatsapp.com/send?phone=" + FEEDBACK_WHATSAPP_NUMBER;
                intent.setData(Uri.parse(uri));
                startActivity(intent);
                break;
            case "feedback_mail":
                UIUtils.openMail(getLifecycleActivity(), getString(R.string.amparcat_feedback), FEEDBACK_EMAIL);
                break;
        }
    }

    @Override
    public void onItemToggled(AccountListItem item, boolean isChecked) {
        // Only autoExtend is stored; other toggles change nothing here.
        switch (item.getId()) {
            case "autoExtend":
                SessionUtils.setAppUserAutoExtend(isChecked);
                break;
        }
    }

    private void showLogoutDialog() {
        // Confirming runs performLogOut. Cancelling just closes the dialog, since autoDismiss is
        // on.
        new MaterialDialog.Builder(getLifecycleActivity())
                .content(R.string.are_you_sure_you_want_to_log_out)
                .positiveText(R.string.logout)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {
                    performLogOut();
                })
                .autoDismiss(true)
                .show();
    }

    private void performLogOut() {
        Log.d(TAG, "performLogOut " + "mGoogleApiClient isConnected: " + (mGoogleApiClient != null ? mGoogleApiClient.isConnected() : "null"));

        // Google sign-out needs a connected client. A null or unconnected client skips it without
        // error.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }

        // This status is set before the activity check, so it is recorded on both paths.
        NotificationUtils.Companion.setStatus(NotificationUtils.StatusTag.LoggedOut);

        // A server reply that comes after the screen closed finds no activity: the session is
        // still cleared, but no next screen is opened.
        if (getLifecycleActivity() == null) {
            SessionUtils.logout(null, true);
            return;
        }

        // AcceptTermsAuthActivity's DEVreset runs with this context before the session is cleared.
        AcceptTermsAuthActivity.Companion.DEVreset(getContext());

        SessionUtils.logout(getContext(), true);

        Intent intent = SplashScreenActivity.getNextScreenIntent(getContext());
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return to the
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        getLifecycleActivity().startActivity(intent);
        getLifecycleActivity().finish();

        // The logout event is tracked only on the path that had an activity.
        AnalyticsUtils.AccountFlow.trackAccountEvent("Logout");
    }

    /**
     * Nothing happens on connect; the client is used only for sign-out in performLogOut.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once. mGoogleApiClient is non-null here because these callbacks were
        // registered on it.
        mGoogleApiClient.connect();
    }

    /**
     * Failures are ignored. performLogOut then finds an unconnected client and skips the Google
     * sign-out.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
