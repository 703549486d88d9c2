/*
 * Binds the parking history list item layout: inflate builds the tree from
 * R.layout.item_parking_history and hands the root to bind, which finds each required child by ID
 * and keeps it in a public final field. The inflate overloads differ only in whether a parent
 * supplies layout parameters and receives the root. bind can also be used on a tree inflated
 * elsewhere. A missing child makes bind throw a NullPointerException naming the first absent ID,
 * so every field of a built binding is non-null.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.ParkingHistoryDetailsView;

/**
 * A view binding for the {@code R.layout.item_parking_history} layout file.
 *
 * @see ItemParkingHistoryBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class ItemParkingHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the view given to bind, so the layout's top element
   * must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View activeView;

  @NonNull
  public final TextView areaTv;

  @NonNull
  public final TextView carPlateTv;

  @NonNull
  public final ImageView chevron;

  /**
   * Declared as the project's ParkingHistoryDetailsView, so the view with this ID must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ParkingHistoryDetailsView detailsContainer;

  @NonNull
  public final RelativeLayout detailsWrapper;

  @NonNull
  public final TextView extendButton;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * The same object as rootView, set by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView timeLeftTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Private, so instances come only from bind, after all 11 lookups have succeeded.
   */
  private ItemParkingHistoryBinding(@NonNull RelativeLayout rootView, @NonNull View activeView,
      @NonNull TextView areaTv, @NonNull TextView carPlateTv, @NonNull ImageView chevron,
      @NonNull ParkingHistoryDetailsView detailsContainer, @NonNull RelativeLayout detailsWrapper,
      @NonNull TextView extendButton, @NonNull ProgressBar loadingView,
      @NonNull RelativeLayout rootContainer, @NonNull View separatorView,
      @NonNull TextView timeLeftTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.activeView = activeView;
    this.areaTv = areaTv;
    this.carPlateTv = carPlateTv;
    this.chevron = chevron;
    this.detailsContainer = detailsContainer;
    this.detailsWrapper = detailsWrapper;
    this.extendButton = extendButton;
    this.loadingView = loadingView;
    this.rootContainer = rootContainer;
    this.separatorView = separatorView;
    this.timeLeftTv = timeLeftTv;
    this.timeTv = timeTv;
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
  public static ItemParkingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a container's layout parameters.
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
  public static ItemParkingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters, with attaching turned off. That way the
    // returned view is the item root, which bind needs; attaching here would return parent
    // instead.
    View root = inflater.inflate(R.layout.item_parking_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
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
  public static ItemParkingHistoryBinding bind(@NonNull View rootView) {
    // Keeps the ID last tried, so after a break the throw reports that exact view.
    int id;
    // Any null lookup breaks to the throw after this block. The return is reached only if every
    // lookup succeeded.
    missingId: {
      id = R.id.active_view;
      View activeView = ViewBindings.findChildViewById(rootView, id);
      if (activeView == null) {
        break missingId;
      }

      id = R.id.area_tv;
      TextView areaTv = ViewBindings.findChildViewById(rootView, id);
      if (areaTv == null) {
        break missingId;
      }

      id = R.id.car_plate_tv;
      TextView carPlateTv = ViewBindings.findChildViewById(rootView, id);
      if (carPlateTv == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      ParkingHistoryDetailsView detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsWrapper;
      RelativeLayout detailsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsWrapper == null) {
        break missingId;
      }

      id = R.id.extendButton;
      TextView extendButton = ViewBindings.findChildViewById(rootView, id);
      if (extendButton == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Needs no null check because it is the root itself. A root that is not a RelativeLayout
      // fails here with ClassCastException.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first failure. For example, with time_left_tv
      // and time_tv both missing, only time_left_tv is named.
      id = R.id.time_left_tv;
      TextView timeLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (timeLeftTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as rootContainer, so both fields refer to one
      // view.
      return new ItemParkingHistoryBinding((RelativeLayout) rootView, activeView, areaTv, carPlateTv,
          chevron, detailsContainer, detailsWrapper, extendButton, loadingView, rootContainer,
          separatorView, timeLeftTv, timeTv);
    }
    // Resolves the numeric ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
