/*
 * Shows a payment summary for a parking order and sends it to the backend. Most of what it
 * displays comes from the shared current PlaceOrder, which onCreate, onResume, the payment-mode
 * buttons and the pay button all read and update. updateParkingInfo redraws the place, duration,
 * price, payment-mode buttons, auto-extend toggle and info message, then reapplies the chosen car
 * through setUpCarNumber. setUpCardNumber decides whether a card row appears and which card is
 * selected. Car and card pickers report back through onActivityResult, and paying either opens a
 * returned payment URL or stores the user and returns to HomeActivity.
 */
package com.talnetix.amparcat.ui.payment.summary;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.AppUser;
import com.talnetix.amparcat.model.Car;
import com.talnetix.amparcat.model.Card;
import com.talnetix.amparcat.model.Parking;
import com.talnetix.amparcat.model.ParkingBundle;
import com.talnetix.amparcat.model.ParkingCreditBundle;
import com.talnetix.amparcat.model.PaymentOption;
import com.talnetix.amparcat.model.Place;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.events.StartCounterEvent;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.CreateParkingV2ResponseData;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.sync.AmParcatApi;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.account.car.CarNumbersActivity;
import com.talnetix.amparcat.ui.account.card.CardsV2Fragment;
import com.talnetix.amparcat.ui.base.ToolbarActivity;
import com.talnetix.amparcat.ui.credits.InsufficientCreditsActivity;
import com.talnetix.amparcat.ui.home.HomeActivity;
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.BusHelper;
import com.talnetix.amparcat.utils.CardUtils;
import com.talnetix.amparcat.utils.FeedbackUtils;
import com.talnetix.amparcat.utils.FormatUtils;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.utils.UIUtils;
import com.talnetix.amparcat.utils.UrlUtils;
import com.talnetix.amparcat.utils.order.PlaceOrder;

import java.util.List;

import org.parceler.Parcels;

public class ParkingSummaryActivity extends ToolbarActivity {

    private static final String TAG = "ParkingSummaryActivity";

    /**
     * Request codes let onActivityResult tell a result from the car picker apart from a result
     * from the card picker.
     */
    private static final int CAR_REQUEST_CODE = 101;
    private static final int CARD_REQUEST_CODE = 102;

    /**
     * Intent extra keys. onCreate reads the place, parking and both bundles as Parceler-wrapped
     * values, and reads the coordinates and time directly.
     */
    public static final String KEY_PLACE = "KEY_PLACE";
    public static final String KEY_PARKING = "KEY_PARKING";
    public static final String KEY_COORDINATES = "KEY_COORDINATES";
    public static final String KEY_BUNDLE = "KEY_BUNDLE";
    public static final String KEY_CREDIT_BUNDLE = "KEY_CREDIT_BUNDLE";
    public static final String KEY_TIME = "KEY_TIME";
    public static final String KEY_PAYMENT_OPTION = "KEY_PAYMENT_OPTION";

    @BindView(R.id.apd_tv_street)
    TextView mStreetTV;
    @BindView(R.id.apd_tv_time)
    TextView mTimeTV;
    @BindView(R.id.apd_tv_price)
    TextView mPriceTV;
    @BindView(R.id.apd_tv_car_number)
    TextView mCarNumberTV;

    @BindView(R.id.infoTV)
    TextView infoTV;
    @BindView(R.id.infoContainer)
    View infoContainer;
    @BindView(R.id.infoSeparator)
    View infoSeparator;

    @BindView(R.id.apd_bt_change_car)
    TextView mChangeCarBT;

    @BindView(R.id.apd_bt_change_to_credits)
    TextView mChangeToCreditsTV;

    @BindView(R.id.apd_bt_change_to_card)
    TextView mChangeToCardTV;

    @BindView(R.id.apd_tv_credits)
    TextView mCreditsTV;
    @BindView(R.id.card_number_tv)
    TextView mCardNumberTV;
    @BindView(R.id.apd_btn_pay)
    Button mPayBT;

