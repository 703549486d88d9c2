/*
 * Gives typed access to a list item layout with a ConstraintLayout root, an icon and a name text
 * view. bind finds the icon and the name by id, uses the root as parentView, and throws a
 * NullPointerException naming the first child that is missing. The three-argument inflate lets a
 * caller size the item against a container without attaching it.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoTextView;

public final class ListItemAddressAliasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up first, so if both children are missing the error names locationIcon.
   */
  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final PagoTextView locationName;

  @NonNull
  public final ConstraintLayout parentView;

  private ListItemAddressAliasBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView locationIcon, @NonNull PagoTextView locationName,
      @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.locationIcon = locationIcon;
    this.locationName = locationName;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddressAliasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddressAliasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added to it by hand below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_address_alias, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddressAliasBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Two lookups, and a break on either leaves id at the missing one.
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

      // parentView is the root itself, so it and getRoot() return one object. A root that is not a
      // ConstraintLayout fails with a ClassCastException only after both lookups have succeeded.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new ListItemAddressAliasBinding((ConstraintLayout) rootView, locationIcon,
          locationName, parentView);
    }
    // Reached only by a break. The message uses the full package:type/entry resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
