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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for the {@code R.layout.item_nearby_place} layout file.
 *
 * @see ItemNearbyPlaceBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class ItemNearbyPlaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView availableSlots;

  /**
   * Same object as rootView, bound to the layout root's own id.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView driveDuration;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalSlots;

  @NonNull
  public final TextView walkDuration;

  @NonNull
  public final AppCompatImageView walkIcon;

  /**
   * Reached only from bind, after all nine looked-up views were found.
   */
  private ItemNearbyPlaceBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView availableSlots, @NonNull RelativeLayout container,
      @NonNull TextView driveDuration, @NonNull ImageView rightArrow,
      @NonNull View separatorView, @NonNull TextView title, @NonNull TextView totalSlots,
      @NonNull TextView walkDuration, @NonNull AppCompatImageView walkIcon) {
    this.rootView = rootView;
    this.address = address;
    this.availableSlots = availableSlots;
    this.container = container;
    this.driveDuration = driveDuration;
    this.rightArrow = rightArrow;
    this.separatorView = separatorView;
    this.title = title;
    this.totalSlots = totalSlots;
    this.walkDuration = walkDuration;
    this.walkIcon = walkIcon;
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
  public static ItemNearbyPlaceBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemNearbyPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only resolves layout params.
    View root = inflater.inflate(R.layout.item_nearby_place, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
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
  public static ItemNearbyPlaceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow a fixed order; id always tracks the current one so the exception names the
    // first that is absent.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.availableSlots;
      TextView availableSlots = ViewBindings.findChildViewById(rootView, id);
      if (availableSlots == null) {
        break missingId;
      }

      // Cast of the root itself, between lookups; a root that is not a RelativeLayout passes the
      // first two lookups and then throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.driveDuration;
      TextView driveDuration = ViewBindings.findChildViewById(rootView, id);
      if (driveDuration == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.separator_view;
      // Plain View type, so any view class under this id is accepted.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalSlots;
      TextView totalSlots = ViewBindings.findChildViewById(rootView, id);
      if (totalSlots == null) {
        break missingId;
      }

      id = R.id.walkDuration;
      TextView walkDuration = ViewBindings.findChildViewById(rootView, id);
      if (walkDuration == null) {
        break missingId;
      }

      id = R.id.walkIcon;
      // The assignment casts the found view; a view under walkIcon that is not an
      // AppCompatImageView throws ClassCastException.
      AppCompatImageView walkIcon = ViewBindings.findChildViewById(rootView, id);
      if (walkIcon == null) {
        break missingId;
      }

      return new ItemNearbyPlaceBinding((RelativeLayout) rootView, address, availableSlots,
          container, driveDuration, rightArrow, separatorView, title, totalSlots, walkDuration,
          walkIcon);
    }
    // Example: with address and availableSlots present but driveDuration missing, the message
    // names driveDuration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
