/*
 * Wraps the inflated offer-description list item and gives typed references to its views, so
 * callers look each one up only once. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up each required child by id, stops at the first one it cannot find, and
 * throws with that id's resource name. Otherwise it builds the binding from the views it found.
 * All fields are final and set once in the private constructor, so a binding stays tied to the
 * view tree it was built from.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoTextView;

public final class ListItemOfferDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PagoTextView description;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final FrameLayout parentView;

  @NonNull
  public final PagoTextView textRight;

  @NonNull
  public final PagoTextView title;

  private ListItemOfferDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull PagoTextView description,
      @NonNull ImageView iconView, @NonNull FrameLayout parentView,
      @NonNull PagoTextView textRight, @NonNull PagoTextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.description = description;
    this.iconView = iconView;
    this.parentView = parentView;
    this.textRight = textRight;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOfferDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOfferDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so it can build layout params for the root, but
    // attachToRoot is passed as false; the view is added below only when asked.
    View root = inflater.inflate(R.layout.list_item_offer_description, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws a NullPointerException; the
      // one-argument overload avoids it by passing null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOfferDescriptionBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing view can be reported by name.
    int id;
    // Each lookup below writes its id first, so breaking out of this block leaves id pointing at
    // the view that was not found.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.description;
      PagoTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // parentView is the root itself, so parentView and getRoot() return the same FrameLayout;
      // the cast throws ClassCastException if the layout root is another type.
      FrameLayout parentView = (FrameLayout) rootView;

      id = R.id.textRight;
      PagoTextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.title;
      PagoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemOfferDescriptionBinding((FrameLayout) rootView, contentLayout, description,
          iconView, parentView, textRight, title);
    }
    // Reached only through a break; for example, if title is missing, the message ends with the
    // resource name of R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
