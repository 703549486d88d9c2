/*
 * Gives typed, non-null references to the views of the fragment_parking layout, so callers avoid
 * repeated id lookups and casts. Either inflate method builds the view tree from
 * R.layout.fragment_parking and hands its root to bind. bind looks up each required child by id in
 * a fixed order and stops at the first one that is absent. The private constructor is reached only
 * from bind, so every public field of a returned instance is set. A missing child ends in a
 * NullPointerException carrying the resource name of its id, and a root that is not a
 * PercentRelativeLayout ends in a ClassCastException.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.banner.AppBannerBarLayoutView;
import com.talnetix.amparcat.ui.parking.bubble.notAvailable.NotAvailableBubbleView;
import com.talnetix.amparcat.ui.parking.bubble.parking.ParkingBubbleContainer;
import com.talnetix.amparcat.ui.parking.bubble.place.PlaceBubbleContainer;
import com.talnetix.amparcat.ui.rewards.RewardsButton;
import com.talnetix.amparcat.ui.widgets.PlaceTagsView;

public final class FragmentParkingBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the same view into fpPrlRoot, so both fields hold one
   * object.
   */
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final AppBannerBarLayoutView bannerBar;

  @NonNull
  public final ImageView carDirectionButton;

  @NonNull
  public final ImageView creditsButton;

  @NonNull
  public final ImageView creditsTransferBt;

  @NonNull
  public final CardView fpCvSearchNotFound;

  @NonNull
  public final FrameLayout fpFlCircleParent;

  @NonNull
  public final FloatingSearchView fpFsvSearch;

  @NonNull
  public final ImageView fpIvPin;

  @NonNull
  public final FrameLayout fpMapFrame;

  @NonNull
  public final RelativeLayout fpPrlCircleContainer;

  /**
   * Typed as PercentRelativeLayout because bind fills it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final PercentRelativeLayout fpPrlRoot;

  @NonNull
  public final ImageView mapOptionsButton;

  @NonNull
  public final ImageView myPositionButton;

  @NonNull
  public final NotAvailableBubbleView notAvailableBubble;

  @NonNull
  public final ParkingBubbleContainer parkingBubble;

  @NonNull
  public final PlaceBubbleContainer placeBubble;

  @NonNull
  public final PlaceTagsView placeTagsView;

  @NonNull
  public final RewardsButton rewardsButton;

  /**
   * Stores the references exactly as bind found them; nothing is checked here, so the non-null
   * guarantee rests on bind's lookups.
   */
  private FragmentParkingBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull AppBannerBarLayoutView bannerBar, @NonNull ImageView carDirectionButton,
      @NonNull ImageView creditsButton, @NonNull ImageView creditsTransferBt,
      @NonNull CardView fpCvSearchNotFound, @NonNull FrameLayout fpFlCircleParent,
      @NonNull FloatingSearchView fpFsvSearch, @NonNull ImageView fpIvPin,
      @NonNull FrameLayout fpMapFrame, @NonNull RelativeLayout fpPrlCircleContainer,
      @NonNull PercentRelativeLayout fpPrlRoot, @NonNull ImageView mapOptionsButton,
      @NonNull ImageView myPositionButton, @NonNull NotAvailableBubbleView notAvailableBubble,
      @NonNull ParkingBubbleContainer parkingBubble, @NonNull PlaceBubbleContainer placeBubble,
      @NonNull PlaceTagsView placeTagsView, @NonNull RewardsButton rewardsButton) {
    this.rootView = rootView;
    this.bannerBar = bannerBar;
    this.carDirectionButton = carDirectionButton;
    this.creditsButton = creditsButton;
    this.creditsTransferBt = creditsTransferBt;
    this.fpCvSearchNotFound = fpCvSearchNotFound;
    this.fpFlCircleParent = fpFlCircleParent;
    this.fpFsvSearch = fpFsvSearch;
    this.fpIvPin = fpIvPin;
    this.fpMapFrame = fpMapFrame;
    this.fpPrlCircleContainer = fpPrlCircleContainer;
    this.fpPrlRoot = fpPrlRoot;
    this.mapOptionsButton = mapOptionsButton;
    this.myPositionButton = myPositionButton;
    this.notAvailableBubble = notAvailableBubble;
    this.parkingBubble = parkingBubble;
    this.placeBubble = placeBubble;
    this.placeTagsView = placeTagsView;
    this.rewardsButton = rewardsButton;
  }

  /**
   * Returns the same view that bind received, which is also fpPrlRoot.
   */
  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is never attached and the root's layout_
   * attributes are not resolved against any container.
   */
  @NonNull
  public static FragmentParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when attaching, so the parent only supplies
    // layout params here and the view is added explicitly below.
    View root = inflater.inflate(R.layout.fragment_parking, parent, false);
    // If attachToParent is true, the parent must be non-null despite the Nullable annotation;
    // otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate. Lookups run in the order below,
   * so when several views are absent the exception names the first in this order, for example
   * bannerBar before rewards_button.
   */
  @NonNull
  public static FragmentParkingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Every lookup assigns id before searching, so after a break id still holds the id that
    // failed.
    missingId: {
      id = R.id.bannerBar;
      // ViewBindings.findChildViewById returns null instead of throwing when nothing matches,
      // which is what each null check below relies on.
      AppBannerBarLayoutView bannerBar = ViewBindings.findChildViewById(rootView, id);
      if (bannerBar == null) {
        break missingId;
      }

      id = R.id.car_direction_button;
      ImageView carDirectionButton = ViewBindings.findChildViewById(rootView, id);
      if (carDirectionButton == null) {
        break missingId;
      }

      id = R.id.credits_button;
      ImageView creditsButton = ViewBindings.findChildViewById(rootView, id);
      if (creditsButton == null) {
        break missingId;
      }

      id = R.id.credits_transfer_bt;
      ImageView creditsTransferBt = ViewBindings.findChildViewById(rootView, id);
      if (creditsTransferBt == null) {
        break missingId;
      }

      id = R.id.fp_cv_search_not_found;
      CardView fpCvSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (fpCvSearchNotFound == null) {
        break missingId;
      }

      id = R.id.fp_fl_circle_parent;
      FrameLayout fpFlCircleParent = ViewBindings.findChildViewById(rootView, id);
      if (fpFlCircleParent == null) {
        break missingId;
      }

      id = R.id.fp_fsv_search;
      FloatingSearchView fpFsvSearch = ViewBindings.findChildViewById(rootView, id);
      if (fpFsvSearch == null) {
        break missingId;
      }

      id = R.id.fp_iv_pin;
      ImageView fpIvPin = ViewBindings.findChildViewById(rootView, id);
      if (fpIvPin == null) {
        break missingId;
      }

      id = R.id.fp_map_frame;
      FrameLayout fpMapFrame = ViewBindings.findChildViewById(rootView, id);
      if (fpMapFrame == null) {
        break missingId;
      }

      id = R.id.fp_prl_circle_container;
      RelativeLayout fpPrlCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpPrlCircleContainer == null) {
        break missingId;
      }

      // The root itself serves as fpPrlRoot without any lookup. This cast runs only after the ten
      // lookups above succeed, so a missing earlier view reports its id before a wrong root type
      // fails here.
      PercentRelativeLayout fpPrlRoot = (PercentRelativeLayout) rootView;

      id = R.id.map_options_button;
      ImageView mapOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (mapOptionsButton == null) {
        break missingId;
      }

      id = R.id.my_position_button;
      ImageView myPositionButton = ViewBindings.findChildViewById(rootView, id);
      if (myPositionButton == null) {
        break missingId;
      }

      id = R.id.notAvailableBubble;
      NotAvailableBubbleView notAvailableBubble = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableBubble == null) {
        break missingId;
      }

      id = R.id.parkingBubble;
      ParkingBubbleContainer parkingBubble = ViewBindings.findChildViewById(rootView, id);
      if (parkingBubble == null) {
        break missingId;
      }

      id = R.id.placeBubble;
      PlaceBubbleContainer placeBubble = ViewBindings.findChildViewById(rootView, id);
      if (placeBubble == null) {
        break missingId;
      }

      id = R.id.placeTagsView;
      PlaceTagsView placeTagsView = ViewBindings.findChildViewById(rootView, id);
      if (placeTagsView == null) {
        break missingId;
      }

      id = R.id.rewards_button;
      RewardsButton rewardsButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the same root cast fills both
      // rootView and fpPrlRoot.
      return new FragmentParkingBinding((PercentRelativeLayout) rootView, bannerBar,
          carDirectionButton, creditsButton, creditsTransferBt, fpCvSearchNotFound, fpFlCircleParent,
          fpFsvSearch, fpIvPin, fpMapFrame, fpPrlCircleContainer, fpPrlRoot, mapOptionsButton,
          myPositionButton, notAvailableBubble, parkingBubble, placeBubble, placeTagsView,
          rewardsButton);
    }
    // Reached only through a break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    // The name comes from getResourceName, so it reads like "com.talnetix.amparcat:id/bannerBar"
    // rather than a bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
