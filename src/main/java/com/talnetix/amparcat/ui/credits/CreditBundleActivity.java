/*
 * Lists the credit bundles for one payment mode and routes a picked bundle to the matching
 * purchase path. start records the mode in the intent, defaulting to "OnlinePayment". onCreate
 * restores it, sets the info box and title, and fills the adapter once the package request
 * succeeds. The adapter reports each click back through onCreditBundleClicked. That method
 * branches on the bundle's own payment type, or on the screen's type when the bundle has none, and
 * then closes this screen.
 */
package com.talnetix.amparcat.ui.credits;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.CreditBundle;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.model.responses.CreditsPackagesResponseData;
import com.talnetix.amparcat.sync.ApiHelper;
import com.talnetix.amparcat.ui.base.ToolbarActivity;
import com.talnetix.amparcat.ui.payment.summary.credits.CreditBundlePaymentFragment;
import com.talnetix.amparcat.ui.credits.recharge.RechargeCreditsOptions;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.utils.UIUtils;

import java.util.Objects;

import org.parceler.Parcels;

public class CreditBundleActivity extends ToolbarActivity implements CreditBundleAdapter.CreditBundleListener  {
    private static final String TAG = CreditBundleActivity.class.getSimpleName();
    /**
     * Intent extra key for the payment mode; recognised values are "OnlinePayment", "SMSPayment"
     * and "StripePayment".
     */
    public static final String KEY_PAYMENT_TYPE = "KEY_PAYMENT_TYPE";

    @BindView(R.id.credit_bundles_rv) RecyclerView creditBundlesRV;
    @BindView(R.id.infoBox) View infoBox;
    @BindView(R.id.infoMessage) TextView infoMessage;
    private String paymentType;

    public static void start(Activity activity) {
       start(activity, "OnlinePayment");
    }

    public static void start(Activity activity, String paymentType) {
        Intent intent = new Intent(activity, CreditBundleActivity.class);

        intent.putExtra(KEY_PAYMENT_TYPE, paymentType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_bundles);

        String pt = getIntent().getStringExtra(KEY_PAYMENT_TYPE);
        // A missing extra falls back to the same default used by the one-argument start.
        paymentType = pt == null ? "OnlinePayment" : pt;

        // Binding must come before any view field is touched, otherwise infoBox and infoMessage
        // are still null.
        ButterKnife.bind(this);
        // Hidden by default; only SMS mode reveals the explanatory message.
        infoBox.setVisibility(View.GONE);

        if (Objects.equals(paymentType, "SMSPayment")) {
            infoMessage.setText(R.string.pay_with_sms_info_message);
            infoBox.setVisibility(View.VISIBLE);
        }
        setUpToolbar();
        setPriceList();
    }

    private void setUpToolbar() {
        // The SMS title is the fallback, so any mode other than Online or Stripe, SMS included,
        // gets it.
        int titleId = R.string.pay_with_sms_title;

        if (Objects.equals(paymentType, "OnlinePayment") || Objects.equals(paymentType, "StripePayment")) {
            titleId = R.string.select_credit_bundle;
        }
        setTitle(getString(titleId));
        showBackButton(true);
    }

    private void setPriceList() {
        // Created empty so the list renders at once; rows appear when the package request returns.
        CreditBundleAdapter adapter = new CreditBundleAdapter(paymentType);
        adapter.setListener(this);

        creditBundlesRV.setLayoutManager(new LinearLayoutManager(this));
        creditBundlesRV.setAdapter(adapter);

        // The package list is filtered server-side by the same payment mode; on failure the list
        // simply stays empty.
        ApiHelper.getApi().getCreditPackages(paymentType, null)
                .enqueue(new ApiCallback<BaseResponse<CreditsPackagesResponseData>>() {
                    @Override
                    public void success(BaseResponse<CreditsPackagesResponseData> response) {
                        adapter.update(response.getData().getPackages());
                    }
                });
    }

    @Override
    public void onCreditBundleClicked(CreditBundle bundle) {
        Log.d(TAG, "onCreditBundleClicked bundle=" + bundle);
        // The bundle's own type wins: for example, a bundle typed "StripePayment" shown on an
        // "OnlinePayment" screen goes to the Stripe flow.
        String pt = bundle.getPaymentType() != null ? bundle.getPaymentType() : paymentType;
        switch (pt) {
            case "OnlinePayment":
                Intent intent = new Intent(this, CreditBundleSummaryActivity.class);
                intent.putExtra(CreditBundleSummaryActivity.KEY_BUNDLE, Parcels.wrap(bundle));

                startActivity(intent);
                break;
            case "SMSPayment":
                // SMS purchase is a web page: base URL plus path, package id and the session
                // access token as query parameters.
                String paymentUrl = ApiHelper.getBaseUrl() + "v1/credit/buy/sms" +
                        "?packageId=" + bundle.getId() +
                        "&access-token=" + SessionUtils.getAccessToken();
                Log.d(TAG, "onClickPay packageId=" + bundle.getId());
                UIUtils.openPaymentScreen(this, paymentUrl);
                break;
            case "StripePayment":
                // The options tell the payment flow to reset to home when it finishes and carry
                // the chosen bundle and type.
                CreditBundlePaymentFragment.Companion.open(this, new RechargeCreditsOptions("ResetToHome", null, null, pt, bundle));
                break;

        }
        // The screen closes after every click, including one with an unrecognised type that opens
        // nothing.
        finish();
    }
}