    @BindView(R.id.apd_bt_add_car)
    TextView mAddCarBT;
    @BindView(R.id.apd_bt_change_card)
    TextView changeCardButton;
    @BindView(R.id.card_expired_tv)
    TextView mCardExpiredTV;
    @BindView(R.id.autoExtend)
    ToggleOptionView autoExtend;
    @BindView(R.id.apd_pb_pay_loading)
    ProgressBar mPaymentLoadingPB;

    @BindView(R.id.apd_ll_card_container)
    LinearLayout mCardContainerLL;
    @BindView(R.id.apd_v_card_container_separator)
    View mCardContainerSeparatorV;
    @BindView(R.id.price_credits_container)
    LinearLayout priceCreditsContainer;
    @BindView(R.id.price_card_container)
    LinearLayout priceCardContainer;

    private Place mPlace;
    /**
     * Set only when the intent carries an existing parking. While it is non-null, setUpCarNumber
     * locks the car to that parking's car.
     */
    private Parking mParking;
    private LatLng mCarCoordinates;
    private ParkingBundle mParkingBundle;
    private ParkingCreditBundle mParkingCreditBundle;
    /**
     * Holds -1 when the launching intent has no KEY_TIME extra.
     */
    private int mParkingTimeMinutes;
    /**
     * Car number shown on screen and sent with the payment. setUpCarNumber resets it to an empty
     * string when no car can be picked.
     */
    private String selectedCarNumber;
    /**
     * The user's default card when chooseDefault is true, or null when another card will be
     * entered. A card payment is blocked if this card is expired.
     */
    private Card selectedCard;
    /**
     * Stays true until the card picker returns KEY_CHOOSE_ANOTHER as true. It decides both the
     * card row text and whether the default card id is sent when paying.
     */
    private boolean chooseDefaultCard = true;
    /**
     * True from the pay click until the API callback runs. It keeps setUpCarNumber from enabling
     * the pay button again while the request is in flight.
     */
    private boolean paymentPending = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details);
        ButterKnife.bind(this);

        // These models are wrapped with Parceler and must be unwrapped. The coordinates extra is a
        // plain Parcelable and is read as is.
        mPlace = Parcels.unwrap(getIntent().getParcelableExtra(KEY_PLACE));
        mParking = Parcels.unwrap(getIntent().getParcelableExtra(KEY_PARKING));
        mParkingBundle = Parcels.unwrap(getIntent().getParcelableExtra(KEY_BUNDLE));
        mParkingCreditBundle = Parcels.unwrap(getIntent().getParcelableExtra(KEY_CREDIT_BUNDLE));
        mCarCoordinates = getIntent().getParcelableExtra(KEY_COORDINATES);
        mParkingTimeMinutes = getIntent().getIntExtra(KEY_TIME, -1);

        setUpActionBar();
        // The first car shown comes from the user's default car number, before any picker result.
        setUpCarNumber();
        AnalyticsUtils.screenTrackingAnalytics("Detalii Plata");
        // The toggle starts from the shared order's auto-extend flag and writes every change back
        // to that order, so later redraws and the pay request see it.
        autoExtend.setChecked(PlaceOrder.Companion.getCurrentOrder().getAutoExtend());
        autoExtend.setOnCheckedChange(checked -> {
            PlaceOrder.Companion.getCurrentOrder().setAutoExtend(checked);
            return null;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws at once with the order's current prices, then redraws again when updatePrices
        // calls back. Passing chooseDefaultCard keeps a card choice across returns from other
        // screens.
        updateParkingInfo();
        setUpCardNumber(chooseDefaultCard);

        PlaceOrder.Companion.getCurrentOrder().updatePrices(() -> {
            updateParkingInfo();
            return null;
        });
    }

    private void setUpActionBar() {
        setTitle(R.string.payment_details);
        showBackButton(true);
    }

    private void updateParkingInfo() {
        Log.d(TAG, "updateParkingInfo");
        PlaceOrder currentOrder = PlaceOrder.Companion.getCurrentOrder();
        PaymentOption paymentOption = currentOrder.getPaymentOption();
        mStreetTV.setText(currentOrder != null?currentOrder.getPlaceFullName():"");

        // Use the payment option name if there is one, else the locally calculated parking time
        if (paymentOption != null) {
            mTimeTV.setText(paymentOption.getNamePretty(this));
        }
        else {
            mTimeTV.setText(FormatUtils.formatDurationSeconds(currentOrder.getDuration()));
        }

        // The credit and card switch buttons are hidden for a free option, auto parking, a fleet
        // order or disabled credits. In every other case the user may change the payment mode.
        if (currentOrder.hasFreePaymentOption() || currentOrder.getAutoParking() || currentOrder.getFleet() != null
                || PlaceOrder.Companion.getCurrentOrder().getCreditsDisabled()
        ) {
            mChangeToCardTV.setVisibility(View.GONE);
            mChangeToCreditsTV.setVisibility(View.GONE);
        }
        else {
            mChangeToCardTV.setVisibility(View.VISIBLE);
            mChangeToCreditsTV.setVisibility(View.VISIBLE);
        }

        autoExtend.setChecked(PlaceOrder.Companion.getCurrentOrder().getAutoExtend());
        // The auto-extend toggle appears only for a non-auto-parking, non-fleet order whose option
        // is a credit payment with a parking action.
        autoExtend.setVisibility(
                !currentOrder.getAutoParking() && paymentOption != null
                        && "credit".equals(paymentOption.getPaymentType()) &&
                        "parking".equals(paymentOption.getActionType()) && currentOrder.getFleet() == null
                    ?
                        View.VISIBLE
                        :
                        View.GONE
        );

        // Both price views get the same detailed text. Only one container is visible, and it is
        // the credits container whenever there is no payment option or it is not a card payment.
        mPriceTV.setText(currentOrder.getPriceDetailed());
        mCreditsTV.setText(currentOrder.getPriceDetailed());
        boolean isCardPayment = paymentOption != null && paymentOption.getPaymentType().equals("card");
        priceCardContainer.setVisibility(isCardPayment?View.VISIBLE:View.GONE);
        priceCreditsContainer.setVisibility(isCardPayment?View.GONE:View.VISIBLE);
        // The info row and its separator appear only when the option has a non-empty message.
        if (paymentOption!=null && paymentOption.getMessage()!=null && paymentOption.getMessage().length()>0) {
            infoContainer.setVisibility(View.VISIBLE);
            infoSeparator.setVisibility(View.VISIBLE);
            infoTV.setText(paymentOption.getMessage());
        }
        else {
            infoContainer.setVisibility(View.GONE);
            infoSeparator.setVisibility(View.GONE);
        }

        // Reapplying the stored selection keeps a car chosen in the picker after every redraw.
        setUpCarNumber(selectedCarNumber);
    }

    private void setUpCarNumber() {
        AppUser appUser = SessionUtils.getAppUser();
        setUpCarNumber(appUser != null ? appUser.getDefaultCarNumber() : null);
    }

    // Active parking car, else the given car number, else the default or first car.
    private void setUpCarNumber(String carNumber) {
        Log.d(TAG, "setUpCarNumber carNumber="+carNumber);
        PlaceOrder currentOrder = PlaceOrder.Companion.getCurrentOrder();

        // Without a logged-in user nothing is changed, including the pay button state.
        if (SessionUtils.getAppUser() == null) {
            return;
        }

        List<Car> cars = SessionUtils.getAppUser().getCars();

        mCarNumberTV.setTextColor(getColor(R.color.blue_text));
        boolean hasCars = true;
        // When extending an existing parking, its car is fixed: both car buttons are hidden and
        // the car number given as the argument is ignored.
        if (mParking != null) {
            mAddCarBT.setVisibility(View.GONE);
            mChangeCarBT.setVisibility(View.GONE);
            selectedCarNumber = mParking.getCarNumber();
            hasCars = true;
        }
        else {
            // With no parking, add-car shows only when the user has no cars. Change-car shows only
            // when cars exist and the order has neither a free option nor a fleet.
            hasCars = cars != null && !cars.isEmpty();
            mAddCarBT.setVisibility(!hasCars ? View.VISIBLE : View.GONE);
            mChangeCarBT.setVisibility(hasCars && !currentOrder.hasFreePaymentOption() && currentOrder.getFleet() == null
                    ? View.VISIBLE : View.GONE);
            selectedCarNumber = "";

            // A given car number wins. Otherwise the default car is used, and if its number is
            // empty, the first car is used. For example, a default car with an empty number and
            // cars [B1, B2] gives B1.
            if (!TextUtils.isEmpty(carNumber)) {
                selectedCarNumber = carNumber;
            }
            else if (hasCars) {
                Car carSelected = SessionUtils.getAppUser().getDefaultCar();
                String defaultCarNumber = carSelected != null?carSelected.getCarNumber():null;
                selectedCarNumber = TextUtils.isEmpty(defaultCarNumber) ?
                        cars.get(0).getCarNumber() : defaultCarNumber;
                // The plate colour applies only on the default-car path. An explicitly given
                // number keeps the blue text set above.
                if (carSelected != null) {
                    ColorStateList colorStateList = carSelected.getPlateColorStateList();
                    if (colorStateList != null) {
                        mCarNumberTV.setTextColor(colorStateList);
                    }
                }
            }
        }

        mCarNumberTV.setVisibility(hasCars ? View.VISIBLE : View.GONE);
        // Paying is possible only when a car is shown and no payment request is pending.
        mPayBT.setEnabled(hasCars && !paymentPending);
        mCarNumberTV.setText(selectedCarNumber);
    }

    /**
     * The card row is shown only for a card payment on a non-fleet order. In every other case it
     * is hidden and selectedCard is left unchanged.
     */
    private void setUpCardNumber(boolean chooseDefault) {
        PlaceOrder currentOrder = PlaceOrder.Companion.getCurrentOrder();
        PaymentOption paymentOption = currentOrder.getPaymentOption();
        boolean visibility = false;
        if (paymentOption != null && "card".equals(currentOrder.getPaymentOption().getPaymentType())) {
            visibility = true;
        }

        if (currentOrder.getFleet() != null) {
            visibility = false;
        }

        Log.d(TAG, "setUpCardNumber chooseDefault="+chooseDefault+", parkingPaymentMode="+ SessionUtils.getParkingPaymentMode());
        if (visibility) {
            mCardContainerLL.setVisibility(View.VISIBLE);
            mCardContainerSeparatorV.setVisibility(View.VISIBLE);
        }
        else {
            mCardContainerLL.setVisibility(View.GONE);
            mCardContainerSeparatorV.setVisibility(View.GONE);
            return;
        }

        // When another card was requested, no stored card is selected and the row explains that a
        // new card will be used.
        if (!chooseDefault) {
            selectedCard = null;
            mCardNumberTV.setText(R.string.new_card_selected_description);
            mCardNumberTV.setTextColor(UIUtils.getColor(R.color.blue_text));
            mCardExpiredTV.setVisibility(View.GONE);
            mCardContainerLL.setVisibility(View.VISIBLE);
            mCardContainerSeparatorV.setVisibility(View.VISIBLE);
            return;
        }

        // With no default card saved, the row says the card will be saved after paying, and the
        // change-card button is hidden.
        Card card = SessionUtils.getAppUser().getDefaultCard();
        if (card == null) {
            mCardContainerLL.setVisibility(View.VISIBLE);
            mCardContainerSeparatorV.setVisibility(View.VISIBLE);
            mCardNumberTV.setText(R.string.card_will_be_saved_after_parking_payment);
            mCardExpiredTV.setVisibility(View.GONE);
            changeCardButton.setVisibility(View.GONE);
        }
        else {
            // isValid holds the result of isCardExpired. When it is true, the expired label shows
            // and the number turns red.
            boolean isValid = CardUtils.isCardExpired(card);
            changeCardButton.setVisibility(View.VISIBLE);
            mCardContainerLL.setVisibility(View.VISIBLE);
            mCardContainerSeparatorV.setVisibility(View.VISIBLE);
            mCardNumberTV.setText(card.getPanMasked());
            mCardExpiredTV.setVisibility(isValid ? View.VISIBLE : View.GONE);
            selectedCard = card;
            mCardNumberTV.setTextColor(UIUtils.getColor(isValid? R.color.tractor_red : R.color.blue_text));
        }
    }

    @OnClick(R.id.apd_bt_change_car)
    void changeCar() {
        // The current car is passed along so the picker can mark it as checked.
        Intent intent = new Intent(this, CarNumbersActivity.class);
        intent.putExtra("flow_type", CarNumbersActivity.PARK_FLOW);
        intent.putExtra("checked_car_number", selectedCarNumber);
        startActivityForResult(intent, CAR_REQUEST_CODE);
    }

    @OnClick(R.id.apd_bt_add_car)
    void addCar() {
        Intent intent = new Intent(this, CarNumbersActivity.class);
        intent.putExtra("flow_type", CarNumbersActivity.ADD_CAR_FLOW);
        startActivityForResult(intent, CAR_REQUEST_CODE);
    }


    @OnClick(R.id.apd_bt_change_card)
    void changeCard() {
        // The card picker's result comes back through onActivityResult under CARD_REQUEST_CODE.
        CardsV2Fragment.openForResult(this,
                new CardsV2Fragment.Options(true, true, R.string.pick_card), CARD_REQUEST_CODE);
    }

    @OnClick(R.id.apd_bt_change_to_credits)
    void changePaymentToCredits() {
        // The mode is saved in the session before the order updates its payment option. Both views
        // are then redrawn so the toggles, prices and card row match the new mode.
        SessionUtils.saveParkingPaymentMode("credit");
        PlaceOrder.Companion.getCurrentOrder().updatePaymentOption();
        updateParkingInfo();
        setUpCardNumber(chooseDefaultCard);
    }

    @OnClick(R.id.apd_bt_change_to_card)
    void changePaymentToCard() {
        // Mirrors changePaymentToCredits but saves the card mode.
        SessionUtils.saveParkingPaymentMode("card");
        PlaceOrder.Companion.getCurrentOrder().updatePaymentOption();
        updateParkingInfo();
        setUpCardNumber(chooseDefaultCard);
    }


    @OnClick(R.id.apd_btn_pay)
    public void onClickPay() {
        PlaceOrder placeOrder = PlaceOrder.Companion.getCurrentOrder();
        PaymentOption paymentOption = placeOrder.getPaymentOption();
        AppUser user = SessionUtils.getAppUser();
        // Auto-extend counts only for credit payments with the toggle checked. For a card payment
        // it is always false.
        boolean autoExtend = paymentOption != null && paymentOption.getPaymentType().equals("credit") &&
                this.autoExtend.getChecked();
        boolean isSubcription = paymentOption != null && paymentOption.isSubscription();

        // Multiplier applied to the full credit price when checking cover for auto-extend or auto
        // parking.
        final double p = 2.00;

        // Show card expired dialog
        if (SessionUtils.INSTANCE.isParkingPaymentModeCard()) {
            if (CardUtils.isCardExpired(selectedCard)) {
                NotificationUtils.Companion.showMessage(R.string.your_credit_card_has_expired);
                return;
            }
        }
        else {
            if (placeOrder.getFleet() == null) {
                float creditFull = placeOrder.getPriceCreditsFull();
                double credit = user != null ? user.getCredit() : 0;


                // Checks run in order, and the first failing one opens the insufficient-credits
                // screen with its own argument. Example: price 10 and balance 15 pass the first
                // check, but with auto-extend, 10 × 2 = 20 > 15 starts it with 1. A missing user
                // counts as a zero balance.
                if (creditFull > credit) {
                    InsufficientCreditsActivity.Companion.start(this, 0);
                    return;
                }
                if (!isSubcription && autoExtend && (creditFull * p > credit)) {
                    InsufficientCreditsActivity.Companion.start(this, 1);
                    return;
                }
                if (!isSubcription && user != null && user.getAutoParking() && (creditFull * p > credit)) {
                    InsufficientCreditsActivity.Companion.start(this, 2);
                    return;
                }
            }
        }


        // The button is disabled and paymentPending is set before the request, so redraws
        // triggered during the call cannot enable it again.
        mPayBT.setEnabled(false);
        paymentPending = true;
        mPaymentLoadingPB.setVisibility(View.VISIBLE);
        AnalyticsUtils.ParkingFlow.trackParkingEvent("button Plata Parcare");


        // The car number and auto-extend flag are written to the order first because the request
        // reads them back from the order.
        placeOrder.setAutoExtend(autoExtend);
        placeOrder.setCarNumber(selectedCarNumber);

        String placeId = placeOrder.getPlace() != null ? placeOrder.getPlace().getId() : null;
        // The default card id is sent only while chooseDefaultCard is true and a default card
        // exists. In every other case null is sent.
        Card card = user != null?user.getDefaultCard():null;
        String paymentProcessor = paymentOption != null ? paymentOption.getPayment_processor() : null;

        AmParcatApi api = ApiHelper.getApi();
        // Missing coordinates are sent as 0, and the processor is sent as null when it is empty.
        api.createParkingV2(
                placeOrder.getCarNumber(),
                placeId,
                null,
                placeOrder.getDuration(),
                placeOrder.getCoordinates() != null ? placeOrder.getCoordinates().latitude : 0,
                placeOrder.getCoordinates() != null ? placeOrder.getCoordinates().longitude : 0,
                placeOrder.getParking() != null ? placeOrder.getParking().getId() : null,
                placeOrder.getPaymentMode(),
                paymentOption != null ? paymentOption.getId() : null,
                chooseDefaultCard && card!=null ? card.getId() : null,
                placeOrder.getAutoExtend(),
                SessionUtils.getAccessToken(),
                placeOrder.getFleet() != null ? placeOrder.getFleet().getId() : null,
                placeOrder.getTimeLimited(),
                FormatUtils.formatBackendDate(placeOrder.getStartDate()),
                paymentProcessor != null && !paymentProcessor.isEmpty() ? paymentProcessor : null,
                null,
                null
        ).enqueue(new ApiCallback<BaseResponse<CreateParkingV2ResponseData>>() {
            @Override
            public void success(BaseResponse<CreateParkingV2ResponseData> parkingResponse) {
                // Loading state is cleared before the result is handled, so the button is usable
                // again if the user comes back from the payment page.
                paymentPending = false;
                mPaymentLoadingPB.setVisibility(View.GONE);
                mPayBT.setEnabled(true);
                String redirectPaymentUrl = parkingResponse.getData().getPaymentUrl();
                // A returned payment URL means the payment continues in that page, and this screen
                // stays open.
                if (redirectPaymentUrl != null) {
                    AnalyticsUtils.screenTrackingAnalytics("Procesare Plata");
                    UrlUtils.openPaymentUrl(ParkingSummaryActivity.this, redirectPaymentUrl);
                }
                else {
                    Parking parking = parkingResponse.getData().getParking();
                    AppUser user = parkingResponse.getData().getUser();
                    if (parking != null) {
                        FeedbackUtils.INSTANCE.onParkingPaid(placeId, parking.getId());
                    }
                    // The user in the response replaces the session copy. Without one, the user is
                    // loaded again.
                    if (user != null) {
                        SessionUtils.setAppUser(parkingResponse.getData().getUser());
                    }
                    else {
                        SessionUtils.loadAppUser();
                    }
                    // The counter event is posted before navigating home.
                    BusHelper.getBus().post(new StartCounterEvent());
                    AnalyticsUtils.ParkingFlow.trackParkingEvent("Parcare cu Success");
                    goToHome();
                }
            }

            @Override
            public void failure(String errorMessage) {
                // On failure the same loading state is reset and the backend message is shown. The
                // order keeps the car and auto-extend values set before the call.
                paymentPending = false;
                mPaymentLoadingPB.setVisibility(View.GONE);
                mPayBT.setEnabled(true);
                NotificationUtils.Companion.showMessage(errorMessage);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAR_REQUEST_CODE) {
            // No car registered to the user, reset the car number
            if (SessionUtils.getAppUser().getCars() == null || SessionUtils.getAppUser().getCars().isEmpty()) {
                setUpCarNumber();
            }
            else if (resultCode == RESULT_OK && data != null) {
                final String carNumber = data.getStringExtra("car_number_result_key");
                setUpCarNumber(carNumber);
            }
        }
        else if (requestCode == CARD_REQUEST_CODE && resultCode == RESULT_OK){
            // A missing result intent counts as choosing the default card.
            chooseDefaultCard = data == null || !data.getBooleanExtra("KEY_CHOOSE_ANOTHER", false);
            setUpCardNumber(chooseDefaultCard);
        }
    }

    private void goToHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing HomeActivity in the
        // task, this one included, instead of stacking a new home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
