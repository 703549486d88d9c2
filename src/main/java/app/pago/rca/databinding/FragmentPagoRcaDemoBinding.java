/*
 * Binds the RCA demo screen to typed fields: seven PagoButtons and one plain TextView, debugField.
 * inflate builds R.layout.fragment_pago_rca_demo and passes its root to bind. bind looks each view
 * up by resource ID in a fixed order and builds the binding only when none is missing. Otherwise
 * it throws, naming the first absent view. getRoot returns the root, which must be a
 * ConstraintLayout.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;

public final class FragmentPagoRcaDemoBinding implements ViewBinding {
  /**
   * The view given to bind, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButton closeFlow;

  /**
   * A plain TextView rather than a PagoTextView; bind looks it up with that type.
   */
  @NonNull
  public final TextView debugField;

  @NonNull
  public final PagoButton givePayment;

  @NonNull
  public final PagoButton resendPolicy;

  @NonNull
  public final PagoButton scanOcr;

  @NonNull
  public final PagoButton showBeError;

  @NonNull
  public final PagoButton showGeneralError;

  @NonNull
  public final PagoButton triggerAuthBtn;

  /**
   * Private, so instances exist only after bind has confirmed all eight views are present.
   */
  private FragmentPagoRcaDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButton closeFlow, @NonNull TextView debugField, @NonNull PagoButton givePayment,
      @NonNull PagoButton resendPolicy, @NonNull PagoButton scanOcr,
      @NonNull PagoButton showBeError, @NonNull PagoButton showGeneralError,
      @NonNull PagoButton triggerAuthBtn) {
    this.rootView = rootView;
    this.closeFlow = closeFlow;
    this.debugField = debugField;
    this.givePayment = givePayment;
    this.resendPolicy = resendPolicy;
    this.scanOcr = scanOcr;
    this.showBeError = showBeError;
    this.showGeneralError = showGeneralError;
    this.triggerAuthBtn = triggerAuthBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagoRcaDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root is not added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagoRcaDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: with true, the inflater would return parent, and bind would then
    // receive the parent instead of the inflated root.
    View root = inflater.inflate(R.layout.fragment_pago_rca_demo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagoRcaDemoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id records each ID before its lookup. If closeFlow and debugField exist but givePayment is
      // missing, id stays at R.id.givePayment for the message.
      id = R.id.closeFlow;
      PagoButton closeFlow = ViewBindings.findChildViewById(rootView, id);
      if (closeFlow == null) {
        break missingId;
      }

      id = R.id.debugField;
      TextView debugField = ViewBindings.findChildViewById(rootView, id);
      if (debugField == null) {
        break missingId;
      }

      id = R.id.givePayment;
      PagoButton givePayment = ViewBindings.findChildViewById(rootView, id);
      if (givePayment == null) {
        break missingId;
      }

      id = R.id.resendPolicy;
      PagoButton resendPolicy = ViewBindings.findChildViewById(rootView, id);
      if (resendPolicy == null) {
        break missingId;
      }

      id = R.id.scanOcr;
      PagoButton scanOcr = ViewBindings.findChildViewById(rootView, id);
      if (scanOcr == null) {
        break missingId;
      }

      id = R.id.showBeError;
      PagoButton showBeError = ViewBindings.findChildViewById(rootView, id);
      if (showBeError == null) {
        break missingId;
      }

      id = R.id.showGeneralError;
      PagoButton showGeneralError = ViewBindings.findChildViewById(rootView, id);
      if (showGeneralError == null) {
        break missingId;
      }

      id = R.id.triggerAuthBtn;
      PagoButton triggerAuthBtn = ViewBindings.findChildViewById(rootView, id);
      if (triggerAuthBtn == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentPagoRcaDemoBinding((ConstraintLayout) rootView, closeFlow, debugField,
          givePayment, resendPolicy, scanOcr, showBeError, showGeneralError, triggerAuthBtn);
    }
    // Resolves the failing ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
