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

/**
 * A view binding for the {@code R.layout.item_list_car_document} layout file.
 *
 * @see ItemListCarDocumentBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class ItemListCarDocumentBinding implements ViewBinding {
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

  @NonNull
  public final ImageView rightArrow;

  /**
   * Same object as rootView, exposed under the layout's own id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleLabel;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemListCarDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addDetailsLabel, @NonNull ImageView attachmentIcon,
      @NonNull TextView expirationDateTV, @NonNull ImageView expirationIcon,
      @NonNull ImageView icon, @NonNull ImageView rightArrow, @NonNull LinearLayout root,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.addDetailsLabel = addDetailsLabel;
    this.attachmentIcon = attachmentIcon;
    this.expirationDateTV = expirationDateTV;
    this.expirationIcon = expirationIcon;
    this.icon = icon;
    this.rightArrow = rightArrow;
    this.root = root;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view bound to this class.
   *
   * @param inflater The inflater to fetch the layout resources.
   * @return A new instance.
   */
  @NonNull
  public static ItemListCarDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the view bound to this class.
   *
   * @param inflater The inflater to fetch the layout resources.
   * @param parent An optional parent view for the inflated hierarchy.
   * @param attachToParent Whether to attach the inflated root to the given {@code parent}.
   * @return A new instance.
   */
  @NonNull
  public static ItemListCarDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater from attaching; the flag is applied by hand below so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.item_list_car_document, parent, false);
    // Passing true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the view hierarchy to a view binding class.
   *
   * @param rootView The root view of the inflated hierarchy.
   * @return A new instance.
   * @throws NullPointerException when one of the views cannot be satisfied.
   */
  @NonNull
  public static ItemListCarDocumentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view, which the message below names.
    missingId: {
      id = R.id.addDetailsLabel;
      // The result type is inferred from the variable; a view of another type under this id throws
      // ClassCastException.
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

      // The id is right_arrow, not rightArrow; renaming it in the layout must be matched here.
      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // root is the layout root itself, so it needs no lookup and cannot be missing; a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      return new ItemListCarDocumentBinding((LinearLayout) rootView, addDetailsLabel,
          attachmentIcon, expirationDateTV, expirationIcon, icon, rightArrow, root, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
