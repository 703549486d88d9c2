/*
 * Binds the bubble_place_book layout: a LinearLayout root with fourteen required child views,
 * namely one ImageButton, two ImageViews, a ProgressBar and ten text views. Both inflate overloads
 * create the root and hand it to bind. bind checks every ID in a fixed order, casts the root and
 * fills the final fields through the private constructor, so a binding exists only when all
 * fourteen views were found.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class BubblePlaceBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton fpIbChangeCarNumber;

  @NonNull
  public final TextView fpTvArea;

  @NonNull
  public final TextView fpTvAvailableCredits;

  @NonNull
  public final TextView fpTvDefaultCarNumber;

  /**
   * Unlike the other text fields, this one is typed AppCompatTextView, so the view the layout
   * places under fp_tv_max_places must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView fpTvMaxPlaces;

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
  public final TextView note;

  @NonNull
  public final ProgressBar spLoading;

  private BubblePlaceBookBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton fpIbChangeCarNumber, @NonNull TextView fpTvArea,
      @NonNull TextView fpTvAvailableCredits, @NonNull TextView fpTvDefaultCarNumber,
      @NonNull AppCompatTextView fpTvMaxPlaces, @NonNull TextView fpTvMaxSchedule,
      @NonNull TextView fpTvPark, @NonNull TextView fpTvPrice, @NonNull TextView fpTvStreet,
      @NonNull TextView fpTvWorkingHours, @NonNull ImageView iconFleet,
      @NonNull ImageView logoView, @NonNull TextView note, @NonNull ProgressBar spLoading) {
    this.rootView = rootView;
    this.fpIbChangeCarNumber = fpIbChangeCarNumber;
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
    this.note = note;
    this.spLoading = spLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubblePlaceBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubblePlaceBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent here only to build layout params for the root. Attaching is done by
    // hand right after, and when attachToParent is true parent must be non-null.
    View root = inflater.inflate(R.layout.bubble_place_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubblePlaceBookBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so when several IDs are absent,
      // only the earliest in this order is reported.
      id = R.id.fp_ib_change_car_number;
      ImageButton fpIbChangeCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (fpIbChangeCarNumber == null) {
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
      // The generic lookup result is cast to AppCompatTextView on assignment. A view of another
      // class under this ID therefore throws ClassCastException before the null check runs.
      AppCompatTextView fpTvMaxPlaces = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.sp_loading;
      ProgressBar spLoading = ViewBindings.findChildViewById(rootView, id);
      if (spLoading == null) {
        break missingId;
      }

      // All fourteen lookups have passed by this point; a root that is not a LinearLayout now
      // throws ClassCastException instead of the missing-view exception.
      return new BubblePlaceBookBinding((LinearLayout) rootView, fpIbChangeCarNumber, fpTvArea,
          fpTvAvailableCredits, fpTvDefaultCarNumber, fpTvMaxPlaces, fpTvMaxSchedule, fpTvPark,
          fpTvPrice, fpTvStreet, fpTvWorkingHours, iconFleet, logoView, note, spLoading);
    }
    // Example: with every view up to fp_tv_working_hours present and iconFleet absent, id is
    // R.id.iconFleet here and the message names that entry. logoView, note and sp_loading are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
