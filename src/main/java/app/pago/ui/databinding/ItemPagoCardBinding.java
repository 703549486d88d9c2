/*
 * Binds the card item layout: an icon, a card text, a PagoCardLayout and a text button, under a
 * root ConstraintLayout that is also exposed as simpleParentView. bind looks up cardIcon,
 * cardText, pagoCardLayout and textButton in that order and throws a NullPointerException naming
 * the first one missing. The inflate overloads create the views and then pass the root to bind, so
 * both routes share the same checks.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoCardLayout;
import app.pago.ui.components.PagoTextView;

/**
 * Binding class for {@link app.pago.ui.R.layout#item_pago_card}.
 */
public final class ItemPagoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final PagoTextView cardText;

  @NonNull
  public final PagoCardLayout pagoCardLayout;

  /**
   * Same object as rootView; it comes from a cast of the root, not an id lookup.
   */
  @NonNull
  public final ConstraintLayout simpleParentView;

  @NonNull
  public final PagoTextView textButton;

  /**
   * Private; every argument has passed bind's null checks before this runs.
   */
  private ItemPagoCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardIcon,
      @NonNull PagoTextView cardText, @NonNull PagoCardLayout pagoCardLayout,
      @NonNull ConstraintLayout simpleParentView, @NonNull PagoTextView textButton) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardText = cardText;
    this.pagoCardLayout = pagoCardLayout;
    this.simpleParentView = simpleParentView;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_pago_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoCardBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the value of the lookup that failed. For example, if cardIcon and
    // cardText are found but pagoCardLayout is not, the exception names pagoCardLayout and
    // textButton is never looked up.
    missingId: {
      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.cardText;
      PagoTextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      id = R.id.pagoCardLayout;
      PagoCardLayout pagoCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagoCardLayout == null) {
        break missingId;
      }

      // The cast comes after three children are found, so a root of another type throws
      // ClassCastException only if cardIcon, cardText and pagoCardLayout are all present.
      ConstraintLayout simpleParentView = (ConstraintLayout) rootView;

      id = R.id.textButton;
      PagoTextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      return new ItemPagoCardBinding((ConstraintLayout) rootView, cardIcon, cardText, pagoCardLayout,
          simpleParentView, textButton);
    }
    // Reached only by break; getResourceName supplies the name placed after the fixed prefix in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
