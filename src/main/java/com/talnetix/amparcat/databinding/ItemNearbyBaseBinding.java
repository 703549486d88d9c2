package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

/**
 * A view binding for the {@code R.layout.item_nearby_base} layout file.
 *
 * @see ItemNearbyBaseBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class ItemNearbyBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; the root carries this id in the layout.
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
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView walkDuration;

  /**
   * Called only from bind once every view is found.
   */
  private ItemNearbyBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView driveDuration,
      @NonNull ImageView rightArrow, @NonNull View separatorView, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull TextView walkDuration) {
    this.rootView = rootView;
    this.container = container;
    this.driveDuration = driveDuration;
    this.rightArrow = rightArrow;
    this.separatorView = separatorView;
    this.subtitle = subtitle;
    this.title = title;
    this.walkDuration = walkDuration;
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
  public static ItemNearbyBaseBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ItemNearbyBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; attaching, if asked, happens just below.
    View root = inflater.inflate(R.layout.item_nearby_base, parent, false);
    if (attachToParent) {
      // NullPointerException here if attachToParent is true and parent is null.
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
  public static ItemNearbyBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException, not the missing-view NullPointerException.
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
      // Typed as plain View, so any view class under separator_view satisfies the lookup.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last lookup; any earlier missing view stops the block before this runs.
      id = R.id.walkDuration;
      TextView walkDuration = ViewBindings.findChildViewById(rootView, id);
      if (walkDuration == null) {
        break missingId;
      }

      // rootView and container are passed as the same object.
      return new ItemNearbyBaseBinding((RelativeLayout) rootView, container, driveDuration,
          rightArrow, separatorView, subtitle, title, walkDuration);
    }
    // Names the first missing view in lookup order, as id was set just before its failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
