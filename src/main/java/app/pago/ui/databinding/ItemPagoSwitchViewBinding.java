/*
 * Binds item_pago_switch_view, exposing a PagoTextView switchDescriptionView and a
 * PagoSwitchWithConfirmView switchView. Unlike the other bindings here, it has no public field for
 * the root ConstraintLayout; only getRoot() returns it. inflate builds the tree and passes it to
 * bind. bind looks up switchDescriptionView and then switchView, and the first one missing ends it
 * with a NullPointerException naming that ID.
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
import app.pago.ui.components.PagoSwitchWithConfirmView;
import app.pago.ui.components.PagoTextView;

public final class ItemPagoSwitchViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView switchDescriptionView;

  @NonNull
  public final PagoSwitchWithConfirmView switchView;

  private ItemPagoSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoTextView switchDescriptionView,
      @NonNull PagoSwitchWithConfirmView switchView) {
    this.rootView = rootView;
    this.switchDescriptionView = switchDescriptionView;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching by hand keeps root as the layout's own root view, which
    // bind needs for its lookups and cast.
    View root = inflater.inflate(R.layout.item_pago_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoSwitchViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path with id set to the view being sought.
    missingId: {
      id = R.id.switchDescriptionView;
      PagoTextView switchDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (switchDescriptionView == null) {
        break missingId;
      }

      id = R.id.switchView;
      PagoSwitchWithConfirmView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a missing child is reported before any
      // ClassCastException from a wrong root type.
      return new ItemPagoSwitchViewBinding((ConstraintLayout) rootView, switchDescriptionView,
          switchView);
    }
    // id is whichever lookup returned null; if both children are absent it names
    // switchDescriptionView, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
