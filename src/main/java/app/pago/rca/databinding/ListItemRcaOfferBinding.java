/*
 * Binds the list_item_rca_offer layout, whose root is a FrameLayout holding a card
 * ConstraintLayout. It exposes the images, info button, name, price and currency texts, and the
 * second price and title texts as typed fields. The inflate overloads create the tree and pass it
 * to bind. bind finds each required child by id and throws a NullPointerException naming the first
 * one it cannot find. The root is stored twice, as the private root and as parentView.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoTextView;

public final class ListItemRcaOfferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Unlike parentView, this is a child found by id, not the root. It is the ConstraintLayout
   * inside the root FrameLayout.
   */
  @NonNull
  public final ConstraintLayout cardConstraintLayout;

  @NonNull
  public final PagoTextView currency;

  @NonNull
  public final PagoTextView decontCurrency;

  @NonNull
  public final PagoTextView decontPrice;

  @NonNull
  public final PagoTextView directDecontTitle;

  @NonNull
  public final ImageView infoBtn;

  /**
   * This is the root FrameLayout itself, so it is the same object as getRoot's result.
   */
  @NonNull
  public final FrameLayout parentView;

  @NonNull
  public final ImageView rcaImage;

  @NonNull
  public final PagoTextView rcaName;

  @NonNull
  public final PagoTextView rcaPrice;

  private ListItemRcaOfferBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowImage,
      @NonNull ConstraintLayout cardConstraintLayout, @NonNull PagoTextView currency,
      @NonNull PagoTextView decontCurrency, @NonNull PagoTextView decontPrice,
      @NonNull PagoTextView directDecontTitle, @NonNull ImageView infoBtn,
      @NonNull FrameLayout parentView, @NonNull ImageView rcaImage, @NonNull PagoTextView rcaName,
      @NonNull PagoTextView rcaPrice) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.cardConstraintLayout = cardConstraintLayout;
    this.currency = currency;
    this.decontCurrency = decontCurrency;
    this.decontPrice = decontPrice;
    this.directDecontTitle = directDecontTitle;
    this.infoBtn = infoBtn;
    this.parentView = parentView;
    this.rcaImage = rcaImage;
    this.rcaName = rcaName;
    this.rcaPrice = rcaPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRcaOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRcaOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's role to layout params only. Attaching
    // is done by the explicit addView below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.list_item_rca_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRcaOfferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break exits with the id of the view that was absent.
    // Checks follow field order, from arrowImage to rcaPrice. For example, with infoBtn and
    // rcaName both missing, the message names infoBtn.
    missingId: {
      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.cardConstraintLayout;
      // This lookup also fails with ClassCastException, not the missing-view error, if the view
      // with this id exists but is not a ConstraintLayout.
      ConstraintLayout cardConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.currency;
      PagoTextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.decontCurrency;
      PagoTextView decontCurrency = ViewBindings.findChildViewById(rootView, id);
      if (decontCurrency == null) {
        break missingId;
      }

      id = R.id.decontPrice;
      PagoTextView decontPrice = ViewBindings.findChildViewById(rootView, id);
      if (decontPrice == null) {
        break missingId;
      }

      id = R.id.directDecontTitle;
      PagoTextView directDecontTitle = ViewBindings.findChildViewById(rootView, id);
      if (directDecontTitle == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      // The root needs no lookup. Its cast runs after the infoBtn check, so a root that is not a
      // FrameLayout throws ClassCastException only after the first seven children were found.
      FrameLayout parentView = (FrameLayout) rootView;

      id = R.id.rcaImage;
      ImageView rcaImage = ViewBindings.findChildViewById(rootView, id);
      if (rcaImage == null) {
        break missingId;
      }

      id = R.id.rcaName;
      PagoTextView rcaName = ViewBindings.findChildViewById(rootView, id);
      if (rcaName == null) {
        break missingId;
      }

      id = R.id.rcaPrice;
      PagoTextView rcaPrice = ViewBindings.findChildViewById(rootView, id);
      if (rcaPrice == null) {
        break missingId;
      }

      return new ListItemRcaOfferBinding((FrameLayout) rootView, arrowImage, cardConstraintLayout,
          currency, decontCurrency, decontPrice, directDecontTitle, infoBtn, parentView, rcaImage,
          rcaName, rcaPrice);
    }
    // Only a break gets here. The id's resource name makes the exception identify which required
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
