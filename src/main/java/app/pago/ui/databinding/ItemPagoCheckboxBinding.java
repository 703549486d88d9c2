/*
 * Wraps the item_pago_checkbox layout so callers get its root ConstraintLayout and its
 * PagoCheckBoxWithConfirm child as typed fields. Either inflate overload builds the view tree and
 * passes it to bind, which finds the child by ID. bind can also be called on a view tree that
 * already exists, such as a recycled item view.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoCheckBoxWithConfirm;

/**
 * Holds references only and adds no behaviour; every field is final and is set once by the private
 * constructor.
 */
public final class ItemPagoCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoCheckBoxWithConfirm checkbox;

  @NonNull
  public final ConstraintLayout itemView;

  private ItemPagoCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoCheckBoxWithConfirm checkbox, @NonNull ConstraintLayout itemView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout params, while false
    // keeps it detached, so it is attached only below and only when asked.
    View root = inflater.inflate(R.layout.item_pago_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      PagoCheckBoxWithConfirm checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // itemView is the root itself, so itemView and getRoot() return the same object.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      return new ItemPagoCheckboxBinding((ConstraintLayout) rootView, checkbox, itemView);
    }
    // Reached only through the break, so id still holds the ID whose lookup returned null and the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
