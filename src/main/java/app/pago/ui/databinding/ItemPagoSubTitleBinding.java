/*
 * Binds item_pago_sub_title, exposing the root ConstraintLayout, also as itemView, and one
 * PagoTextView, subTitleView. inflate builds the tree detached, attaches it only on request and
 * passes it to bind. bind must find subTitleView under the root or it throws a
 * NullPointerException naming that ID.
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

public final class ItemPagoSubTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final PagoTextView subTitleView;

  private ItemPagoSubTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemView, @NonNull PagoTextView subTitleView) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.subTitleView = subTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here; addView below runs only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_pago_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoSubTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before subTitleView is checked.
      ConstraintLayout itemView = (ConstraintLayout) rootView;

      // id is assigned only here, before the only break, so it is always set when the error path
      // runs.
      id = R.id.subTitleView;
      PagoTextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      // The root is passed twice, as the private rootView and as itemView.
      return new ItemPagoSubTitleBinding((ConstraintLayout) rootView, itemView, subTitleView);
    }
    // Only one lookup can fail, so this message always names subTitleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
