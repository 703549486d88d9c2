/*
 * Collects the nine required views of the fragment_payment_walkthrough layout under a LinearLayout
 * root: four PaymentTypeButton fields, an info container with its TextView, a RelativeLayout, and
 * two views typed only as View. Inflation and binding share one path. In it, bind resolves each id
 * in turn, aborts with an exception naming the first that is absent, and hands the complete set to
 * the private constructor.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.PaymentTypeButton;

public final class FragmentPaymentWalkthroughBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaymentTypeButton cardButton;

  @NonNull
  public final PaymentTypeButton creditsButton;

  @NonNull
  public final LinearLayout flLlInfo;

  @NonNull
  public final PaymentTypeButton googlePayButton;

  /**
   * Typed as plain View, so any widget with the google_pay_margin id satisfies the lookup in bind.
   */
  @NonNull
  public final View googlePayMargin;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final RelativeLayout promotionText;

  @NonNull
  public final PaymentTypeButton revolutPayButton;

  /**
   * Same as googlePayMargin: any view carrying the revolut_pay_margin id is accepted.
   */
  @NonNull
  public final View revolutPayMargin;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentPaymentWalkthroughBinding(@NonNull LinearLayout rootView,
      @NonNull PaymentTypeButton cardButton, @NonNull PaymentTypeButton creditsButton,
      @NonNull LinearLayout flLlInfo, @NonNull PaymentTypeButton googlePayButton,
      @NonNull View googlePayMargin, @NonNull TextView infoMessage,
      @NonNull RelativeLayout promotionText, @NonNull PaymentTypeButton revolutPayButton,
      @NonNull View revolutPayMargin) {
    this.rootView = rootView;
    this.cardButton = cardButton;
    this.creditsButton = creditsButton;
    this.flLlInfo = flLlInfo;
    this.googlePayButton = googlePayButton;
    this.googlePayMargin = googlePayMargin;
    this.infoMessage = infoMessage;
    this.promotionText = promotionText;
    this.revolutPayButton = revolutPayButton;
    this.revolutPayMargin = revolutPayMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when attachToParent is true; addView then attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_walkthrough, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentWalkthroughBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check leaves the block with id naming the view that failed. Control never
    // falls off the end of the block, because its last statement returns.
    missingId: {
      id = R.id.cardButton;
      PaymentTypeButton cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
        break missingId;
      }

      id = R.id.creditsButton;
      PaymentTypeButton creditsButton = ViewBindings.findChildViewById(rootView, id);
      if (creditsButton == null) {
        break missingId;
      }

      id = R.id.fl_ll_info;
      LinearLayout flLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (flLlInfo == null) {
        break missingId;
      }

      id = R.id.googlePayButton;
      PaymentTypeButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.google_pay_margin;
      View googlePayMargin = ViewBindings.findChildViewById(rootView, id);
      if (googlePayMargin == null) {
        break missingId;
      }

      id = R.id.infoMessage;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.promotionText;
      RelativeLayout promotionText = ViewBindings.findChildViewById(rootView, id);
      if (promotionText == null) {
        break missingId;
      }

      id = R.id.revolutPayButton;
      PaymentTypeButton revolutPayButton = ViewBindings.findChildViewById(rootView, id);
      if (revolutPayButton == null) {
        break missingId;
      }

      id = R.id.revolut_pay_margin;
      View revolutPayMargin = ViewBindings.findChildViewById(rootView, id);
      if (revolutPayMargin == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout at the top of the layout; a different root type fails
      // here only after all nine views were found.
      return new FragmentPaymentWalkthroughBinding((LinearLayout) rootView, cardButton,
          creditsButton, flLlInfo, googlePayButton, googlePayMargin, infoMessage, promotionText,
          revolutPayButton, revolutPayMargin);
    }
    // Example: with cardButton and creditsButton present but fl_ll_info absent, id holds the
    // fl_ll_info value and the thrown message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
