/*
 * Gives typed, non-null access to the views of the activity_payment_details layout. Callers get an
 * instance from one of the two inflate overloads, which inflate that layout and pass its root on
 * to bind, or from bind directly when the layout was inflated elsewhere. bind searches the root
 * for twenty-four child ids in a fixed order and wraps the toolbar subtree in its own
 * ToolbarTransparentBinding. Only then does it call the private constructor, so an instance exists
 * only when every view was found. The first id that is not found ends bind with a
 * NullPointerException naming that id, and the references never change afterwards.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;

public final class ActivityPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apdBtAddCar;

  @NonNull
  public final TextView apdBtChangeCar;

  @NonNull
  public final TextView apdBtChangeCard;

  @NonNull
  public final TextView apdBtChangeToCard;

  @NonNull
  public final TextView apdBtChangeToCredits;

  @NonNull
  public final AppCompatButton apdBtnPay;

  @NonNull
  public final LinearLayout apdLlCardContainer;

  @NonNull
  public final ProgressBar apdPbPayLoading;

  @NonNull
  public final TextView apdTvCarNumber;

  @NonNull
  public final TextView apdTvCredits;

  @NonNull
  public final TextView apdTvPrice;

  @NonNull
  public final TextView apdTvStreet;

  @NonNull
  public final TextView apdTvTime;

  @NonNull
  public final View apdVCardContainerSeparator;

  @NonNull
  public final ToggleOptionView autoExtend;

  @NonNull
  public final TextView cardExpiredTv;

  @NonNull
  public final TextView cardNumberTv;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final View infoSeparator;

  @NonNull
  public final TextView infoTV;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final LinearLayout priceCardContainer;

  @NonNull
  public final LinearLayout priceCreditsContainer;

  /**
   * Holds the nested binding of the toolbar subtree rather than a view, so views inside the
   * toolbar are reached through that object's fields.
   */
  @NonNull
  public final ToolbarTransparentBinding toolbar;

  private ActivityPaymentDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView apdBtAddCar,
      @NonNull TextView apdBtChangeCar, @NonNull TextView apdBtChangeCard,
      @NonNull TextView apdBtChangeToCard, @NonNull TextView apdBtChangeToCredits,
      @NonNull AppCompatButton apdBtnPay, @NonNull LinearLayout apdLlCardContainer,
      @NonNull ProgressBar apdPbPayLoading, @NonNull TextView apdTvCarNumber,
      @NonNull TextView apdTvCredits, @NonNull TextView apdTvPrice, @NonNull TextView apdTvStreet,
      @NonNull TextView apdTvTime, @NonNull View apdVCardContainerSeparator,
      @NonNull ToggleOptionView autoExtend, @NonNull TextView cardExpiredTv,
      @NonNull TextView cardNumberTv, @NonNull LinearLayout infoContainer,
      @NonNull View infoSeparator, @NonNull TextView infoTV,
      @NonNull LinearLayout messageContainer, @NonNull LinearLayout priceCardContainer,
      @NonNull LinearLayout priceCreditsContainer, @NonNull ToolbarTransparentBinding toolbar) {
    this.rootView = rootView;
    this.apdBtAddCar = apdBtAddCar;
    this.apdBtChangeCar = apdBtChangeCar;
    this.apdBtChangeCard = apdBtChangeCard;
    this.apdBtChangeToCard = apdBtChangeToCard;
    this.apdBtChangeToCredits = apdBtChangeToCredits;
    this.apdBtnPay = apdBtnPay;
    this.apdLlCardContainer = apdLlCardContainer;
    this.apdPbPayLoading = apdPbPayLoading;
    this.apdTvCarNumber = apdTvCarNumber;
    this.apdTvCredits = apdTvCredits;
    this.apdTvPrice = apdTvPrice;
    this.apdTvStreet = apdTvStreet;
    this.apdTvTime = apdTvTime;
    this.apdVCardContainerSeparator = apdVCardContainerSeparator;
    this.autoExtend = autoExtend;
    this.cardExpiredTv = cardExpiredTv;
    this.cardNumberTv = cardNumberTv;
    this.infoContainer = infoContainer;
    this.infoSeparator = infoSeparator;
    this.infoTV = infoTV;
    this.messageContainer = messageContainer;
    this.priceCardContainer = priceCardContainer;
    this.priceCreditsContainer = priceCreditsContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached to nothing; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested, because
    // LayoutInflater.inflate would then return the parent instead of the inflated root that bind
    // needs; the parent is still passed so the root's layout params are built from it.
    View root = inflater.inflate(R.layout.activity_payment_details, parent, false);
    // With attachToParent true the parent must not be null, as addView is called on it directly;
    // the view is added before bind runs, so a missing child is reported only after the root
    // already sits in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id is searched with ViewBindings.findChildViewById, which looks through the root's
   * descendants but never matches the root itself. Because the lookups run in the order written,
   * only the first absent view is reported even when several are absent: with apd_tv_price and
   * toolbar both missing, the exception names apd_tv_price.
   */
  @NonNull
  public static ActivityPaymentDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before searching, so after a break the code below the block still knows
    // which lookup failed; on success the block returns and that code is never reached.
    missingId: {
      id = R.id.apd_bt_add_car;
      TextView apdBtAddCar = ViewBindings.findChildViewById(rootView, id);
      if (apdBtAddCar == null) {
        break missingId;
      }

      id = R.id.apd_bt_change_car;
      TextView apdBtChangeCar = ViewBindings.findChildViewById(rootView, id);
      if (apdBtChangeCar == null) {
        break missingId;
      }

      id = R.id.apd_bt_change_card;
      TextView apdBtChangeCard = ViewBindings.findChildViewById(rootView, id);
      if (apdBtChangeCard == null) {
        break missingId;
      }

      id = R.id.apd_bt_change_to_card;
      TextView apdBtChangeToCard = ViewBindings.findChildViewById(rootView, id);
      if (apdBtChangeToCard == null) {
        break missingId;
      }

      id = R.id.apd_bt_change_to_credits;
      TextView apdBtChangeToCredits = ViewBindings.findChildViewById(rootView, id);
      if (apdBtChangeToCredits == null) {
        break missingId;
      }

      id = R.id.apd_btn_pay;
      // findChildViewById is generic, so the cast to AppCompatButton happens at this assignment; a
      // view with this id but of another class throws ClassCastException here instead of producing
      // the missing-view message.
      AppCompatButton apdBtnPay = ViewBindings.findChildViewById(rootView, id);
      if (apdBtnPay == null) {
        break missingId;
      }

      id = R.id.apd_ll_card_container;
      LinearLayout apdLlCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (apdLlCardContainer == null) {
        break missingId;
      }

      id = R.id.apd_pb_pay_loading;
      ProgressBar apdPbPayLoading = ViewBindings.findChildViewById(rootView, id);
      if (apdPbPayLoading == null) {
        break missingId;
      }

      id = R.id.apd_tv_car_number;
      TextView apdTvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (apdTvCarNumber == null) {
        break missingId;
      }

      id = R.id.apd_tv_credits;
      TextView apdTvCredits = ViewBindings.findChildViewById(rootView, id);
      if (apdTvCredits == null) {
        break missingId;
      }

      id = R.id.apd_tv_price;
      TextView apdTvPrice = ViewBindings.findChildViewById(rootView, id);
      if (apdTvPrice == null) {
        break missingId;
      }

      id = R.id.apd_tv_street;
      TextView apdTvStreet = ViewBindings.findChildViewById(rootView, id);
      if (apdTvStreet == null) {
        break missingId;
      }

      id = R.id.apd_tv_time;
      TextView apdTvTime = ViewBindings.findChildViewById(rootView, id);
      if (apdTvTime == null) {
        break missingId;
      }

      id = R.id.apd_v_card_container_separator;
      View apdVCardContainerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (apdVCardContainerSeparator == null) {
        break missingId;
      }

      id = R.id.autoExtend;
      ToggleOptionView autoExtend = ViewBindings.findChildViewById(rootView, id);
      if (autoExtend == null) {
        break missingId;
      }

      id = R.id.card_expired_tv;
      TextView cardExpiredTv = ViewBindings.findChildViewById(rootView, id);
      if (cardExpiredTv == null) {
        break missingId;
      }

      id = R.id.card_number_tv;
      TextView cardNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTv == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.infoSeparator;
      View infoSeparator = ViewBindings.findChildViewById(rootView, id);
      if (infoSeparator == null) {
        break missingId;
      }

      id = R.id.infoTV;
      TextView infoTV = ViewBindings.findChildViewById(rootView, id);
      if (infoTV == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.price_card_container;
      LinearLayout priceCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceCardContainer == null) {
        break missingId;
      }

      id = R.id.price_credits_container;
      LinearLayout priceCreditsContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceCreditsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because it is only handed to
      // ToolbarTransparentBinding.bind, which does its own lookups inside that subtree.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTransparentBinding binding_toolbar = ToolbarTransparentBinding.bind(toolbar);

      // The root is cast to LinearLayout only after all lookups, so a root of another class passes
      // every check above and then fails here with ClassCastException.
      return new ActivityPaymentDetailsBinding((LinearLayout) rootView, apdBtAddCar, apdBtChangeCar,
          apdBtChangeCard, apdBtChangeToCard, apdBtChangeToCredits, apdBtnPay, apdLlCardContainer,
          apdPbPayLoading, apdTvCarNumber, apdTvCredits, apdTvPrice, apdTvStreet, apdTvTime,
          apdVCardContainerSeparator, autoExtend, cardExpiredTv, cardNumberTv, infoContainer,
          infoSeparator, infoTV, messageContainer, priceCardContainer, priceCreditsContainer,
          binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message shows a readable id, such as one ending in
    // id/apd_btn_pay, rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
