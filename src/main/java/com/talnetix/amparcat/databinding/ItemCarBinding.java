/*
 * Binds item_car, a RelativeLayout row with three text views, two icons and a separator. bind
 * resolves six children in order and reuses the root itself as container, so getRoot and container
 * return the same object. Callers normally reach bind through inflate. A layout lacking any of the
 * six children makes bind throw instead of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ItemCarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView carNumberTV;

  /**
   * Same instance as rootView: bind assigns it by casting the root rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView defaultTV;

  @NonNull
  public final TextView detailsTV;

  @NonNull
  public final ImageView fleetIcon;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final View separatorView;

  private ItemCarBinding(@NonNull RelativeLayout rootView, @NonNull TextView carNumberTV,
      @NonNull RelativeLayout container, @NonNull TextView defaultTV, @NonNull TextView detailsTV,
      @NonNull ImageView fleetIcon, @NonNull ImageView rightArrow, @NonNull View separatorView) {
    this.rootView = rootView;
    this.carNumberTV = carNumberTV;
    this.container = container;
    this.defaultTV = defaultTV;
    this.detailsTV = detailsTV;
    this.fleetIcon = fleetIcon;
    this.rightArrow = rightArrow;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.carNumberTV;
      TextView carNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (carNumberTV == null) {
        break missingId;
      }

      // There is no lookup and no id update here, and the cast cannot cause a break. If defaultTV
      // is then absent, id moves from R.id.carNumberTV to R.id.defaultTV before the break, so the
      // message names defaultTV.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.defaultTV;
      TextView defaultTV = ViewBindings.findChildViewById(rootView, id);
      if (defaultTV == null) {
        break missingId;
      }

      id = R.id.detailsTV;
      TextView detailsTV = ViewBindings.findChildViewById(rootView, id);
      if (detailsTV == null) {
        break missingId;
      }

      id = R.id.fleetIcon;
      ImageView fleetIcon = ViewBindings.findChildViewById(rootView, id);
      if (fleetIcon == null) {
        break missingId;
      }

      // The field names are camel case, but these ids use underscores (right_arrow,
      // separator_view). The ids, not the field names, must match the layout.
      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root is passed twice, once as
      // rootView and once as container.
      return new ItemCarBinding((RelativeLayout) rootView, carNumberTV, container, defaultTV,
          detailsTV, fleetIcon, rightArrow, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
