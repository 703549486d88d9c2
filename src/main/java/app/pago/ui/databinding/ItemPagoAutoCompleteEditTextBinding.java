/*
 * Collects the views of the auto-complete input item: the AutoCompleteTextView, top and inline
 * hints, info and error texts, two separator images and a due-date image, all under a root
 * ConstraintLayout that is also exposed as editTextParentView. bind looks up the eight children in
 * a fixed order and stops at the first one missing, throwing a NullPointerException with its
 * resource name. Only when all of them resolve does it build the binding. Both inflate overloads
 * end in bind, so a layout change that drops or renames one of these ids fails at bind time rather
 * than later.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoTextView;

/**
 * Binding class for {@link app.pago.ui.R.layout#item_pago_auto_complete_edit_text}.
 */
public final class ItemPagoAutoCompleteEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dueDateImg;

  /**
   * The root itself under another name; it is never looked up as a child.
   */
  @NonNull
  public final ConstraintLayout editTextParentView;

  @NonNull
  public final PagoTextView errorView;

  @NonNull
  public final ImageView focusSeparator;

  @NonNull
  public final PagoTextView infoView;

  @NonNull
  public final PagoTextView inlineHint;

  @NonNull
  public final AutoCompleteTextView inputView;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final PagoTextView topHintView;

  /**
   * Private; parameters follow the field order, and every one of them has already been checked
   * non-null by bind.
   */
  private ItemPagoAutoCompleteEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dueDateImg, @NonNull ConstraintLayout editTextParentView,
      @NonNull PagoTextView errorView, @NonNull ImageView focusSeparator,
      @NonNull PagoTextView infoView, @NonNull PagoTextView inlineHint,
      @NonNull AutoCompleteTextView inputView, @NonNull ImageView separator,
      @NonNull PagoTextView topHintView) {
    this.rootView = rootView;
    this.dueDateImg = dueDateImg;
    this.editTextParentView = editTextParentView;
    this.errorView = errorView;
    this.focusSeparator = focusSeparator;
    this.infoView = infoView;
    this.inlineHint = inlineHint;
    this.inputView = inputView;
    this.separator = separator;
    this.topHintView = topHintView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoAutoCompleteEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoAutoCompleteEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false inside the inflater gives the root the
    // parent's layout params; the addView step that follows requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pago_auto_complete_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoAutoCompleteEditTextBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one throw. For example, if dueDateImg
    // through infoView exist but inlineHint does not, id was last set to R.id.inlineHint, so the
    // message names inlineHint and the lookups for inputView, separator and topHintView never run.
    missingId: {
      id = R.id.dueDateImg;
      ImageView dueDateImg = ViewBindings.findChildViewById(rootView, id);
      if (dueDateImg == null) {
        break missingId;
      }

      // The cast comes after only dueDateImg has been found, so a root that is not a
      // ConstraintLayout throws ClassCastException before the other seven children are checked.
      ConstraintLayout editTextParentView = (ConstraintLayout) rootView;

      id = R.id.errorView;
      PagoTextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.focusSeparator;
      ImageView focusSeparator = ViewBindings.findChildViewById(rootView, id);
      if (focusSeparator == null) {
        break missingId;
      }

      id = R.id.infoView;
      PagoTextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.inlineHint;
      PagoTextView inlineHint = ViewBindings.findChildViewById(rootView, id);
      if (inlineHint == null) {
        break missingId;
      }

      // findChildViewById returns a generic type that is cast on assignment, so a view with this
      // id that is not an AutoCompleteTextView throws ClassCastException here instead of being
      // stored.
      id = R.id.inputView;
      AutoCompleteTextView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.topHintView;
      PagoTextView topHintView = ViewBindings.findChildViewById(rootView, id);
      if (topHintView == null) {
        break missingId;
      }

      return new ItemPagoAutoCompleteEditTextBinding((ConstraintLayout) rootView, dueDateImg,
          editTextParentView, errorView, focusSeparator, infoView, inlineHint, inputView, separator,
          topHintView);
    }
    // Reached only by break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
