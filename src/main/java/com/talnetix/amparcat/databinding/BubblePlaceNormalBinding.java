/*
 * Binds the bubble_place_normal layout: a LinearLayout root and seventeen views exposed as final
 * fields. Sixteen of them are found by ID beneath the root, and one, backgroundView, is the root
 * itself. Both inflate overloads pass the inflated root to bind, the single place where views are
 * resolved. bind casts the root first, then checks each ID in field order, and returns a holder
 * only when none is missing; otherwise it throws naming the missing ID.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class BubblePlaceNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the one getRoot returns, so changes made through either reference affect a
   * single view.
   */
  @NonNull
  public final LinearLayout backgroundView;

  @NonNull
  public final ImageButton fpIbChangeCarNumber;

  @NonNull
  public final TextView fpTvActiveSubscription;

  @NonNull
  public final TextView fpTvArea;

  @NonNull
  public final TextView fpTvAvailableCredits;

  @NonNull
  public final TextView fpTvDefaultCarNumber;

  @NonNull
  public final TextView fpTvMaxPlaces;

  @NonNull
  public final TextView fpTvMaxSchedule;

  @NonNull
  public final TextView fpTvPark;

  @NonNull
  public final TextView fpTvPrice;

  @NonNull
  public final TextView fpTvStreet;

  @NonNull
  public final TextView fpTvWorkingHours;

  @NonNull
  public final ImageView iconFleet;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView rcaAlert;

  @NonNull
  public final ProgressBar spLoading;

  private BubblePlaceNormalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundView, @NonNull ImageButton fpIbChangeCarNumber,
      @NonNull TextView fpTvActiveSubscription, @NonNull TextView fpTvArea,
      @NonNull TextView fpTvAvailableCredits, @NonNull TextView fpTvDefaultCarNumber,
      @NonNull TextView fpTvMaxPlaces, @NonNull TextView fpTvMaxSchedule,
      @NonNull TextView fpTvPark, @NonNull TextView fpTvPrice, @NonNull TextView fpTvStreet,
      @NonNull TextView fpTvWorkingHours, @NonNull ImageView iconFleet,
      @NonNull ImageView logoView, @NonNull LinearLayout priceContainer,
      @NonNull TextView rcaAlert, @NonNull ProgressBar spLoading) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.fpIbChangeCarNumber = fpIbChangeCarNumber;
    this.fpTvActiveSubscription = fpTvActiveSubscription;
    this.fpTvArea = fpTvArea;
    this.fpTvAvailableCredits = fpTvAvailableCredits;
    this.fpTvDefaultCarNumber = fpTvDefaultCarNumber;
    this.fpTvMaxPlaces = fpTvMaxPlaces;
    this.fpTvMaxSchedule = fpTvMaxSchedule;
    this.fpTvPark = fpTvPark;
    this.fpTvPrice = fpTvPrice;
    this.fpTvStreet = fpTvStreet;
    this.fpTvWorkingHours = fpTvWorkingHours;
    this.iconFleet = iconFleet;
    this.logoView = logoView;
    this.priceContainer = priceContainer;
    this.rcaAlert = rcaAlert;
    this.spLoading = spLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubblePlaceNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubblePlaceNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params to the inflater here; the root is attached by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bubble_place_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubblePlaceNormalBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root doubles as backgroundView and is cast before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException here even when every child is present.
      // findChildViewById searches only beneath the root, so an ID lookup could not return this
      // view.
      LinearLayout backgroundView = (LinearLayout) rootView;

      id = R.id.fp_ib_change_car_number;
      ImageButton fpIbChangeCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (fpIbChangeCarNumber == null) {
        break missingId;
      }

      id = R.id.fp_tv_active_subscription;
      TextView fpTvActiveSubscription = ViewBindings.findChildViewById(rootView, id);
      if (fpTvActiveSubscription == null) {
        break missingId;
      }

      id = R.id.fp_tv_area;
      TextView fpTvArea = ViewBindings.findChildViewById(rootView, id);
      if (fpTvArea == null) {
        break missingId;
      }

      id = R.id.fp_tv_available_credits;
      TextView fpTvAvailableCredits = ViewBindings.findChildViewById(rootView, id);
      if (fpTvAvailableCredits == null) {
        break missingId;
      }

      id = R.id.fp_tv_default_car_number;
      TextView fpTvDefaultCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (fpTvDefaultCarNumber == null) {
        break missingId;
      }

      id = R.id.fp_tv_max_places;
      TextView fpTvMaxPlaces = ViewBindings.findChildViewById(rootView, id);
      if (fpTvMaxPlaces == null) {
        break missingId;
      }

      id = R.id.fp_tv_max_schedule;
      TextView fpTvMaxSchedule = ViewBindings.findChildViewById(rootView, id);
      if (fpTvMaxSchedule == null) {
        break missingId;
      }

      id = R.id.fp_tv_park;
      TextView fpTvPark = ViewBindings.findChildViewById(rootView, id);
      if (fpTvPark == null) {
        break missingId;
      }

      id = R.id.fp_tv_price;
      TextView fpTvPrice = ViewBindings.findChildViewById(rootView, id);
      if (fpTvPrice == null) {
        break missingId;
      }

      id = R.id.fp_tv_street;
      TextView fpTvStreet = ViewBindings.findChildViewById(rootView, id);
      if (fpTvStreet == null) {
        break missingId;
      }

      id = R.id.fp_tv_working_hours;
      TextView fpTvWorkingHours = ViewBindings.findChildViewById(rootView, id);
      if (fpTvWorkingHours == null) {
        break missingId;
      }

      id = R.id.iconFleet;
      ImageView iconFleet = ViewBindings.findChildViewById(rootView, id);
      if (iconFleet == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      // priceContainer is a LinearLayout found beneath the root, separate from backgroundView, and
      // must resolve like every other child.
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.rca_alert;
      TextView rcaAlert = ViewBindings.findChildViewById(rootView, id);
      if (rcaAlert == null) {
        break missingId;
      }

      id = R.id.sp_loading;
      ProgressBar spLoading = ViewBindings.findChildViewById(rootView, id);
      if (spLoading == null) {
        break missingId;
      }

      // This casts the same object already cast for backgroundView above, so it cannot fail at
      // this point.
      return new BubblePlaceNormalBinding((LinearLayout) rootView, backgroundView,
          fpIbChangeCarNumber, fpTvActiveSubscription, fpTvArea, fpTvAvailableCredits,
          fpTvDefaultCarNumber, fpTvMaxPlaces, fpTvMaxSchedule, fpTvPark, fpTvPrice, fpTvStreet,
          fpTvWorkingHours, iconFleet, logoView, priceContainer, rcaAlert, spLoading);
    }
    // If rca_alert is absent and every view before it is present, id is R.id.rca_alert here,
    // sp_loading is never checked, and the message names rca_alert.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
