/*
 * Lets the user pick a parking duration or package for a place, either for a new parking or for an
 * existing one passed in the intent. onCreate reads the parking, or else the place and car
 * coordinates, then wires the card/credit segment selector and the auto-extend toggle. It fills
 * the PaymentOptionsAdapter from the current PlaceOrder, loading options first when the order has
 * none. Adapter callbacks come back here: minute choices open ParkingSummaryActivity, while
 * bundles first pass a price check against the area's hourly rate. Bundles and payment options
 * both end in sendIntent, which stores the toggle state on the order and opens
 * ParkingPaymentFragment. The payment mode saved in SessionUtils is shared state read by the
 * visibility rules and by the adapter refresh.
 */
package com.talnetix.amparcat.ui.payment.paymentOptions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.Parking;
import com.talnetix.amparcat.model.ParkingBundle;
import com.talnetix.amparcat.model.ParkingCreditBundle;
import com.talnetix.amparcat.model.PaymentOption;
import com.talnetix.amparcat.model.Place;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.ui.adapters.PriceAdapterListener;
import com.talnetix.amparcat.ui.base.ToolbarActivity;
import com.talnetix.amparcat.ui.payment.summary.ParkingSummaryActivity;
import com.talnetix.amparcat.ui.payment.summary.parking.ParkingPaymentFragment;
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.DateUtils;
import com.talnetix.amparcat.utils.order.PlaceOrder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.parceler.Parcels;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class PresetDurationActivity extends ToolbarActivity implements PriceAdapterListener, PaymentOptionsAdapter.Listener {

    /**
     * Unit constants used by the schedule price check in verifyShouldSendIntent.
     */
    private static final int HOUR_IN_MIN = 60;
    private static final int HOUR_IN_SEC = 3600;
    private static final int MINUTE_IN_SEC = 60;

    private static final String TAG = "PresetDurationActivity";
    @BindView(R.id.segmented_control)
    SegmentedControl segmentedControl;
    @BindView(R.id.autoExtend)
    ToggleOptionView autoExtend;
    /**
     * Where the car is: taken from the intent for a new parking, or built from the existing
     * parking's latitude and longitude.
     */
    private LatLng carCoordinates;
    @BindView(R.id.prices_rv)
    RecyclerView pricesRV;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.emptyText)
    View emptyView;
    private PaymentOptionsAdapter paymentAdapter;
    private Place place;
    private Parking parking;

    /**
     * Intent extra keys read in onCreate and reused when starting ParkingSummaryActivity, so both
     * screens use the same names.
     */
    public static final String KEY_COORDINATES = "KEY_COORDINATES";
    public static final String KEY_PARKING = "KEY_PARKING";
    public static final String KEY_PLACE = "KEY_PLACE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preset_duration);
        ButterKnife.bind(this);

        // An existing parking takes precedence: when present, its place, position and auto-extend
        // flag are used instead of the separate extras.
        parking = Parcels.unwrap(getIntent().getParcelableExtra(KEY_PARKING));
        PlaceOrder.Companion.getCurrentOrder().getCanPayWithCredits();
        if(parking == null) {
            place = Parcels.unwrap(getIntent().getParcelableExtra(KEY_PLACE));
            carCoordinates = getIntent().getParcelableExtra(KEY_COORDINATES);
            autoExtend.setChecked(SessionUtils.getAppUser().getAutoExtend());
        } else {
            place = parking.getPlace();
            carCoordinates = new LatLng(parking.getLatitude(), parking.getLongitude());
            autoExtend.setChecked(parking.isAutoExtend());
        }
        // Without a place there is nothing to price, so the screen closes before any further view
        // setup.
        if (place == null) {
            finish();
            return;
        }
        // Toggling writes to the server only for an existing parking; for a new one the state is
        // read later from the toggle in sendIntent and onChooseAnotherTimeClicked.
        autoExtend.setOnCheckedChange((checked) -> {
            if(parking != null) {
                parking.setAutoExtend(checked);
                SessionUtils.INSTANCE.getParking().setParking(parking.getId(), checked, (response, error) -> {
                    if(response != null && response.getData().getParking() != null) {
                        Log.d("PresetDurationActivity", "autoExtendParking success parking=" + response.getData().getParking().toString());
                    }
                    return Unit.INSTANCE;
                });
            }
            return null;
        });
        // Hidden only for a new parking paid by card; the same rule is reapplied on segment change
        // and after options load, because the saved mode can change in between.
        autoExtend.setVisibility(SessionUtils.INSTANCE.isParkingPaymentModeCard() && parking == null ? View.GONE : View.VISIBLE);

        setUpToolbar();

        pricesRV.setLayoutManager(new LinearLayoutManager(this));
        paymentAdapter = new PaymentOptionsAdapter(place, this);
        pricesRV.setAdapter(paymentAdapter);

        segmentedControl.setTypeFace(ResourcesCompat.getFont(this, R.font.sf_compact_text_heavy));
        segmentedControl.forceLayout();
        segmentedControl.setVisibility(PlaceOrder.Companion.getCurrentOrder().getCreditsDisabled() ?
                View.GONE :
                View.VISIBLE);
        // Segment 0 saves card mode and any other segment saves credit; the adapter is then
        // refreshed so its prices follow the new mode.
        segmentedControl.addOnSegmentSelectListener((item, isSelected, isReselected) -> {
            SessionUtils.saveParkingPaymentMode(item.getAbsolutePosition() == 0 ?
                    "card" :
                    "credit");

            autoExtend.setVisibility(SessionUtils.INSTANCE.isParkingPaymentModeCard() && parking == null ? View.GONE : View.VISIBLE);
            paymentAdapter.update();
        });
        // A fleet order forces the credit segment and hides the selector; otherwise the saved mode
        // picks the segment, and any value other than card maps to segment 1.
        if(PlaceOrder.Companion.getCurrentOrder().getFleet() != null) {
            Log.d(TAG, "fleet detected; will disable payment mode");
            segmentedControl.setSelectedSegment(1);
            segmentedControl.setVisibility(View.GONE);
        } else {
            segmentedControl.setSelectedSegment(SessionUtils.getParkingPaymentMode().equals("card") ? 0 : 1);
        }

        // With no options cached on the order, the list is swapped for the loading view until
        // loadPaymentOptions calls back; the callback ignores its argument and rereads the valid
        // options from the order.
        if(PlaceOrder.Companion.getCurrentOrder().getPaymentOptions().isEmpty()) {
            pricesRV.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            PlaceOrder.Companion.getCurrentOrder().loadPaymentOptions((options) -> {
                populateOptions(PlaceOrder.Companion.getCurrentOrder().getPaymentValidOptions());
                return null;
            });
        } else {
            populateOptions(PlaceOrder.Companion.getCurrentOrder().getPaymentValidOptions());
        }
    }

    private void populateOptions(List<PaymentOption> options) {
        // When credits cannot be used, card mode is saved and the selector hidden before the
        // toggle rule below reads the mode.
        if(PlaceOrder.Companion.getCurrentOrder().getCanPayWithCredits() == false) {
            SessionUtils.saveParkingPaymentMode("card");
            segmentedControl.setVisibility(View.GONE);
        }
        pricesRV.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        paymentAdapter.setOptions(options);
        // After options load, the toggle is hidden only for a new parking paid by card.
        autoExtend.setVisibility(SessionUtils.INSTANCE.isParkingPaymentModeCard() && parking == null ? View.GONE : View.VISIBLE);
        // The empty message shows only when the adapter ends up with zero items.
        emptyView.setVisibility(((paymentAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE));
    }

    private void setUpToolbar() {
        setTitle(getString(R.string.select_duration));
        showBackButton(true);
    }

    /**
     * Only stores the toggle state on the order; this click does nothing else here.
     */
    @OnClick(R.id.choose_another_time_tv)
    void onChooseAnotherTimeClicked() {
        PlaceOrder.Companion.getCurrentOrder().setAutoExtend(autoExtend.getChecked());
    }

    @Override
    public void onMinutesOptionClicked(int minutes) {
        AnalyticsUtils.ParkingFlow.trackParkingEvent("button Selectare Durata");
        Intent intent = new Intent(this, ParkingSummaryActivity.class);
        intent.putExtra(KEY_PLACE, Parcels.wrap(place));
        intent.putExtra(KEY_PARKING, Parcels.wrap(parking));
        intent.putExtra(KEY_COORDINATES, carCoordinates);
        intent.putExtra("KEY_TIME", minutes);

        startActivity(intent);
    }

    @Override
    public void onParkingBundleClicked(ParkingBundle bundle) {
        verifyAndSendIntent(bundle);
    }

    @Override
    public void onParkingCreditBundleClicked(ParkingCreditBundle bundle) {
        verifyAndSendIntent(bundle);
    }

    /**
     * Card bundles are compared against the area's money price, and credit bundles (next overload)
     * against its credit price.
     */
    private void verifyAndSendIntent(ParkingBundle bundle) {
        verifyShouldSendIntent(place.getArea().getPrice(), bundle.getPrice(), (shouldSendIntent) -> {
            sendIntent(bundle);
        });
    }

    private void verifyAndSendIntent(ParkingCreditBundle bundle) {
        verifyShouldSendIntent(place.getArea().getPriceCredits(), bundle.getPrice(), (shouldSendIntent) -> {
            sendIntent(bundle);
        });
    }

    @Override
    public void onPaymentOptionSelected(PaymentOption option) {
        // Schedulable options get the order's minimum and start date set to
        // DateUtils.getCurrentDay() when isBeforeTodaySchedule is true, else to getCurrentDay(1);
        // other options clear both dates.
        PlaceOrder currentOrder = PlaceOrder.Companion.getCurrentOrder();
        if(currentOrder != null) {
            currentOrder.setPaymentOption(option);
            if(option.getAppSchedulableType() != null) {
                Date currentDay = (currentOrder.isBeforeTodaySchedule()) ? DateUtils.getCurrentDay() : DateUtils.getCurrentDay(1) ;
                currentOrder.setMinimumDate(currentDay);
                currentOrder.setStartDate(currentDay);
            } else {
                currentOrder.setMinimumDate(null);
                currentOrder.setStartDate(null);
            }
        }
        sendIntent("KEY_PAYMENT_OPTION", Parcels.wrap(option));
    }

    /**
     * Estimates what paying at the hourly rate until the first schedule ends would cost and, if
     * that is cheaper than the bundle, asks before continuing. Example: at 14:30:00 time is 52200
     * seconds; with an end time of 64800 that leaves 12600 seconds, or 210 minutes, so a rate of
     * 2.0 gives 2.0 × 210 / 60 = 7.0, and a bundle priced 10 triggers the dialog.
     */
    private void verifyShouldSendIntent(float cmmdtyPrice, float bundlePrice, IVerifyCallback callback) {
        // check if endTime date is lower day schedule end date and shows material dialog
        Calendar calendar = Calendar.getInstance();
        // Seconds since local midnight, the same scale as the schedule end time it is subtracted
        // from.
        long time = (calendar.get(Calendar.HOUR_OF_DAY)) * HOUR_IN_SEC + calendar.get(Calendar.MINUTE) * MINUTE_IN_SEC + calendar.get(Calendar.SECOND); // current time in seconds

        // With no schedules there is no end time to price against, so the selection proceeds
        // straight away.
        if (place.getSchedules() == null || place.getSchedules().size() == 0) {
            callback.onShouldSendIntent(true);
            return;
        }

        // Only the first schedule in the list is considered.
        long scheduleSeconds = place.getSchedules().get(0).getEndTime() - time; // time to the end of schedule

        // toMinutes truncates, so 90 seconds counts as 1 minute.
        long minutesLeft = TimeUnit.SECONDS.toMinutes(scheduleSeconds);
        float myPrice = cmmdtyPrice * minutesLeft / HOUR_IN_MIN;

        // Only the positive button continues; cancelling or dismissing leaves the callback
        // uncalled and the user stays on this screen.
        if (myPrice < bundlePrice) {
            new MaterialDialog.Builder(this)
                    .title(R.string.better_idea)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.continue_anyway)
                    .content(R.string.better_price)
                    .onPositive((dialog, which) -> {
                        callback.onShouldSendIntent(true);
                    })
                    .show();
        } else {
            callback.onShouldSendIntent(true);
        }
    }

    /**
     * Invoked when the selection should go ahead; every call site here passes true.
     */
    private interface IVerifyCallback {
        void onShouldSendIntent(boolean status);
    }

    private void sendIntent(ParkingBundle bundle) {
        sendIntent("KEY_BUNDLE", Parcels.wrap(bundle));
    }

    private void sendIntent(ParkingCreditBundle bundle) {
        sendIntent("KEY_CREDIT_BUNDLE", Parcels.wrap(bundle));
    }

    /**
     * Common end of bundle and payment option selection: logs the analytics event, copies the
     * toggle state into the current order, then opens the payment fragment.
     */
    private void sendIntent(String key, Parcelable value) {
        AnalyticsUtils.ParkingFlow.trackParkingEvent("button Parcare pe Zi");
        PlaceOrder.Companion.getCurrentOrder().setAutoExtend(autoExtend.getChecked());
        ParkingPaymentFragment.Companion.open(this);
    }

    private void updatePaymentModes() {
    }
}
