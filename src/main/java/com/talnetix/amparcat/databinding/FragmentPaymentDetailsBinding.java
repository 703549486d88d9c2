/*
 * Binds the fragment_payment_details layout, exposing a payment list, a pay button with its
 * progress bar, a loading overlay, an info box and two payment-button widgets. inflate builds the
 * tree and passes its root to bind, which resolves eight required ids in a fixed order and throws
 * a NullPointerException naming the first absent one. The private constructor is only called from
 * bind, once all lookups succeed.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivabex.revolutpay.ui.button.RevolutPayButton;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;
import com.talnetix.amparcat.ui.widgets.GooglePayButton;

public final class FragmentPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView cashbackText;

  @NonNull
  public final GooglePayButton googlePayButton;

  @NonNull
  public final AppInfoBox infoBox;

  /**
   * A RelativeLayout found by id, separate from the root even though both share that type.
   */
  @NonNull
  public final RelativeLayout loadingOverlay;

  @NonNull
  public final AppCompatButton payButton;

  @NonNull
  public final ProgressBar payLoading;

  @NonNull
  public final RecyclerView recyclerPayment;

  @NonNull
  public final RevolutPayButton revolutPayButton;

  private FragmentPaymentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView cashbackText, @NonNull GooglePayButton googlePayButton,
      @NonNull AppInfoBox infoBox, @NonNull RelativeLayout loadingOverlay,
      @NonNull AppCompatButton payButton, @NonNull ProgressBar payLoading,
      @NonNull RecyclerView recyclerPayment, @NonNull RevolutPayButton revolutPayButton) {
    this.rootView = rootView;
    this.cashbackText = cashbackText;
    this.googlePayButton = googlePayButton;
    this.infoBox = infoBox;
    this.loadingOverlay = loadingOverlay;
    this.payButton = payButton;
    this.payLoading = payLoading;
    this.recyclerPayment = recyclerPayment;
    this.revolutPayButton = revolutPayButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params, then added explicitly;
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from cashbackText through revolut_pay_button, so with several views absent the
   * exception names the earliest, for example cashbackText over payButton.
   */
  @NonNull
  public static FragmentPaymentDetailsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Assigning id before each search lets the code after the block report the failed id without
    // tracking it separately.
    missingId: {
      id = R.id.cashbackText;
      // The declared type drives the generic return of findChildViewById, so a view of another
      // class under this id fails with ClassCastException at this assignment rather than with a
      // missing-id report.
      AppCompatTextView cashbackText = ViewBindings.findChildViewById(rootView, id);
      if (cashbackText == null) {
        break missingId;
      }

      id = R.id.google_pay_button;
      GooglePayButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      id = R.id.infoBox;
      AppInfoBox infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      RelativeLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.payButton;
      AppCompatButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.payLoading;
      ProgressBar payLoading = ViewBindings.findChildViewById(rootView, id);
      if (payLoading == null) {
        break missingId;
      }

      id = R.id.recycler_payment;
      RecyclerView recyclerPayment = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPayment == null) {
        break missingId;
      }

      id = R.id.revolut_pay_button;
      RevolutPayButton revolutPayButton = ViewBindings.findChildViewById(rootView, id);
      if (revolutPayButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is cast to RelativeLayout here,
      // after the lookups.
      return new FragmentPaymentDetailsBinding((RelativeLayout) rootView, cashbackText,
          googlePayButton, infoBox, loadingOverlay, payButton, payLoading, recyclerPayment,
          revolutPayButton);
    }
    // Reached only through a break, so id is the first absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
