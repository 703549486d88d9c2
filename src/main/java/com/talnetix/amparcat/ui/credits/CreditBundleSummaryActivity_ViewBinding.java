/*
 * Connects CreditBundleSummaryActivity's view fields and its two click handlers to the layout. The
 * pay button is both a field and the trigger for onClickPay, while the change-card button exists
 * only as a click trigger for changeCard. Both buttons go through debouncing listeners, which drop
 * a repeat click that arrives right after the first. The button views are kept in fields so unbind
 * can detach their listeners. unbind then clears every field and may run only once.
 */
package com.talnetix.amparcat.ui.credits;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.base.ToolbarActivity_ViewBinding;

public class CreditBundleSummaryActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CreditBundleSummaryActivity target;

  /**
   * Kept so unbind can remove the pay click listener.
   */
  private View payButtonView;

  /**
   * Kept only for unbinding; the activity has no field for this button.
   */
  private View changeCardButtonView;

  public CreditBundleSummaryActivity_ViewBinding(CreditBundleSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditBundleSummaryActivity_ViewBinding(final CreditBundleSummaryActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookups throw at bind time if a layout id is missing or the view has the wrong type.
    target.mCreditsTV = Utils.findRequiredViewAsType(source, R.id.apd_tv_credits, "field 'mCreditsTV'", TextView.class);
    target.mPriceTV = Utils.findRequiredViewAsType(source, R.id.apd_tv_price, "field 'mPriceTV'", TextView.class);
    target.mCardNumberTV = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'mCardNumberTV'", TextView.class);
    target.mCardExpiredTV = Utils.findRequiredViewAsType(source, R.id.card_expired_tv, "field 'mCardExpiredTV'", TextView.class);
    target.mCardContainerLL = Utils.findRequiredViewAsType(source, R.id.apd_ll_card_container, "field 'mCardContainerLL'", LinearLayout.class);
    target.mCardContainerSeparatorV = Utils.findRequiredView(source, R.id.apd_v_card_container_separator, "field 'mCardContainerSeparatorV'");
    // The pay view is looked up once as a plain View, then cast for the field and reused to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.apd_btn_pay, "field 'mPayBT' and method 'onClickPay'");
    target.mPayBT = Utils.castView(view, R.id.apd_btn_pay, "field 'mPayBT'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity's pay handler.
        target.onClickPay();
      }
    });
    target.mPaymentLoadingPB = Utils.findRequiredViewAsType(source, R.id.apd_pb_pay_loading, "field 'mPaymentLoadingPB'", ProgressBar.class);
    // Looked up only so its click can be routed to changeCard.
    view = Utils.findRequiredView(source, R.id.apd_bt_change_card, "method 'changeCard'");
    changeCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCard();
      }
    });
  }

  @Override
  public void unbind() {
    CreditBundleSummaryActivity target = this.target;
    // A second unbind throws, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreditsTV = null;
    target.mPriceTV = null;
    target.mCardNumberTV = null;
    target.mCardExpiredTV = null;
    target.mCardContainerLL = null;
    target.mCardContainerSeparatorV = null;
    target.mPayBT = null;
    target.mPaymentLoadingPB = null;

    // Listeners are detached so the views stop holding references back to the activity.
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    changeCardButtonView.setOnClickListener(null);
    changeCardButtonView = null;

    super.unbind();
  }
}
