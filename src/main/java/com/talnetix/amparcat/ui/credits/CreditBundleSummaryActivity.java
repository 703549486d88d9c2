/*
 * Confirms a credit bundle purchase by card and sends the user to the web payment page. The bundle
 * arrives as a parcel in the launching intent, and the card row starts on the session user's
 * default card. changeCard opens the card list, and its result either keeps the default card or
 * switches to "new card" mode. Pay checks that the card has not expired, locks the button with a
 * spinner, builds the purchase URL from the package, access token and optional card id, and opens
 * it.
 */
package com.talnetix.amparcat.ui.credits;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.Card;
import com.talnetix.amparcat.model.CreditBundle;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.base.ToolbarActivity;
import com.talnetix.amparcat.ui.base.UserListActivity;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.CardUtils;
import com.talnetix.amparcat.utils.FormatUtils;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.utils.UIUtils;

import org.parceler.Parcels;

public class CreditBundleSummaryActivity extends ToolbarActivity {
    static final String TAG = CreditBundleSummaryActivity.class.getSimpleName();
    public static final String KEY_BUNDLE = "KEY_BUNDLE";
    /**
     * Matches the card-list result in onActivityResult to the changeCard request.
     */
    private static final int CARD_REQUEST_CODE = 202;

    private CreditBundle mBundle;
    /**
     * Null means no card id is sent, either because there is no default card or because a new card
     * was requested.
     */
    private Card selectedCard;

    @BindView(R.id.apd_tv_credits) TextView mCreditsTV;
    @BindView(R.id.apd_tv_price) TextView mPriceTV;

    @BindView(R.id.card_number_tv) TextView mCardNumberTV;
    @BindView(R.id.card_expired_tv) TextView mCardExpiredTV;
    @BindView(R.id.apd_ll_card_container) LinearLayout mCardContainerLL;
    @BindView(R.id.apd_v_card_container_separator) View mCardContainerSeparatorV;

    @BindView(R.id.apd_btn_pay) Button mPayBT;
    @BindView(R.id.apd_pb_pay_loading) ProgressBar mPaymentLoadingPB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_details_credit_bundle);

        ButterKnife.bind(this);

        // May leave mBundle null if the extra is absent; the display and URL code both allow for
        // that.
        mBundle = Parcels.unwrap(getIntent().getParcelableExtra(KEY_BUNDLE));

        setUpActionBar();
        updateBundleInfo();
        setUpCardNumber(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPayBT.setEnabled(true);
        mPaymentLoadingPB.setVisibility(View.GONE);
    }

    private void setUpActionBar() {
        setTitle(R.string.add_credits);
        showBackButton(true);
    }

    private void updateBundleInfo() {
        if (mBundle != null) {
            mCreditsTV.setText(String.format("%s %s", FormatUtils.formatCredits(mBundle.getCredits()), getString(R.string.credits)));
            mPriceTV.setText(FormatUtils.formatPrice(mBundle.getPrice()));
        } else {
            // Placeholder text when no bundle came with the intent.
            mCreditsTV.setText("n/a");
            mPriceTV.setText("n/a");
        }
    }

    private void setUpCardNumber(boolean useDefaultCard) {
        if (!useDefaultCard) {
            // New-card mode: with selectedCard null, no cardId is added to the payment URL, and
            // the row shows a description in place of a number.
            selectedCard = null;
            mCardNumberTV.setText(R.string.new_card_selected_description);
            mCardNumberTV.setTextColor(UIUtils.getColor(R.color.blue_text));
            mCardExpiredTV.setVisibility(View.GONE);
            mCardContainerLL.setVisibility(View.VISIBLE);
            mCardContainerSeparatorV.setVisibility(View.VISIBLE);
            return;
        }
        // Read from the session each time, so returning from the card list picks up a newly set
        // default card.
        Card card = SessionUtils.getAppUser().getDefaultCard();

        if (card == null) {
            // With no saved card the whole card row and its separator are hidden, and selectedCard
            // keeps its previous value.
            mCardContainerLL.setVisibility(View.GONE);
            mCardContainerSeparatorV.setVisibility(View.GONE);
        } else {
            boolean cardExpired = CardUtils.isCardExpired(card);
            mCardContainerLL.setVisibility(View.VISIBLE);
            mCardContainerSeparatorV.setVisibility(View.VISIBLE);
            mCardNumberTV.setText(card.getPanMasked());
            mCardExpiredTV.setVisibility(cardExpired ? View.VISIBLE : View.GONE);
            selectedCard = card;
            // Expired cards show in red next to the expired label, and onClickPay refuses to pay
            // with them.
            mCardNumberTV.setTextColor(UIUtils.getColor(cardExpired ? R.color.tractor_red : R.color.blue_text));
        }

    }

    @OnClick(R.id.apd_bt_change_card)
    void changeCard() {
        Intent intent = new Intent(this, UserListActivity.class);
        intent.putExtra("FRAGMENT_TYPE", "cards");
        startActivityForResult(intent, CARD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CARD_REQUEST_CODE && resultCode == RESULT_OK) {
            // Cancelled results are ignored. An OK result with no data, or without
            // KEY_CHOOSE_ANOTHER set, reloads the default card.
            boolean useDefaultCard = data == null || !data.getBooleanExtra("KEY_CHOOSE_ANOTHER", false);
            setUpCardNumber(useDefaultCard);
        }
    }

    @OnClick(R.id.apd_btn_pay)
    public void onClickPay() {
        if (CardUtils.isCardExpired(selectedCard)) {
            NotificationUtils.Companion.showMessage(R.string.your_credit_card_has_expired);
            return;
        }
        // onResume re-enables the button and hides the spinner when the user returns.
        mPayBT.setEnabled(false);
        mPaymentLoadingPB.setVisibility(View.VISIBLE);

        // Sends an analytics event under the parking-flow tracker.
        AnalyticsUtils.ParkingFlow.trackParkingEvent("button Plata Pachet Credite");

        // A null bundle turns into the literal text "null" in the query string.
        String packageId = mBundle == null ? null : mBundle.getId();
        Card card = SessionUtils.getAppUser().getDefaultCard();
        // For example, package "7" with card 12 gives base +
        // "v1/credit/buy?packageId=7&access-token=<token>&cardId=12"; in new-card mode the cardId
        // part is left off.
        String paymentUrl = ApiHelper.getBaseUrl() + "v1/credit/buy" +
                "?packageId=" + packageId +
                "&access-token=" + SessionUtils.getAccessToken() +
                ((selectedCard != null && selectedCard.getId() != null) ? ("&cardId=" + selectedCard.getId()) : "");
        Log.d(TAG, "onClickPay packageId=" + packageId);

        UIUtils.openPaymentScreen(this, paymentUrl);
    }
}
