/*
 * Binds item_grid_car_document, a LinearLayout cell with two AppCompatTextView labels, a TextView
 * for an expiration date and three ImageView icons. bind resolves the six children in a fixed
 * order and also exposes the root itself as root, giving seven public fields. Every field is
 * non-null in a returned binding; a layout lacking any of the looked-up ids makes bind throw
 * instead. inflate is the usual entry point and ends in bind.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ItemGridCarDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView addDetailsLabel;

  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final TextView expirationDateTV;

  @NonNull
  public final ImageView expirationIcon;

  @NonNull
  public final ImageView icon;

  /**
   * The root view again, assigned by a cast in bind rather than by a lookup; getRoot returns the
   * same object.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView titleLabel;

  private ItemGridCarDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addDetailsLabel, @NonNull ImageView attachmentIcon,
      @NonNull TextView expirationDateTV, @NonNull ImageView expirationIcon,
      @NonNull ImageView icon, @NonNull LinearLayout root, @NonNull AppCompatTextView titleLabel) {
    this.rootView = rootView;
    this.addDetailsLabel = addDetailsLabel;
    this.attachmentIcon = attachmentIcon;
    this.expirationDateTV = expirationDateTV;
    this.expirationIcon = expirationIcon;
    this.icon = icon;
    this.root = root;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridCarDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridCarDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment, when asked for, happens on the next lines
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_grid_car_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridCarDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are six lookups, and each sets id first. For example, if addDetailsLabel and
    // attachmentIcon exist but expirationDateTV does not, the break leaves id as
    // R.id.expirationDateTV, and the later ids are never checked.
    missingId: {
      id = R.id.addDetailsLabel;
      AppCompatTextView addDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (addDetailsLabel == null) {
        break missingId;
      }

      id = R.id.attachmentIcon;
      ImageView attachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIcon == null) {
        break missingId;
      }

      id = R.id.expirationDateTV;
      TextView expirationDateTV = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateTV == null) {
        break missingId;
      }

      id = R.id.expirationIcon;
      ImageView expirationIcon = ViewBindings.findChildViewById(rootView, id);
      if (expirationIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Sits between the icon and titleLabel lookups without touching id, so a missing titleLabel
      // is still reported as R.id.titleLabel and not as an earlier id.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.titleLabel;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null, with the root view passed both as
      // rootView and as the root field.
      return new ItemGridCarDocumentBinding((LinearLayout) rootView, addDetailsLabel, attachmentIcon,
          expirationDateTV, expirationIcon, icon, root, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
