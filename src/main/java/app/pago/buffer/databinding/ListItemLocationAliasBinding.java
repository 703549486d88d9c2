/*
 * Binds one row of the location alias layout. inflate builds list_item_location_alias, and bind
 * resolves its icon and name views. If one is not found, bind throws with that view's resource
 * name. The returned object keeps the views as fields, so later code reuses them without searching
 * again.
 */
package app.pago.buffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.buffer.R;
import app.pago.ui.components.PagoTextView;

public final class ListItemLocationAliasBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView locationIcon;

  public final PagoTextView locationName;

  public final ConstraintLayout parentView;

  private ListItemLocationAliasBinding(ConstraintLayout rootView, ImageView locationIcon,
      PagoTextView locationName, ConstraintLayout parentView) {
    this.rootView = rootView;
    this.locationIcon = locationIcon;
    this.locationName = locationName;
    this.parentView = parentView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemLocationAliasBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and is added to parent only when attachToParent is
   * true, so the parent must be non-null in that case.
   */
  public static ListItemLocationAliasBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_location_alias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemLocationAliasBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Views are checked in a fixed order: when both are absent, only locationIcon is reported,
    // because the first failed lookup ends the block.
    missingId: {
      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationName;
      PagoTextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      // The root also serves as parentView, so both fields refer to one object, and a root of any
      // other type fails on this cast.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new ListItemLocationAliasBinding((ConstraintLayout) rootView, locationIcon,
          locationName, parentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
