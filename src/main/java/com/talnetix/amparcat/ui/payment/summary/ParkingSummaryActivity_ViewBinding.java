/*
 * Connects the parking summary screen's layout to its activity. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also attaches debounced click
 * listeners that send taps on the add-car, change-car, change-card, pay, switch-to-credits and
 * switch-to-card controls to the matching activity methods. The parent binding runs first, so
 * toolbar views are bound before these. unbind reverses the work: it clears the activity's view
 * fields, detaches each listener it set, and only then lets the parent clear its own bindings; a
 * second unbind throws.
 */
package com.talnetix.amparcat.ui.payment.summary;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.base.ToolbarActivity_ViewBinding;
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;

public class ParkingSummaryActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private ParkingSummaryActivity target;

  /**
   * Clickable views are kept in these fields only so unbind can remove their listeners; the
   * activity's own fields hold the same view instances.
   */
  private View addCarButtonView;

  private View changeCarButtonView;

  private View changeCardButtonView;

  private View payButtonView;

  private View changeToCreditsButtonView;

  private View changeToCardButtonView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's window can be
   * found; the content view must already be set or the required lookups below fail.
   */
  public ParkingSummaryActivity_ViewBinding(ParkingSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParkingSummaryActivity_ViewBinding(final ParkingSummaryActivity target, View source) {
    // Binds the parent's toolbar views first so those fields are ready alongside the ones below.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view has a different type. A layout change that drops or
    // retypes one of these views therefore fails here, rather than later as a null field.
    target.mTimeTV = Utils.findRequiredViewAsType(source, R.id.apd_tv_time, "field 'mTimeTV'", TextView.class);
    target.priceCardContainer = Utils.findRequiredViewAsType(source, R.id.price_card_container, "field 'priceCardContainer'", LinearLayout.class);
    target.mPriceTV = Utils.findRequiredViewAsType(source, R.id.apd_tv_price, "field 'mPriceTV'", TextView.class);
    target.priceCreditsContainer = Utils.findRequiredViewAsType(source, R.id.price_credits_container, "field 'priceCreditsContainer'", LinearLayout.class);
    target.mCreditsTV = Utils.findRequiredViewAsType(source, R.id.apd_tv_credits, "field 'mCreditsTV'", TextView.class);
    target.mStreetTV = Utils.findRequiredViewAsType(source, R.id.apd_tv_street, "field 'mStreetTV'", TextView.class);
    target.mCarNumberTV = Utils.findRequiredViewAsType(source, R.id.apd_tv_car_number, "field 'mCarNumberTV'", TextView.class);
    target.mCardNumberTV = Utils.findRequiredViewAsType(source, R.id.card_number_tv, "field 'mCardNumberTV'", TextView.class);
    target.mCardExpiredTV = Utils.findRequiredViewAsType(source, R.id.card_expired_tv, "field 'mCardExpiredTV'", TextView.class);
    // Clickable views are found once as plain Views and then cast for the field, so the field and
    // the listener registration share one instance.
    view = Utils.findRequiredView(source, R.id.apd_bt_add_car, "field 'mAddCarBT' and method 'addCar'");
    target.mAddCarBT = Utils.castView(view, R.id.apd_bt_add_car, "field 'mAddCarBT'", TextView.class);
    addCarButtonView = view;
    // The debouncing listener drops a tap that arrives too soon after another handled tap, so a
    // quick double tap does not call addCar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_bt_change_car, "field 'mChangeCarBT' and method 'changeCar'");
    target.mChangeCarBT = Utils.castView(view, R.id.apd_bt_change_car, "field 'mChangeCarBT'", TextView.class);
    changeCarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCar();
      }
    });
    target.mCardContainerLL = Utils.findRequiredViewAsType(source, R.id.apd_ll_card_container, "field 'mCardContainerLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apd_bt_change_card, "field 'changeCardButton' and method 'changeCard'");
    target.changeCardButton = Utils.castView(view, R.id.apd_bt_change_card, "field 'changeCardButton'", TextView.class);
    changeCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCard();
      }
    });
    target.mCardContainerSeparatorV = Utils.findRequiredView(source, R.id.apd_v_card_container_separator, "field 'mCardContainerSeparatorV'");
    // The pay button reaches onClickPay through the same debounced path, so rapid repeat taps are
    // dropped before they reach the activity.
    view = Utils.findRequiredView(source, R.id.apd_btn_pay, "field 'mPayBT' and method 'onClickPay'");
    target.mPayBT = Utils.castView(view, R.id.apd_btn_pay, "field 'mPayBT'", Button.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
    target.mPaymentLoadingPB = Utils.findRequiredViewAsType(source, R.id.apd_pb_pay_loading, "field 'mPaymentLoadingPB'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.apd_bt_change_to_credits, "field 'mChangeToCreditsTV' and method 'changePaymentToCredits'");
    target.mChangeToCreditsTV = Utils.castView(view, R.id.apd_bt_change_to_credits, "field 'mChangeToCreditsTV'", TextView.class);
    changeToCreditsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePaymentToCredits();
      }
    });
    view = Utils.findRequiredView(source, R.id.apd_bt_change_to_card, "field 'mChangeToCardTV' and method 'changePaymentToCard'");
    target.mChangeToCardTV = Utils.castView(view, R.id.apd_bt_change_to_card, "field 'mChangeToCardTV'", TextView.class);
    changeToCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePaymentToCard();
      }
    });
    // infoContainer and infoSeparator are bound as plain Views with no type check, unlike infoTV
    // and autoExtend, which must be a TextView and a ToggleOptionView.
    target.infoContainer = Utils.findRequiredView(source, R.id.infoContainer, "field 'infoContainer'");
    target.infoTV = Utils.findRequiredViewAsType(source, R.id.infoTV, "field 'infoTV'", TextView.class);
    target.infoSeparator = Utils.findRequiredView(source, R.id.infoSeparator, "field 'infoSeparator'");
    target.autoExtend = Utils.findRequiredViewAsType(source, R.id.autoExtend, "field 'autoExtend'", ToggleOptionView.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the target first, so a second unbind sees null and throws instead of
    // clearing fields twice.
    ParkingSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding the activity holds no view references, so any later access to these fields
    // gets a NullPointerException.
    target.mTimeTV = null;
    target.priceCardContainer = null;
    target.mPriceTV = null;
    target.priceCreditsContainer = null;
    target.mCreditsTV = null;
    target.mStreetTV = null;
    target.mCarNumberTV = null;
    target.mCardNumberTV = null;
    target.mCardExpiredTV = null;
    target.mAddCarBT = null;
    target.mChangeCarBT = null;
    target.mCardContainerLL = null;
    target.changeCardButton = null;
    target.mCardContainerSeparatorV = null;
    target.mPayBT = null;
    target.mPaymentLoadingPB = null;
    target.mChangeToCreditsTV = null;
    target.mChangeToCardTV = null;
    target.infoContainer = null;
    target.infoTV = null;
    target.infoSeparator = null;
    target.autoExtend = null;

    // Listeners are removed so the clickable views no longer reach the activity through the
    // anonymous listener instances that capture it.
    addCarButtonView.setOnClickListener(null);
    addCarButtonView = null;
    changeCarButtonView.setOnClickListener(null);
    changeCarButtonView = null;
    changeCardButtonView.setOnClickListener(null);
    changeCardButtonView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    changeToCreditsButtonView.setOnClickListener(null);
    changeToCreditsButtonView = null;
    changeToCardButtonView.setOnClickListener(null);
    changeToCardButtonView = null;

    // The parent's bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
