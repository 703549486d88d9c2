/*
 * Hosts many account, payment, credit and utility screens inside one activity, picking the first
 * screen from the FRAGMENT_TYPE string extra. The static start, startForResult and createIntent
 * helpers build the launching intent, and onCreate maps that string to a fragment, closing the
 * activity when the string is not recognised. Fragments live in the R.id.ar_root container on a
 * back stack whose entries all share one name: addFragment stacks a screen on top, replaceFragment
 * swaps the top screen or resets the stack, and onBackPressed pops entries until one is left, then
 * finishes. Each time the visible fragment changes, updateTitle syncs the toolbar title, its
 * visibility and the adults-only badge with it. Resume, permission and activity-result events are
 * passed on to the visible fragment when it is a BaseFragment.
 */
package com.talnetix.amparcat.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.Car;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.ui.account.AutoParkingFragment;
import com.talnetix.amparcat.ui.account.ChangePasswordFragment;
import com.talnetix.amparcat.ui.account.DataRecoveryFragment;
import com.talnetix.amparcat.ui.account.administrative.AdministrativeMessagesFragment;
import com.talnetix.amparcat.ui.account.billing.BillingDataFragment;
import com.talnetix.amparcat.ui.account.car.CarAlertsFragment;
import com.talnetix.amparcat.ui.account.card.CardsFragment;
import com.talnetix.amparcat.ui.account.card.CardsV2Fragment;
import com.talnetix.amparcat.ui.account.document.CarDocumentFragment;
import com.talnetix.amparcat.ui.account.document.UserDocumentFragment;
import com.talnetix.amparcat.ui.account.gdpr.GDPRFragment;
import com.talnetix.amparcat.ui.account.gdpr.GDPRPoliciesFragment;
import com.talnetix.amparcat.ui.account.invoice.InvoicesFragment;
import com.talnetix.amparcat.ui.account.language.LanguageFragment;
import com.talnetix.amparcat.ui.account.notification.NotificationSettingsFragment;
import com.talnetix.amparcat.ui.account.penaltyPoints.ActivateDrivingLicenseFragment;
import com.talnetix.amparcat.ui.account.penaltyPoints.PenaltyPointsFragment;
import com.talnetix.amparcat.ui.account.penaltyPoints.SuspendDrivingLicenseFragment;
import com.talnetix.amparcat.ui.account.phoneNumber.PhoneNumberFragment;
import com.talnetix.amparcat.ui.account.subscription.ParkingSubscriptionFragment;
import com.talnetix.amparcat.ui.account.subscription.ParkingSubscriptionsV2Fragment;
import com.talnetix.amparcat.ui.auth.AcceptTermsFragment;
import com.talnetix.amparcat.ui.campaign.PartnerCampaignFragment;
import com.talnetix.amparcat.ui.creditPayment.CreditPaymentFragment;
import com.talnetix.amparcat.ui.credits.CreditsTransfListFragment;
import com.talnetix.amparcat.ui.credits.CreditsV2Fragment;
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsPackagesFragment;
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsPaymentMethodFragment;
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsPickAccountFragment;
import com.talnetix.amparcat.ui.history.ParkingHistoryFragmentV2;
import com.talnetix.amparcat.ui.home.CarFragment;
import com.talnetix.amparcat.ui.loto.LotoTabsFragment;
import com.talnetix.amparcat.ui.payment.PayWithSmsFragment;
import com.talnetix.amparcat.ui.payment.PaymentFleetFragment;
import com.talnetix.amparcat.ui.payment.paymentOptions.PaymentOptionsFragment;
import com.talnetix.amparcat.ui.payment.summary.DocumentVendorSubscriptionPaymentFragment;
import com.talnetix.amparcat.ui.payment.summary.book.BookParkingStep1PaymentFragment;
import com.talnetix.amparcat.ui.payment.summary.credits.CreditBundlePaymentFragment;
import com.talnetix.amparcat.ui.payment.summary.parking.ParkingPaymentFragment;
import com.talnetix.amparcat.ui.payment.walktrough.PaymentWalkthroughV2Fragment;
import com.talnetix.amparcat.ui.renew.RenewSessionFragment;
import com.talnetix.amparcat.ui.revolut.RevolutPromotionalFragment;
import com.talnetix.amparcat.ui.rewards.RewardsTabsFragment;
import com.talnetix.amparcat.ui.subscription.SubscriptionListFragment;
import com.talnetix.amparcat.ui.subscription.VendorListFragment;
import com.talnetix.amparcat.ui.utils.CheckParkingRegistrationFragment;
import com.talnetix.amparcat.ui.utils.RentalCarsFragment;
import com.talnetix.amparcat.ui.utils.nearby.NearbyPlacesFragment;
import com.talnetix.amparcat.ui.utils.nearby.NearbySelfPayFragment;
import com.talnetix.amparcat.ui.utils.nearby.NearbyVendorsFragment;
import com.talnetix.amparcat.ui.utils.windshieldNote.WindshieldNoteTemplatesFragment;
import com.talnetix.amparcat.ui.widgets.AppAdultsOnly;
import com.talnetix.amparcat.utils.contact.ContactsHelper;
import com.talnetix.amparcat.utils.pago.PagoLoadingFragment;
import com.talnetix.amparcat.utils.pago.PagoPresenterFragment;

