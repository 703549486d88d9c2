/*
 * Binds the list_item_address layout so callers reach its icon, name, text, arrow, edit button,
 * incomplete-address status and radio button through typed final fields. Either inflate overload
 * builds the view tree and hands it to bind. bind finds every required child by id and creates the
 * instance, and it can also be called directly on a tree that already exists. The root
 * ConstraintLayout is held twice: privately for getRoot and publicly as containerView.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoStatusTextView;
import app.pago.ui.components.PagoTextView;

public final class ListItemAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final PagoTextView addressName;

  @NonNull
  public final PagoTextView addressText;

  @NonNull
  public final ImageView arrowView;

  /**
   * This is the same object as the root, because bind assigns the cast root view here instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final View editBtn;

  @NonNull
  public final PagoStatusTextView incompleteAddressView;

  @NonNull
  public final RadioButton isSelectedView;

  private ListItemAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addressIcon, @NonNull PagoTextView addressName,
      @NonNull PagoTextView addressText, @NonNull ImageView arrowView,
      @NonNull ConstraintLayout containerView, @NonNull View editBtn,
      @NonNull PagoStatusTextView incompleteAddressView, @NonNull RadioButton isSelectedView) {
    this.rootView = rootView;
    this.addressIcon = addressIcon;
    this.addressName = addressName;
    this.addressText = addressText;
    this.arrowView = arrowView;
    this.containerView = containerView;
    this.editBtn = editBtn;
    this.incompleteAddressView = incompleteAddressView;
    this.isSelectedView = isSelectedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. Attaching
    // happens separately just below, which lets the same root be bound whether or not it was added
    // to the parent.
    View root = inflater.inflate(R.layout.list_item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the id of the view that
    // was not found. Lookups run in field order; if both addressName and editBtn are absent, the
    // message names addressName.
    missingId: {
      id = R.id.addressIcon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.addressName;
      PagoTextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.addressText;
      PagoTextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // The root itself is the container, so no lookup is needed. If rootView is not a
      // ConstraintLayout, this cast throws ClassCastException before editBtn is checked.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.editBtn;
      View editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.incompleteAddressView;
      PagoStatusTextView incompleteAddressView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteAddressView == null) {
        break missingId;
      }

      id = R.id.isSelectedView;
      RadioButton isSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (isSelectedView == null) {
        break missingId;
      }

      return new ListItemAddressBinding((ConstraintLayout) rootView, addressIcon, addressName,
          addressText, arrowView, containerView, editBtn, incompleteAddressView, isSelectedView);
    }
    // Reached only through a break. The id is turned into its resource name in package:type/entry
    // form, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
