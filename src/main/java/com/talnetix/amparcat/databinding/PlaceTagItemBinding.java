/*
 * Binds the place_tag_item layout, a LinearLayout holding a count text view and an icon. The
 * inflate overloads build the tree and call bind. bind finds count and then icon, and throws,
 * naming the ID, on the first one it cannot find. The binding keeps only these final references.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class PlaceTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView count;

  @NonNull
  public final ImageView icon;

  /**
   * Private so that only bind, after both views are found, can create one.
   */
  private PlaceTagItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView count,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.count = count;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, which calls addView on parent and so needs it non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.place_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceTagItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id set to
    // the lookup that came back null.
    missingId: {
      id = R.id.count;
      AppCompatTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups succeed.
      return new PlaceTagItemBinding((LinearLayout) rootView, count, icon);
    }
    // If count is missing, icon is never searched, and the message names count only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
