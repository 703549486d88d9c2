/*
 * Wraps the item_parking_history_data layout, a RelativeLayout root that holds two nested item
 * layouts, and exposes each nested layout as its own binding object. Callers either inflate the
 * layout through one of the inflate overloads or pass an existing root to bind. Both paths end in
 * bind, which resolves the two child views and fails fast if either one is absent.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ItemParkingHistoryDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemParkingHistoryBinding parkingLayout;

  @NonNull
  public final ItemParkingSubscriptionBinding subscriptionLayout;

  private ItemParkingHistoryDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemParkingHistoryBinding parkingLayout,
      @NonNull ItemParkingSubscriptionBinding subscriptionLayout) {
    this.rootView = rootView;
    this.parkingLayout = parkingLayout;
    this.subscriptionLayout = subscriptionLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingHistoryDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingHistoryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false, so parent only supplies layout
    // params. The add happens below, and passing true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.item_parking_history_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingHistoryDataBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break out of this block it holds the ID that was
    // not found and the message below names it. The nested bind for parkingLayout runs before
    // subscriptionLayout is looked up, so if that bind throws, the second lookup never happens.
    missingId: {
      id = R.id.parkingLayout;
      View parkingLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingLayout == null) {
        break missingId;
      }
      ItemParkingHistoryBinding binding_parkingLayout = ItemParkingHistoryBinding.bind(parkingLayout);

      id = R.id.subscriptionLayout;
      View subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }
      ItemParkingSubscriptionBinding binding_subscriptionLayout = ItemParkingSubscriptionBinding.bind(subscriptionLayout);

      return new ItemParkingHistoryDataBinding((RelativeLayout) rootView, binding_parkingLayout,
          binding_subscriptionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
