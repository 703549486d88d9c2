/*
 * Binds the item_pago_custom_text layout, exposing its root ConstraintLayout and two
 * PagoTextViews, title and message. inflate builds the tree and hands it to bind. bind checks
 * message first, then title, and the first one missing stops it with a NullPointerException naming
 * that view's ID. rootViewLayout is the same object as the root.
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

public final class ItemPagoCustomTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView message;

  @NonNull
  public final ConstraintLayout rootViewLayout;

  @NonNull
  public final PagoTextView title;

  private ItemPagoCustomTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoTextView message, @NonNull ConstraintLayout rootViewLayout,
      @NonNull PagoTextView title) {
    this.rootView = rootView;
    this.message = message;
    this.rootViewLayout = rootViewLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagoCustomTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached, so the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagoCustomTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pago_custom_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagoCustomTextBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id set to
    // the view being sought, so reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.message;
      PagoTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException before title is
      // looked up.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.title;
      PagoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemPagoCustomTextBinding((ConstraintLayout) rootView, message, rootViewLayout,
          title);
    }
    // The resource name is the full form of the ID, package, type and entry, which makes the
    // failing layout easy to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
