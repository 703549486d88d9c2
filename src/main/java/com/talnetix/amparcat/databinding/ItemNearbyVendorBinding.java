/*
 * Binds the vendor list item layout: inflate builds the view tree from R.layout.item_nearby_vendor
 * and passes its root to bind, which looks up each required child by ID and keeps it in a public
 * final field for callers to fill in. Both inflate overloads end in bind, and bind can also be
 * called directly on a tree inflated elsewhere. If any required child is absent, bind throws a
 * NullPointerException naming the first missing ID, so a built binding never holds a null view.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for the {@code R.layout.item_nearby_vendor} layout file.
 *
 * @see ItemNearbyVendorBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class ItemNearbyVendorBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind gets it by casting the view it was given,
   * so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * The same object as rootView, because bind casts the root instead of looking up an ID. Changes
   * made through this field apply to the whole item.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView driveDuration;

  @NonNull
  public final TextView email;

  @NonNull
  public final CardView logoContainer;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView schedule;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView walkDuration;

  @NonNull
  public final AppCompatImageView walkIcon;

  @NonNull
  public final TextView website;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a non-null
   * view.
   */
  private ItemNearbyVendorBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull RelativeLayout container, @NonNull TextView driveDuration, @NonNull TextView email,
      @NonNull CardView logoContainer, @NonNull ImageView logoView, @NonNull TextView phoneNumber,
      @NonNull ImageView rightArrow, @NonNull TextView schedule, @NonNull View separatorView,
      @NonNull TextView title, @NonNull TextView walkDuration, @NonNull AppCompatImageView walkIcon,
      @NonNull TextView website) {
    this.rootView = rootView;
    this.address = address;
    this.container = container;
    this.driveDuration = driveDuration;
    this.email = email;
    this.logoContainer = logoContainer;
    this.logoView = logoView;
    this.phoneNumber = phoneNumber;
    this.rightArrow = rightArrow;
    this.schedule = schedule;
    this.separatorView = separatorView;
    this.title = title;
    this.walkDuration = walkDuration;
    this.walkIcon = walkIcon;
    this.website = website;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the view bound to this class.
   *
   * @param inflater The inflater to fetch the layout resources.
   * @return A new instance.
   */
  @NonNull
  public static ItemNearbyVendorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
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
  public static ItemNearbyVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // adding the root. Attaching is left to the next lines so that bind always gets the inflated
    // root; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.item_nearby_vendor, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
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
  public static ItemNearbyVendorBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out to the throw below. Only when all 13 lookups succeed does
    // control reach the return.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the root itself. A root of another type
      // throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.driveDuration;
      TextView driveDuration = ViewBindings.findChildViewById(rootView, id);
      if (driveDuration == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      CardView logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      // IDs are checked in this fixed order, so when several are missing only the first is
      // reported. For example, if both email and website are absent, the message names email.
      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.schedule;
      TextView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.walkDuration;
      TextView walkDuration = ViewBindings.findChildViewById(rootView, id);
      if (walkDuration == null) {
        break missingId;
      }

      id = R.id.walkIcon;
      AppCompatImageView walkIcon = ViewBindings.findChildViewById(rootView, id);
      if (walkIcon == null) {
        break missingId;
      }

      id = R.id.website;
      TextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      return new ItemNearbyVendorBinding((RelativeLayout) rootView, address, container,
          driveDuration, email, logoContainer, logoView, phoneNumber, rightArrow, schedule,
          separatorView, title, walkDuration, walkIcon, website);
    }
    // Turns the numeric ID into its full package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
