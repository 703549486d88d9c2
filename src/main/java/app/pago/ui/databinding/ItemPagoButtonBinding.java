/*
 * Binds the button item layout, a root ConstraintLayout holding one PagoButton with the id
 * selectOffer. bind checks that single child and throws a NullPointerException naming it when it
 * is absent. simpleParentView is the root itself, cast only after the child lookup succeeds. Both
 * inflate overloads create the root and then pass it through bind.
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
import app.pago.ui.components.PagoButton;

/**
 * Binding class for {@link app.pago.ui.R.layout#item_pago_button}.
 */
public final class ItemPagoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButton selectOffer;

  @NonNull
  public final ConstraintLayout simpleParentView;

  /**
   * Private; reached only from bind once selectOffer has been found.
   */
  private ItemPagoButtonBinding(@NonNull ConstraintLayout rootView, @NonNull PagoButton selectOffer,
      @NonNull ConstraintLayout simpleParentView) {
    this.rootView = rootView;
    this.selectOffer = selectOffer;
    this.simpleParentView = simpleParentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true needs it non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_pago_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoButtonBinding bind(@NonNull View rootView) {
    // id is set before the lookup so that a break leaves it naming selectOffer for the error
    // message.
    int id;
    missingId: {
      id = R.id.selectOffer;
      PagoButton selectOffer = ViewBindings.findChildViewById(rootView, id);
      if (selectOffer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after selectOffer
      // has been found.
      ConstraintLayout simpleParentView = (ConstraintLayout) rootView;

      return new ItemPagoButtonBinding((ConstraintLayout) rootView, selectOffer, simpleParentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
