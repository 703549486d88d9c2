/*
 * Gives typed, non-null access to the views of the activity_payment_details_credit_bundle layout,
 * including a nested binding for the toolbar. The inflate overloads inflate that layout and pass
 * the root to bind. bind looks up ten child ids in a fixed order and builds an instance only when
 * all are found; otherwise it throws a NullPointerException naming the first missing id. Several
 * ids here also appear in ActivityPaymentDetailsBinding, which causes no clash, since each binding
 * searches only below its own root.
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

public final class ActivityPaymentDetailsCreditBundleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apdBtChangeCard;

  @NonNull
  public final AppCompatButton apdBtnPay;

  @NonNull
  public final LinearLayout apdLlCardContainer;

  @NonNull
  public final ProgressBar apdPbPayLoading;

  @NonNull
  public final TextView apdTvCredits;

  @NonNull
  public final TextView apdTvPrice;

  @NonNull
  public final View apdVCardContainerSeparator;

  @NonNull
  public final TextView cardExpiredTv;

  @NonNull
  public final TextView cardNumberTv;

  /**
   * Nested binding of the toolbar subtree, built by ToolbarTransparentBinding.bind from the view
   * found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarTransparentBinding toolbar;

  /**
   * Private so that instances come only from bind, after each of the ten lookups has returned
   * non-null.
   */
  private ActivityPaymentDetailsCreditBundleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView apdBtChangeCard, @NonNull AppCompatButton apdBtnPay,
      @NonNull LinearLayout apdLlCardContainer, @NonNull ProgressBar apdPbPayLoading,
      @NonNull TextView apdTvCredits, @NonNull TextView apdTvPrice,
      @NonNull View apdVCardContainerSeparator, @NonNull TextView cardExpiredTv,
      @NonNull TextView cardNumberTv, @NonNull ToolbarTransparentBinding toolbar) {
    this.rootView = rootView;
    this.apdBtChangeCard = apdBtChangeCard;
    this.apdBtnPay = apdBtnPay;
    this.apdLlCardContainer = apdLlCardContainer;
    this.apdPbPayLoading = apdPbPayLoading;
    this.apdTvCredits = apdTvCredits;
    this.apdTvPrice = apdTvPrice;
    this.apdVCardContainerSeparator = apdVCardContainerSeparator;
    this.cardExpiredTv = cardExpiredTv;
    this.cardNumberTv = cardNumberTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentDetailsCreditBundleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentDetailsCreditBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot stays false so that inflate returns the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_payment_details_credit_bundle, parent, false);
    // Requires a non-null parent when attachToParent is true; the root is added before bind runs,
    // so a missing child throws after the view is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentDetailsCreditBundleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed lookup jumps past the return to the code after the block with id still set. If
    // apd_tv_credits and card_number_tv were both missing, only apd_tv_credits would be reported,
    // because it is searched first.
    missingId: {
      id = R.id.apd_bt_change_card;
      TextView apdBtChangeCard = ViewBindings.findChildViewById(rootView, id);
      if (apdBtChangeCard == null) {
        break missingId;
      }

      id = R.id.apd_btn_pay;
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

      id = R.id.apd_v_card_container_separator;
      View apdVCardContainerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (apdVCardContainerSeparator == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTransparentBinding binding_toolbar = ToolbarTransparentBinding.bind(toolbar);

      // The root cast comes after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException here even though every child is present.
      return new ActivityPaymentDetailsCreditBundleBinding((LinearLayout) rootView, apdBtChangeCard,
          apdBtnPay, apdLlCardContainer, apdPbPayLoading, apdTvCredits, apdTvPrice,
          apdVCardContainerSeparator, cardExpiredTv, cardNumberTv, binding_toolbar);
    }
    // Turns the failing numeric id into its package:type/entry name for the exception text, for
    // example a name ending in id/toolbar when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
