/*
 * Binds the list_item_car layout and exposes its arrow, licence number, model, delete button,
 * expiration status, logo and incomplete-car status as typed final fields. The inflate overloads
 * create the view tree and pass it to bind. bind resolves each required child by id and fails with
 * a NullPointerException naming the first one not found. The root ConstraintLayout doubles as the
 * public containerView.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoStatusTextView;
import app.pago.ui.components.PagoTextView;

public final class ListItemCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final PagoTextView carLicenseNumber;

  @NonNull
  public final PagoTextView carModel;

  /**
   * This is the root view itself, not a separate child, so it always refers to the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final PagoButton deleteBtn;

  @NonNull
  public final PagoStatusTextView expirationDateView;

  @NonNull
  public final ImageView imageCarLogo;

  @NonNull
  public final PagoStatusTextView incompleteCarView;

  private ListItemCarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowView,
      @NonNull PagoTextView carLicenseNumber, @NonNull PagoTextView carModel,
      @NonNull ConstraintLayout containerView, @NonNull PagoButton deleteBtn,
      @NonNull PagoStatusTextView expirationDateView, @NonNull ImageView imageCarLogo,
      @NonNull PagoStatusTextView incompleteCarView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.carLicenseNumber = carLicenseNumber;
    this.carModel = carModel;
    this.containerView = containerView;
    this.deleteBtn = deleteBtn;
    this.expirationDateView = expirationDateView;
    this.imageCarLogo = imageCarLogo;
    this.incompleteCarView = incompleteCarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCarBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the parentless form: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always runs on the freshly inflated root. When
    // attachToParent is true, the root is added to parent as a separate step.
    View root = inflater.inflate(R.layout.list_item_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so when a check breaks out of this block it still
    // holds the failing id. The checks run from arrowView to incompleteCarView, and only the first
    // absent view is reported.
    missingId: {
      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.carLicenseNumber;
      PagoTextView carLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (carLicenseNumber == null) {
        break missingId;
      }

      id = R.id.carModel;
      PagoTextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      // This cast sits between the carModel and deleteBtn checks. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only after the first three children
      // were found.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.deleteBtn;
      PagoButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.expirationDateView;
      PagoStatusTextView expirationDateView = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateView == null) {
        break missingId;
      }

      id = R.id.imageCarLogo;
      ImageView imageCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageCarLogo == null) {
        break missingId;
      }

      id = R.id.incompleteCarView;
      PagoStatusTextView incompleteCarView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteCarView == null) {
        break missingId;
      }

      return new ListItemCarBinding((ConstraintLayout) rootView, arrowView, carLicenseNumber,
          carModel, containerView, deleteBtn, expirationDateView, imageCarLogo, incompleteCarView);
    }
    // Only a break reaches this point; a complete set of views returns inside the block. The
    // resource name makes the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
