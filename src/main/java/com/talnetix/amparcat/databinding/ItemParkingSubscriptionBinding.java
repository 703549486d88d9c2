/*
 * Binds the item_parking_subscription row: eight view fields covering area, car number, expiration
 * date, availability, an arrow and a separator, all resolved once from a RelativeLayout root.
 * Views come from inflate, which inflates the layout and optionally attaches it, or from bind on
 * an existing root. ItemParkingHistoryDataBinding.bind also calls this bind on its nested
 * subscriptionLayout view. Every field is non-null once construction succeeds, because bind throws
 * before constructing if any looked-up view is absent.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ItemParkingSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView areaTV;

  @NonNull
  public final LinearLayout availabilityContainer;

  @NonNull
  public final TextView availableLabel;

  @NonNull
  public final TextView carNumberTV;

  /**
   * Same object as rootView: bind assigns the root itself here rather than searching for a child,
   * so changes made through container also affect the view returned by getRoot().
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView expirationDateTV;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final View separatorView;

  private ItemParkingSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView areaTV, @NonNull LinearLayout availabilityContainer,
      @NonNull TextView availableLabel, @NonNull TextView carNumberTV,
      @NonNull RelativeLayout container, @NonNull TextView expirationDateTV,
      @NonNull ImageView rightArrow, @NonNull View separatorView) {
    this.rootView = rootView;
    this.areaTV = areaTV;
    this.availabilityContainer = availabilityContainer;
    this.availableLabel = availableLabel;
    this.carNumberTV = carNumberTV;
    this.container = container;
    this.expirationDateTV = expirationDateTV;
    this.rightArrow = rightArrow;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false, so the parent only provides layout
    // params. Attaching is done separately below and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_parking_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves id naming the missing view.
      // When several views are missing, the first in this order (areaTV, availabilityContainer,
      // availableLabel and so on) is the one reported.
      id = R.id.areaTV;
      TextView areaTV = ViewBindings.findChildViewById(rootView, id);
      if (areaTV == null) {
        break missingId;
      }

      id = R.id.availabilityContainer;
      LinearLayout availabilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (availabilityContainer == null) {
        break missingId;
      }

      id = R.id.availableLabel;
      TextView availableLabel = ViewBindings.findChildViewById(rootView, id);
      if (availableLabel == null) {
        break missingId;
      }

      id = R.id.carNumberTV;
      TextView carNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (carNumberTV == null) {
        break missingId;
      }

      // No lookup or null check for container, since findChildViewById only searches the root's
      // children and the root is used directly. This cast, like the one in the constructor call,
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.expirationDateTV;
      TextView expirationDateTV = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateTV == null) {
        break missingId;
      }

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

      return new ItemParkingSubscriptionBinding((RelativeLayout) rootView, areaTV,
          availabilityContainer, availableLabel, carNumberTV, container, expirationDateTV,
          rightArrow, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
