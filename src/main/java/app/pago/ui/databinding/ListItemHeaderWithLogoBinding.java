/*
 * Binds list_item_header_with_logo, exposing an ImageView logo, a PagoTextView title and the root
 * ConstraintLayout, also exposed as parentView. inflate builds the tree and hands it to bind. bind
 * finds logo, casts the root and then finds title. Any missing child ends bind with a
 * NullPointerException that names its resource ID.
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
import app.pago.ui.components.PagoTextView;

public final class ListItemHeaderWithLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PagoTextView title;

  private ListItemHeaderWithLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logo, @NonNull ConstraintLayout parentView, @NonNull PagoTextView title) {
    this.rootView = rootView;
    this.logo = logo;
    this.parentView = parentView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHeaderWithLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is left unattached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHeaderWithLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the root joins it depends solely on
    // attachToParent below.
    View root = inflater.inflate(R.layout.list_item_header_with_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHeaderWithLogoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming that view; the return is reached only when both
    // logo and title were found.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The cast runs between the two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before title is checked.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.title;
      PagoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root goes in twice, as the private rootView and as the public parentView.
      return new ListItemHeaderWithLogoBinding((ConstraintLayout) rootView, logo, parentView,
          title);
    }
    // Reached only through a break, so id is the ID of the child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
