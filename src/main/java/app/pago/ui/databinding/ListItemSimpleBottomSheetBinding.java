/*
 * Binds the simple bottom-sheet list item layout: a divider and a text view under a
 * ConstraintLayout root. The inflate overloads inflate the layout and defer to bind for the
 * lookups. bind checks the children in a fixed order and throws a NullPointerException naming the
 * first missing id. If both children are found, it returns a binding whose root is the inflated
 * view.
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
import app.pago.ui.components.PagoTextView;

public final class ListItemSimpleBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout simpleParentView;

  @NonNull
  public final PagoTextView textView;

  private ListItemSimpleBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ConstraintLayout simpleParentView,
      @NonNull PagoTextView textView) {
    this.rootView = rootView;
    this.divider = divider;
    this.simpleParentView = simpleParentView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSimpleBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSimpleBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_simple_bottom_sheet, parent, false);
    // Attachment is done here rather than by the inflater, so the inflated root is what reaches
    // bind; a null parent with attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSimpleBottomSheetBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // simpleParentView is the same object as the root, not a separate child, and the cast fails
      // with ClassCastException unless the layout root is a ConstraintLayout.
      ConstraintLayout simpleParentView = (ConstraintLayout) rootView;

      id = R.id.textView;
      PagoTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ListItemSimpleBottomSheetBinding((ConstraintLayout) rootView, divider,
          simpleParentView, textView);
    }
    // id still holds the failed lookup, either divider or textView, so the exception names the
    // exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