import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class UserListActivity extends BaseActivity {

    /**
     * Name given to every back-stack entry this activity creates. Stack depth is therefore read
     * from the entry count, never from this name.
     */
    private static final String BACK_STACK = "userList_backStack";

    /**
     * Intent extra key holding the screen selector string that onCreate switches on. The constants
     * below are the accepted values, together with a few literal strings matched directly in the
     * switch.
     */
    public static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";

    public static final String CAR_FRAGMENT = "car";
    public static final String PAYMENT_OPTIONS_FRAGMENT = "paymentOptionsFragment";
    public static final String ACTIVATE_DRIVING_LICENSE_FRAGMENT = "activateDrivingLicense";
    public static final String CHANGE_PASSWORD_FRAGMENT = "changePassword";
    public static final String BILLING_DATA_FRAGMENT = "billingData";
    public static final String LANGUAGE_FRAGMENT = "language";
    public static final String PARKING_SUBSCRIPTIONS_FRAGMENT = "parkingSubscriptions";
    public static final String PENALTY_POINTS_FRAGMENT = "penaltyPoints";
    public static final String SUSPEND_DRIVING_LICENSE_FRAGMENT = "suspendDrivingLicense";
    public static final String NOTIFICATION_TIMES_FRAGMENT = "notificationTimes";

    public static final String REWARDS_FRAGMENT = "rewards";

    public static final String CREDITS_FRAGMENT = "credits";
    public static final String RECHARGE_CREDITS_OPTIONS_FRAGMENT = "rechargeCredits";

    public static final String CAR_DOCUMENT_FRAGMENT = "carDocument";

    public static final String RENT_A_CAR_FRAGMENT = "rentACar";

    public static final String PAY_WITH_SMS_FRAGMENT = "payWithSms";
    public static final String NEARBY_PLACES_FRAGMENT = "nearbyPlaces";
    public static final String NEARBY_VENDORS_FRAGMENT = "nearbyVendors";
    public static final String NEARBY_SELF_PAY_FRAGMENT = "nearbySelfPay";
    public static final String CREDIT_PAYMENT_FRAGMENT = "creditPayment";
    public static final String CREDIT_BUNDLE_PAYMENT_FRAGMENT = "creditBundlePayment";
    public static final String PARKING_PAYMENT_FRAGMENT = "parkingPayment";
    public static final String BOOK_PARKING_PAYMENT_FRAGMENT = "bookParkingPayment";
    public static final String USER_DOCUMENT_FRAGMENT = "userDocument";
    public static final String PHONE_NUMBER_FRAGMENT = "phoneNumber";
    public static final String CARDS_FRAGMENT = "cards";
    public static final String AUTO_PARKING_FRAGMENT = "autoParking";
    public static final String CAR_ALERTS_FRAGMENT = "carAlerts";
    public static final String DATA_RECOVERY_FRAGMENT = "dataRecovery";
    public static final String INVOICES_FRAGMENT = "invoices";

    public static final String VENDOR_FRAGMENT = "vendors";
    public static final String VENDOR_SUBSCRIPTIONS_FRAGMENT = "vendorSubscriptions";
    public static final String VENDOR_SUBSCRIPTION_PAYMENT_FRAGMENT = "vendorSubscriptionPayment";
    public static final String REVOLUT_PROMOTIONAL_FRAGMENT = "revolutPromotional";


    public static final String PAYMENT_WALKTHROUGH_FRAGMENT = "paymentWalkThrough";

    public static final String PAYMENT_FLEET_FRAGMENT = "paymentFleet";

    public static final String PARKING_HISTORY_FRAGMENT = "parkingHistory";
    public static final String CREDITS_TRANS_FRAGMENT = "creditsTransactions";
    public static final String LOTO_FRAGMENT = "loto";
    public static final String CHECK_PARKING_REGISTRATION_FRAGMENT = "checkParkingRegistration";


    public static final String WINDSHIELD_NOTES_FRAGMENT = "windshieldNotes";

    public static final String PARKING_SUBSCRIPTION_FRAGMENT = "parkingSubscription";

    public static final String RENEW_SESSION_FRAGMENT = "renew_session";

    private View adultsOnlyView;
    /**
     * Built in onCreate with a supplier of the current BaseFragment, so it always sees whichever
     * fragment is visible when it runs, not the fragment that existed at creation time.
     */
    private UserListActivityLocationHandler locationHandler;

    /**
     * Shortest launcher: no extras, and a new task only when the context is not an Activity.
     */
    public static void start(Context context, String fragmentType) {
        start(context, fragmentType, null);
    }

    public static void start(Context context, String fragmentType, Map<String, Object> extras) {
        start(context, fragmentType, extras, false);
    }

    /**
     * Launches for a result without forcing a new task. The result comes back through
     * onActivityResult of fromActivity.
     */
    public static void startForResult(Activity fromActivity, String fragmentType, Map<String, Object> extras, int requestCode) {
        startForResult(fromActivity, fragmentType, extras, false, requestCode);
    }

    /**
     * Builds the launch intent. Only Parcelable, Boolean and String extra values are copied; any
     * other type, and any null value, is silently dropped because every instanceof check fails.
     * Parcelable is tested first, so a value that is Parcelable is stored as Parcelable.
     */
    public static Intent createIntent(Context context, String fragmentType, Map<String, Object> extras, Boolean newTask) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra(FRAGMENT_TYPE, fragmentType);

        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                String key = entry.getKey();

                // Parceler-wrapped models, such as the Car read under "CAR_KEY" in onCreate,
                // arrive here as Parcelable values.
                if (entry.getValue() instanceof android.os.Parcelable) {
                    intent.putExtra(key, (android.os.Parcelable) entry.getValue());
                }
                else if (entry.getValue() instanceof Boolean) {
                    intent.putExtra(key, (Boolean) entry.getValue());
                }
                else if (entry.getValue() instanceof String) {
                    intent.putExtra(key, (String) entry.getValue());
                }
            }
        }

        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as an application context, so that case always gets the flag, even when
        // newTask is false.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    /**
     * Returns silently on a null context instead of throwing, so calls made after a screen has
     * gone away simply do nothing.
     */
    public static void start(Context context, String fragmentType, Map<String, Object> extras, Boolean newTask) {
        if (context == null) {
            return;
        }

        Intent intent = UserListActivity.createIntent(context, fragmentType, extras, newTask);

        context.startActivity(intent);
    }
    /**
     * Same null guard as start, but delivers the result to fromActivity under requestCode.
     */
    public static void startForResult(Activity fromActivity, String fragmentType, Map<String, Object> extras, Boolean newTask, int requestCode) {
        if (fromActivity == null) {
            return;
        }

        Intent intent = UserListActivity.createIntent(fromActivity, fragmentType, extras, newTask);

        fromActivity.startActivityForResult(intent, requestCode);
    }
    /**
     * Lighter variant with no extras and no null check; it never adds FLAG_ACTIVITY_NEW_TASK
     * because an Activity is always the context.
     */
    public static void startForResult(Activity activity, String fragmentType, int requestCode) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra(FRAGMENT_TYPE, fragmentType);

        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * The activity argument only serves as the Intent context. Calling startActivityForResult on
     * the fragment routes the result to that fragment's onActivityResult instead of the
     * activity's.
     */
    public static void startForResult(Activity activity,Fragment fragment, String fragmentType, int requestCode) {
        Intent intent = new Intent(activity, UserListActivity.class);
        intent.putExtra(FRAGMENT_TYPE, fragmentType);

        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any fragment exists; the method reference defers the lookup until the
        // handler actually needs a fragment.
        locationHandler = new UserListActivityLocationHandler(this, this::getCurrentBaseFragment);

        setContentView(R.layout.activity_root);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Forces a white toolbar background whatever the theme supplies.
            int white = ResourcesCompat.getColor(getResources(), R.color.white, null);
            actionBar.setBackgroundDrawable(new ColorDrawable(white));
        }

        // Extras written by createIntent, or only FRAGMENT_TYPE when one of the simpler
        // startForResult overloads was used.
        Bundle bundle = getIntent().getExtras();

        String type = bundle.getString(FRAGMENT_TYPE);


        // A fresh fragment is built on every onCreate, recreation included. It is only attached
        // when there is no saved state; otherwise the instance is discarded.
        Fragment fragment;

        // Cases written as literal strings, such as "CardsV2Fragment" or "AdministrativeMessages",
        // have no constant. Callers must pass exactly that text or the default branch closes the
        // screen.
        switch (type) {
            case PARKING_PAYMENT_FRAGMENT:
                // Most factory-built screens receive the whole extras bundle and read their own
                // keys from it, so the keys a caller puts in the extras map must match what that
                // fragment expects.
                fragment = ParkingPaymentFragment.Companion.createWith(getIntent().getExtras());
                break;
            case BOOK_PARKING_PAYMENT_FRAGMENT:
                fragment = BookParkingStep1PaymentFragment.Companion.createWith(getIntent().getExtras());
                break;
            case CAR_FRAGMENT:
                // Expects a Car wrapped with Parceler under "CAR_KEY". createIntent stores it as a
                // Parcelable, and unwrap restores the model.
                Car car = Parcels.unwrap(getIntent().getParcelableExtra("CAR_KEY"));
                fragment = CarFragment.Companion.createWith(car);
                break;
            case NEARBY_PLACES_FRAGMENT:
                fragment = new NearbyPlacesFragment();
                break;
            case NEARBY_VENDORS_FRAGMENT:
                fragment = NearbyVendorsFragment.Companion.createWith(getIntent().getExtras());
                break;
            case NEARBY_SELF_PAY_FRAGMENT:
                fragment = new NearbySelfPayFragment();
                break;
            case VENDOR_FRAGMENT:
                fragment = VendorListFragment.Companion.createWith(getIntent().getExtras());
                break;
            case VENDOR_SUBSCRIPTIONS_FRAGMENT:
                fragment = SubscriptionListFragment.Companion.createWith(getIntent().getExtras());
                break;
            case VENDOR_SUBSCRIPTION_PAYMENT_FRAGMENT:
                fragment = DocumentVendorSubscriptionPaymentFragment.Companion.createWith(getIntent().getExtras());
                break;
            case AUTO_PARKING_FRAGMENT:
                // Shows the terms screen only when a user is signed in and has auto parking turned
                // off. With no user, or with auto parking already on, the feature screen opens
                // directly.
                if (SessionUtils.getAppUser() != null && !SessionUtils.getAppUser().getAutoParking()) {
                    fragment = new AcceptTermsFragment();
                } else {
                    fragment = new AutoParkingFragment();
                }
                break;
            case CHECK_PARKING_REGISTRATION_FRAGMENT:
                fragment = new CheckParkingRegistrationFragment();
                break;
            case PAY_WITH_SMS_FRAGMENT:
                fragment = new PayWithSmsFragment();
                break;
            case PAYMENT_OPTIONS_FRAGMENT:
                fragment = PaymentOptionsFragment.Companion.createWith(getIntent().getExtras());
                break;
            case RENT_A_CAR_FRAGMENT:
                fragment = new RentalCarsFragment();
                break;
            case CREDIT_PAYMENT_FRAGMENT:
                fragment = CreditPaymentFragment.Companion.createWith(getIntent().getExtras());
                break;
            case CREDIT_BUNDLE_PAYMENT_FRAGMENT:
                fragment = CreditBundlePaymentFragment.Companion.createWith(getIntent().getExtras());
                break;
            case USER_DOCUMENT_FRAGMENT:
                fragment = UserDocumentFragment.Companion.createWith(getIntent().getExtras());
                break;
            case CARDS_FRAGMENT:
                fragment = new CardsFragment();
                break;
            case "CardsV2Fragment":
                fragment = CardsV2Fragment.with(getIntent().getExtras());
                break;

            case PHONE_NUMBER_FRAGMENT:
                // The only screen built from the full Intent rather than from its extras bundle.
                fragment = PhoneNumberFragment.Companion.withIntent(getIntent());
                break;
            case ACTIVATE_DRIVING_LICENSE_FRAGMENT:
                fragment = new ActivateDrivingLicenseFragment();
                break;
            case CHANGE_PASSWORD_FRAGMENT:
                fragment = new ChangePasswordFragment();
                break;
            case BILLING_DATA_FRAGMENT:
                fragment = new BillingDataFragment();
                break;
            case LANGUAGE_FRAGMENT:
                fragment = new LanguageFragment();
                break;
            case PENALTY_POINTS_FRAGMENT:
                fragment = new PenaltyPointsFragment();
                break;
            case SUSPEND_DRIVING_LICENSE_FRAGMENT:
                fragment = new SuspendDrivingLicenseFragment();
                break;
            case REWARDS_FRAGMENT:
                fragment = RewardsTabsFragment.Companion.createWith(getIntent().getExtras());
                break;

            case "CreditPackagesFragment":
                fragment = RechargeCreditsPackagesFragment.Companion.createWith(getIntent().getExtras());
                break;

            case "PartnerCampaignFragment":
                fragment = PartnerCampaignFragment.Companion.createWith(getIntent().getExtras());
                break;

            case REVOLUT_PROMOTIONAL_FRAGMENT:
                // This is the only case that changes the activity theme, giving this screen its
                // own toolbar menu title style.
                setTheme(R.style.MaterialToolbarMenuTitleBlue);
                fragment = new RevolutPromotionalFragment();
                break;
            case PAYMENT_WALKTHROUGH_FRAGMENT:
                fragment = new PaymentWalkthroughV2Fragment();
                break;
            case PAYMENT_FLEET_FRAGMENT:
                fragment = PaymentFleetFragment.Companion.createWith(getIntent().getExtras());
                break;
            case CAR_DOCUMENT_FRAGMENT:
                fragment = CarDocumentFragment.Companion.createWith(getIntent().getExtras());
                break;
            case NOTIFICATION_TIMES_FRAGMENT:
                fragment = NotificationSettingsFragment.Companion.createWith(getIntent().getExtras());
                break;
            case DATA_RECOVERY_FRAGMENT:
                fragment = new DataRecoveryFragment();
                break;
            case "GDPRFragment":
                fragment = new GDPRFragment();
                break;
            case "GDPRPoliciesFragment":
                fragment = new GDPRPoliciesFragment();
                break;
            case CAR_ALERTS_FRAGMENT:
                fragment = CarAlertsFragment.Companion.createWith(getIntent().getExtras());
                break;
            case INVOICES_FRAGMENT:
                fragment = new InvoicesFragment();
                break;

            case PARKING_HISTORY_FRAGMENT:
                fragment = new ParkingHistoryFragmentV2();
                break;
            case LOTO_FRAGMENT:
                fragment = LotoTabsFragment.Companion.createWith(getIntent().getExtras());
                break;
            case CREDITS_TRANS_FRAGMENT:
                fragment = new CreditsTransfListFragment();
                break;
            case CREDITS_FRAGMENT:
                fragment = new CreditsV2Fragment();
                break;
            case RECHARGE_CREDITS_OPTIONS_FRAGMENT:
                fragment = RechargeCreditsPaymentMethodFragment.Companion.createWith(getIntent().getExtras());
                break;
            case "RechargeCreditsPickAccountFragment":
                fragment = RechargeCreditsPickAccountFragment.Companion.createWith(getIntent().getExtras());
                break;


            case PARKING_SUBSCRIPTIONS_FRAGMENT:
                fragment = new ParkingSubscriptionsV2Fragment();
                break;
            case "PagoLoadingFragment":
                fragment = new PagoLoadingFragment();
                break;
            case "PagoPresenterFragment":
                // Built by a factory that takes no arguments, so any extras passed for this type
                // are ignored.
                fragment = PagoPresenterFragment.Companion.create();
                break;
            case WINDSHIELD_NOTES_FRAGMENT:
                fragment = new WindshieldNoteTemplatesFragment();
                break;
            case PARKING_SUBSCRIPTION_FRAGMENT:
                fragment = ParkingSubscriptionFragment.Companion.createWith(getIntent().getExtras());
                break;
            case "AdministrativeMessages":
                fragment = new AdministrativeMessagesFragment();
                break;
            case RENEW_SESSION_FRAGMENT:
                fragment = RenewSessionFragment.Companion.createWith(getIntent().getExtras());
                break;
            default:
                // An unknown type ends the activity at once; nothing is attached and the toolbar
                // setup is skipped.
                finish();
                return;
        }

        // With the default clearing, this first fragment becomes the single back-stack entry.
        // onBackPressed depends on that: at a count of 1 it finishes instead of popping.
        // On recreation the restored stack is kept and only the title and toolbar are applied.
        if (savedInstanceState == null) {
            // Clears anything already present (nothing, on a fresh start) and commits the first
            // fragment as a replace.
            replaceFragment(fragment);
        } else if (getCurrentBaseFragment() != null) {
            // The restored top fragment decides the title and toolbar state, because the
            // activity's own settings are not carried over the way the fragment stack is.
            updateTitle(getCurrentBaseFragment());
        }
    }

    /**
     * Animated by default; the new screen slides in from the right.
     */
    public void addFragment(Fragment fragment) {
        addFragment(fragment, true);
    }

    /**
     * Pushes a screen on top of the current one without removing it, so back reveals the previous
     * screen. For example, an initial stack of 1 becomes 2, and one back press returns to the
     * first screen.
     */
    public void addFragment(Fragment fragment, boolean animated) {
        // Transactions on a finishing or destroyed activity would be lost or fail, so the request
        // is dropped.
        if (isFinishing() || isDestroyed()) {
            //not allowed because the UserListActivity is finishing or destroyed
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager == null) {
            return;
        }

        // After state has been saved, commit() throws IllegalStateException, so the screen is
        // silently not shown instead of crashing.
        if (fragmentManager.isStateSaved()) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (animated) {
            // The four animations are enter, exit, pop-enter and pop-exit, so popping the entry
            // plays the reverse slide.
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_from_right_short, R.anim.slide_out_to_left_short,
                    R.anim.slide_in_from_left_short, R.anim.slide_out_to_right_short);
        }

        // Adds rather than replaces: the previous fragment stays in the container beneath the new
        // one.
        fragmentTransaction.add(R.id.ar_root, fragment);
        fragmentTransaction.addToBackStack(BACK_STACK);
        fragmentTransaction.commit();

        if (fragment instanceof BaseFragment) {
            // commit() is asynchronous, so the toolbar is updated from the fragment object before
            // it is actually attached.
            updateTitle((BaseFragment) fragment);
        }
    }

    /**
     * Applies the fragment's toolbar preferences. A positive string resource id wins over the
     * plain title; when neither is set, the previous screen's title stays.
     */
    private void updateTitle(BaseFragment fragment) {
        if (fragment.getTitleResId() > 0) {
            setTitle(fragment.getTitleResId());
        } else if (fragment.getTitle() != null) {
            setTitle(fragment.getTitle());
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            // Every screen explicitly shows or hides the toolbar, so a hidden toolbar does not
            // carry over to the next screen.
            if (fragment.getHidesToolbar()) {
                actionBar.hide();
            } else {
                actionBar.show();
            }

            if (fragment.getShowAdultsOnly()) {
                // The badge view is created once and then reused; later screens only toggle
                // whether the custom view is displayed.
                if (actionBar.getCustomView() == null) {
                    AppAdultsOnly appAdultsOnly = new AppAdultsOnly(this);
                    actionBar.setCustomView(appAdultsOnly, new ActionBar.LayoutParams(
                            ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.WRAP_CONTENT,
                            Gravity.END
                    ));
                }
                actionBar.setDisplayShowCustomEnabled(true);
            } else {
                actionBar.setDisplayShowCustomEnabled(false);
            }
        }
    }

    /**
     * Pops the top entry synchronously, so by the time it returns the previous fragment is back in
     * the container. The boolean result is ignored, so an empty stack is a no-op.
     */
    public void removeLast() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    /**
     * Defaults to wiping the whole stack, which leaves the new screen as the only entry, so a
     * later back press finishes the activity.
     */
    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    /**
     * With clearing, every fragment and entry is removed first. Without clearing, the top entry is
     * popped at once and the new fragment takes its place, keeping the depth: a stack of 3 drops
     * to 2 and then returns to 3 on commit.
     */
    public void replaceFragment(Fragment fragment, Boolean clearAllFragmentsFromStack) {
        if (clearAllFragmentsFromStack) {
            clearFragments();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!clearAllFragmentsFromStack) {
            // Runs synchronously although the transaction above was already begun. The replace
            // below is only recorded afterwards, so it applies on top of the popped state.
            removeLast();
        }
        // Replace removes whatever fragments remain in R.id.ar_root before adding this one.
        transaction.replace(R.id.ar_root, fragment);
        transaction.addToBackStack(BACK_STACK);
        // Queued after the removals and the pop issued by clearFragments; pending operations run
        // in order, so the new entry ends up alone on the stack.
        transaction.commit();

        if (fragment instanceof BaseFragment) {
            // Same early toolbar update as in addFragment, done before the asynchronous commit
            // runs.
            updateTitle((BaseFragment) fragment);
        }
    }

    /**
     * Removes every attached fragment, each in its own queued transaction, then queues a pop of
     * all back-stack entries. Nothing here executes immediately.
     */
    private void clearFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        for (Fragment f : fragments) {
            getSupportFragmentManager().beginTransaction().remove(f).commit();
        }

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, since all of them share
        // BACK_STACK.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow follows the same path as the system back button, so fragment
            // interception and the last-entry finish apply to both.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the fragment in the container is told about the resume; fragments stacked beneath
        // it by addFragment are not.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ar_root);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onResumeActivity();
        }

        // Runs after the fragment has been notified, so the handler sees the fragment in its
        // resumed state.
        locationHandler.onActivityResume();
    }

    /**
     * Returns the fragment currently shown in R.id.ar_root, which after addFragment is the most
     * recently added one.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.ar_root);
    }

    /**
     * Returns null for a plain Fragment or an empty container, so every caller checks for null
     * before using the result.
     */
    private BaseFragment getCurrentBaseFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        // The visible fragment gets the first chance to handle back; returning true stops both
        // popping and finishing.
        BaseFragment baseFragment = getCurrentBaseFragment();
        if (baseFragment != null && baseFragment.onBackPressed()) {
            return;
        }

        Log.d("UserListAcitvity", "onBackPress count=" + getSupportFragmentManager().getBackStackEntryCount());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A count of 1 means only the initial screen is left, so back finishes the activity
        // instead of leaving an empty container.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            try {
                // Synchronous, so the lookup below already finds the screen that was revealed.
                fragmentManager.popBackStackImmediate();
                Fragment fid = fragmentManager.findFragmentById(R.id.ar_root);
                Log.d("UserListAcitvity", "onBackPress fid=" + fid);
                if (fid instanceof BaseFragment) {
                    ((BaseFragment) fid).onBackInStack();
                    updateTitle(((BaseFragment) fid));
                }
            } catch (Exception e) {
                // Failures while popping are logged and swallowed, so the activity stays open on
                // whatever screen remains.
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    /**
     * Starts a location request through the handler, which works with the fragment shown at that
     * moment.
     */
    public void requestLocationWithHandler() {
        locationHandler.request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every permission result goes to the shared contacts helper first, whatever the request
        // code, and then to the visible fragment; each one must ignore codes it did not request.
        ContactsHelper.Companion.getShared().onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ar_root);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onUserListRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from requests started on this activity arrive here; requests started
        // through a fragment go to that fragment instead. The visible fragment gets them through
        // its own method.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.ar_root);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onUserListActivityResult(requestCode, resultCode, data);
        }
    }
}
