/*
 * Gives typed access to the views of the fragment_rca_summary layout, so callers need no
 * findViewById of their own. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up each required child by id in a fixed order and calls the private constructor only
 * after every lookup has succeeded, so every field of a built instance is set. The first child
 * that cannot be found ends bind with a NullPointerException that names its id, and the root
 * itself must be a ConstraintLayout. Instances hold nothing beyond the view references they are
 * given.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoDetailsView;
import app.pago.ui.components.PagoSwitchView;
import app.pago.ui.components.PagoTextView;

/**
 * Implements ViewBinding, so generic code can reach the tree through getRoot alone, while screen
 * code reads the public final fields directly.
 */
public final class FragmentRcaSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final CheckBox directClaimCheckbox;

  @NonNull
  public final PagoTextView directClaimInfo;

  @NonNull
  public final PagoDetailsView driverDetails;

  @NonNull
  public final PagoSwitchView driverSwitchView;

  @NonNull
  public final PagoDetailsView ownerDetails;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PagoDetailsView periodDetails;

  @NonNull
  public final PagoButton policyRenewBtn;

  @NonNull
  public final PagoTextView policyRenewMessage;

  @NonNull
  public final PagoTextView policyRenewTitle;

  @NonNull
  public final LinearLayout policyRenewView;

  @NonNull
  public final PagoButton policyStateBtn;

  @NonNull
  public final PagoTextView policyStateText;

  @NonNull
  public final ConstraintLayout policyStateView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PagoButton showOffersBtn;

  @NonNull
  public final PagoDetailsView vehicleDetails;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument and checks none
   * of them, leaving the null checks to bind.
   */
  private FragmentRcaSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButtonsBackgroundView btnBackgroundView, @NonNull CheckBox directClaimCheckbox,
      @NonNull PagoTextView directClaimInfo, @NonNull PagoDetailsView driverDetails,
      @NonNull PagoSwitchView driverSwitchView, @NonNull PagoDetailsView ownerDetails,
      @NonNull ConstraintLayout parentView, @NonNull PagoDetailsView periodDetails,
      @NonNull PagoButton policyRenewBtn, @NonNull PagoTextView policyRenewMessage,
      @NonNull PagoTextView policyRenewTitle, @NonNull LinearLayout policyRenewView,
      @NonNull PagoButton policyStateBtn, @NonNull PagoTextView policyStateText,
      @NonNull ConstraintLayout policyStateView, @NonNull ScrollView scrollView,
      @NonNull PagoButton showOffersBtn, @NonNull PagoDetailsView vehicleDetails) {
    this.rootView = rootView;
    this.btnBackgroundView = btnBackgroundView;
    this.directClaimCheckbox = directClaimCheckbox;
    this.directClaimInfo = directClaimInfo;
    this.driverDetails = driverDetails;
    this.driverSwitchView = driverSwitchView;
    this.ownerDetails = ownerDetails;
    this.parentView = parentView;
    this.periodDetails = periodDetails;
    this.policyRenewBtn = policyRenewBtn;
    this.policyRenewMessage = policyRenewMessage;
    this.policyRenewTitle = policyRenewTitle;
    this.policyRenewView = policyRenewView;
    this.policyStateBtn = policyStateBtn;
    this.policyStateText = policyStateText;
    this.policyStateView = policyStateView;
    this.scrollView = scrollView;
    this.showOffersBtn = showOffersBtn;
    this.vehicleDetails = vehicleDetails;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, typed as ConstraintLayout so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentRcaSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML layout_ attributes of the root are not turned into layout
    // params for any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRcaSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, while the parent is still used to build matching layout params. Attaching is done by
    // hand below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rca_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRcaSummaryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding that view's id.
    // Only a run in which all lookups succeed reaches the return inside the block.
    missingId: {
      id = R.id.btnBackgroundView;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // null check turns that into a break, so a null never reaches a @NonNull field.
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.directClaimCheckbox;
      CheckBox directClaimCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (directClaimCheckbox == null) {
        break missingId;
      }

      id = R.id.directClaimInfo;
      PagoTextView directClaimInfo = ViewBindings.findChildViewById(rootView, id);
      if (directClaimInfo == null) {
        break missingId;
      }

      id = R.id.driverDetails;
      PagoDetailsView driverDetails = ViewBindings.findChildViewById(rootView, id);
      if (driverDetails == null) {
        break missingId;
      }

      id = R.id.driverSwitchView;
      PagoSwitchView driverSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (driverSwitchView == null) {
        break missingId;
      }

      id = R.id.ownerDetails;
      PagoDetailsView ownerDetails = ViewBindings.findChildViewById(rootView, id);
      if (ownerDetails == null) {
        break missingId;
      }

      // A cast, not a lookup. It comes after the first six lookups, so a root of another type
      // fails with ClassCastException only when those six views were found; a missing earlier view
      // is reported first.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.periodDetails;
      PagoDetailsView periodDetails = ViewBindings.findChildViewById(rootView, id);
      if (periodDetails == null) {
        break missingId;
      }

      id = R.id.policyRenewBtn;
      PagoButton policyRenewBtn = ViewBindings.findChildViewById(rootView, id);
      if (policyRenewBtn == null) {
        break missingId;
      }

      id = R.id.policyRenewMessage;
      PagoTextView policyRenewMessage = ViewBindings.findChildViewById(rootView, id);
      if (policyRenewMessage == null) {
        break missingId;
      }

      id = R.id.policyRenewTitle;
      PagoTextView policyRenewTitle = ViewBindings.findChildViewById(rootView, id);
      if (policyRenewTitle == null) {
        break missingId;
      }

      id = R.id.policyRenewView;
      LinearLayout policyRenewView = ViewBindings.findChildViewById(rootView, id);
      if (policyRenewView == null) {
        break missingId;
      }

      id = R.id.policyStateBtn;
      PagoButton policyStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (policyStateBtn == null) {
        break missingId;
      }

      id = R.id.policyStateText;
      PagoTextView policyStateText = ViewBindings.findChildViewById(rootView, id);
      if (policyStateText == null) {
        break missingId;
      }

      id = R.id.policyStateView;
      ConstraintLayout policyStateView = ViewBindings.findChildViewById(rootView, id);
      if (policyStateView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.showOffersBtn;
      PagoButton showOffersBtn = ViewBindings.findChildViewById(rootView, id);
      if (showOffersBtn == null) {
        break missingId;
      }

      id = R.id.vehicleDetails;
      PagoDetailsView vehicleDetails = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDetails == null) {
        break missingId;
      }

      // The root is cast again here. Both casts yield the same object, so parentView and getRoot()
      // refer to one view.
      return new FragmentRcaSummaryBinding((ConstraintLayout) rootView, btnBackgroundView,
          directClaimCheckbox, directClaimInfo, driverDetails, driverSwitchView, ownerDetails,
          parentView, periodDetails, policyRenewBtn, policyRenewMessage, policyRenewTitle,
          policyRenewView, policyStateBtn, policyStateText, policyStateView, scrollView,
          showOffersBtn, vehicleDetails);
    }
    // Reached only through a break. id names the first view, in lookup order, that was not found:
    // if policyRenewTitle and vehicleDetails are both missing, bind stops at policyRenewTitle and
    // never searches for vehicleDetails. getResourceName gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
