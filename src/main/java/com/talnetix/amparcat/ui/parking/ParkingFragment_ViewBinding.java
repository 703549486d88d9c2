/*
 * Wires ParkingFragment's view fields and two click handlers to views found by ID in the given
 * source view, on top of the bindings made by HomeClassicFragment_ViewBinding. The constructor
 * calls the superclass first, then looks up each view and assigns it to the matching fragment
 * field. Two buttons also get listeners that forward clicks to fragment methods. unbind reverses
 * this: it nulls the fields, detaches both listeners and then lets the superclass clear its own
 * bindings; a second unbind call throws.
 */
package com.talnetix.amparcat.ui.parking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.banner.AppBannerBarLayoutView;
import com.talnetix.amparcat.ui.home.HomeClassicFragment_ViewBinding;
import com.talnetix.amparcat.ui.parking.bubble.notAvailable.NotAvailableBubbleView;
import com.talnetix.amparcat.ui.parking.bubble.parking.ParkingBubbleContainer;
import com.talnetix.amparcat.ui.parking.bubble.place.PlaceBubbleContainer;
import com.talnetix.amparcat.ui.rewards.RewardsButton;
import com.talnetix.amparcat.ui.widgets.PlaceTagsView;

public class ParkingFragment_ViewBinding extends HomeClassicFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated call is detected.
   */
  private ParkingFragment target;

  /**
   * Kept only so that unbind can remove the click listeners attached in the constructor.
   */
  private View carDirectionClickableView;
  private View myPositionClickableView;

  public ParkingFragment_ViewBinding(final ParkingFragment target, View source) {
    // The superclass binds the fields the fragment inherits before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup fails with an exception naming the field when the ID is absent from source, so
    // the layout must contain every one of these IDs.
    target.mRootPRL = Utils.findRequiredViewAsType(source, R.id.fp_prl_root, "field 'mRootPRL'", PercentRelativeLayout.class);
    target.mPinIV = Utils.findRequiredViewAsType(source, R.id.fp_iv_pin, "field 'mPinIV'", ImageView.class);
    target.mCircleParentFL = Utils.findRequiredViewAsType(source, R.id.fp_fl_circle_parent, "field 'mCircleParentFL'", FrameLayout.class);
    target.mCircleContainerPRL = Utils.findRequiredViewAsType(source, R.id.fp_prl_circle_container, "field 'mCircleContainerPRL'", RelativeLayout.class);
    target.mSearchFSV = Utils.findRequiredViewAsType(source, R.id.fp_fsv_search, "field 'mSearchFSV'", FloatingSearchView.class);
    target.mSearchNotFoundCV = Utils.findRequiredViewAsType(source, R.id.fp_cv_search_not_found, "field 'mSearchNotFoundCV'", CardView.class);
    View view;
    // Found as a plain View first, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.car_direction_button, "field 'mCarDirectionButton' and method 'carDirectionClicked'");
    target.mCarDirectionButton = Utils.castView(view, R.id.car_direction_button, "field 'mCarDirectionButton'", ImageView.class);
    carDirectionClickableView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so rapid
    // repeated taps are collapsed before reaching carDirectionClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carDirectionClicked();
      }
    });
    target.placeBubble = Utils.findRequiredViewAsType(source, R.id.placeBubble, "field 'placeBubble'", PlaceBubbleContainer.class);
    target.parkingBubble = Utils.findRequiredViewAsType(source, R.id.parkingBubble, "field 'parkingBubble'", ParkingBubbleContainer.class);
    target.notAvailableBubble = Utils.findRequiredViewAsType(source, R.id.notAvailableBubble, "field 'notAvailableBubble'", NotAvailableBubbleView.class);
    // Same pattern as the car direction button: the found view serves as both the field and the
    // click target for myPositionClicked.
    view = Utils.findRequiredView(source, R.id.my_position_button, "field 'mMyPositionButton' and method 'myPositionClicked'");
    target.mMyPositionButton = Utils.castView(view, R.id.my_position_button, "field 'mMyPositionButton'", ImageView.class);
    myPositionClickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myPositionClicked();
      }
    });
    target.transferCreditsButton = Utils.findRequiredViewAsType(source, R.id.credits_transfer_bt, "field 'transferCreditsButton'", ImageView.class);
    target.rewardsButton = Utils.findRequiredViewAsType(source, R.id.rewards_button, "field 'rewardsButton'", RewardsButton.class);
    target.mapOptionsButton = Utils.findRequiredViewAsType(source, R.id.map_options_button, "field 'mapOptionsButton'", ImageView.class);
    target.creditsButton = Utils.findRequiredViewAsType(source, R.id.credits_button, "field 'creditsButton'", ImageView.class);
    target.placeTagsView = Utils.findRequiredViewAsType(source, R.id.placeTagsView, "field 'placeTagsView'", PlaceTagsView.class);
    target.bannerBar = Utils.findRequiredViewAsType(source, R.id.bannerBar, "field 'bannerBar'", AppBannerBarLayoutView.class);
  }

  @Override
  public void unbind() {
    ParkingFragment target = this.target;
    // Reading and clearing target before anything else makes a repeated call fail before any field
    // is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootPRL = null;
    target.mPinIV = null;
    target.mCircleParentFL = null;
    target.mCircleContainerPRL = null;
    target.mSearchFSV = null;
    target.mSearchNotFoundCV = null;
    target.mCarDirectionButton = null;
    target.placeBubble = null;
    target.parkingBubble = null;
    target.notAvailableBubble = null;
    target.mMyPositionButton = null;
    target.transferCreditsButton = null;
    target.rewardsButton = null;
    target.mapOptionsButton = null;
    target.creditsButton = null;
    target.placeTagsView = null;
    target.bannerBar = null;

    // Removing the listeners drops their references to the fragment, which the anonymous classes
    // captured through the final target parameter.
    carDirectionClickableView.setOnClickListener(null);
    carDirectionClickableView = null;
    myPositionClickableView.setOnClickListener(null);
    myPositionClickableView = null;

    // Superclass cleanup runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
