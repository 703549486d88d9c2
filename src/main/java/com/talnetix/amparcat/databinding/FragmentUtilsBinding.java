/*
 * Gives typed, non-null references to the views of the fragment_utils layout. Either inflate
 * builds the layout and hands its root to bind, or a caller passes a root it already has straight
 * to bind. bind looks up each child id in a fixed order and calls the private constructor only
 * when all eighteen were found, so an instance never exists with a missing view. getRoot returns
 * the RelativeLayout that bind received, and because every field is final, one binding stays tied
 * to one view tree.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppDetailsListItem;

public final class FragmentUtilsBinding implements ViewBinding {
  /**
   * The root of the view tree. It is the same object passed to bind, not a child found by id, so
   * it needs no R.id entry of its own.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields are final and set only by the private constructor, which bind calls after every
   * lookup succeeded, so none of them is null on a built instance.
   */
  @NonNull
  public final LinearLayout alertsButton;

  @NonNull
  public final TextView carNumberText;

  @NonNull
  public final ImageButton changeCarButton;

  /**
   * Eight of the fields share the AppDetailsListItem type, and each is found by its own id. A
   * layout that drops any one of them makes bind fail for the whole screen.
   */
  @NonNull
  public final AppDetailsListItem checkParkingRegistrationButton;

  /**
   * A view set to GONE is still found by id, so content and noContent can both be hidden at
   * runtime, but neither may be removed from the layout.
   */
  @NonNull
  public final ScrollView content;

  @NonNull
  public final AppDetailsListItem creditsTransferButton;

  @NonNull
  public final TextView fcnTvEmptyView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final AppDetailsListItem lotoButton;

  @NonNull
  public final AppDetailsListItem medicalInsuranceButton;

  @NonNull
  public final AppDetailsListItem nearbyParkings;

  @NonNull
  public final RelativeLayout noContent;

  @NonNull
  public final AppDetailsListItem penaltyPointsButton;

  @NonNull
  public final AppDetailsListItem rentACarButton;

  @NonNull
  public final LinearLayout scrollDownToSeeMore;

  @NonNull
  public final TextView tvNewCar;

  @NonNull
  public final LinearLayout vendorContainer;

  @NonNull
  public final AppDetailsListItem windshieldNotesButton;

  /**
   * Private, so bind is the only way to build an instance; it stores the arguments without checks
   * and relies on bind having rejected nulls.
   */
  private FragmentUtilsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alertsButton, @NonNull TextView carNumberText,
      @NonNull ImageButton changeCarButton,
      @NonNull AppDetailsListItem checkParkingRegistrationButton, @NonNull ScrollView content,
      @NonNull AppDetailsListItem creditsTransferButton, @NonNull TextView fcnTvEmptyView,
      @NonNull GridLayout gridLayout, @NonNull AppDetailsListItem lotoButton,
      @NonNull AppDetailsListItem medicalInsuranceButton, @NonNull AppDetailsListItem nearbyParkings,
      @NonNull RelativeLayout noContent, @NonNull AppDetailsListItem penaltyPointsButton,
      @NonNull AppDetailsListItem rentACarButton, @NonNull LinearLayout scrollDownToSeeMore,
      @NonNull TextView tvNewCar, @NonNull LinearLayout vendorContainer,
      @NonNull AppDetailsListItem windshieldNotesButton) {
    this.rootView = rootView;
    this.alertsButton = alertsButton;
    this.carNumberText = carNumberText;
    this.changeCarButton = changeCarButton;
    this.checkParkingRegistrationButton = checkParkingRegistrationButton;
    this.content = content;
    this.creditsTransferButton = creditsTransferButton;
    this.fcnTvEmptyView = fcnTvEmptyView;
    this.gridLayout = gridLayout;
    this.lotoButton = lotoButton;
    this.medicalInsuranceButton = medicalInsuranceButton;
    this.nearbyParkings = nearbyParkings;
    this.noContent = noContent;
    this.penaltyPointsButton = penaltyPointsButton;
    this.rentACarButton = rentACarButton;
    this.scrollDownToSeeMore = scrollDownToSeeMore;
    this.tvNewCar = tvNewCar;
    this.vendorContainer = vendorContainer;
    this.windshieldNotesButton = windshieldNotesButton;
  }

  /**
   * The covariant return type lets callers use RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build LayoutParams for the root, so the root's layout_
   * attributes from the XML are not applied.
   */
  @NonNull
  public static FragmentUtilsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUtilsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflated root itself is
    // returned and parent only supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_utils, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception is thrown with
    // the root already attached to parent.
    return bind(root);
  }

  /**
   * Accepts any root holding all eighteen required children, whether or not it came from inflate.
   */
  @NonNull
  public static FragmentUtilsBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block works as a jump target. Each failed lookup breaks out with id still set to
    // the view it was looking for, so the code after the block knows which one failed without
    // keeping a flag per view.
    missingId: {
      // Lookups run in the constructor's argument order, and only the first missing view is
      // reported. For example, with carNumberText and tvNewCar both absent, the message names
      // carNumberText.
      id = R.id.alertsButton;
      LinearLayout alertsButton = ViewBindings.findChildViewById(rootView, id);
      if (alertsButton == null) {
        break missingId;
      }

      id = R.id.carNumberText;
      TextView carNumberText = ViewBindings.findChildViewById(rootView, id);
      if (carNumberText == null) {
        break missingId;
      }

      id = R.id.changeCarButton;
      ImageButton changeCarButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCarButton == null) {
        break missingId;
      }

      id = R.id.checkParkingRegistrationButton;
      AppDetailsListItem checkParkingRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (checkParkingRegistrationButton == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.creditsTransferButton;
      AppDetailsListItem creditsTransferButton = ViewBindings.findChildViewById(rootView, id);
      if (creditsTransferButton == null) {
        break missingId;
      }

      // The layout id keeps its underscores, fcn_tv_empty_view, while the field drops them and
      // capitalizes the next letter. tv_new_car and tvNewCar below follow the same mapping.
      id = R.id.fcn_tv_empty_view;
      TextView fcnTvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (fcnTvEmptyView == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.lotoButton;
      AppDetailsListItem lotoButton = ViewBindings.findChildViewById(rootView, id);
      if (lotoButton == null) {
        break missingId;
      }

      id = R.id.medicalInsuranceButton;
      AppDetailsListItem medicalInsuranceButton = ViewBindings.findChildViewById(rootView, id);
      if (medicalInsuranceButton == null) {
        break missingId;
      }

      id = R.id.nearbyParkings;
      AppDetailsListItem nearbyParkings = ViewBindings.findChildViewById(rootView, id);
      if (nearbyParkings == null) {
        break missingId;
      }

      id = R.id.noContent;
      RelativeLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.penaltyPointsButton;
      AppDetailsListItem penaltyPointsButton = ViewBindings.findChildViewById(rootView, id);
      if (penaltyPointsButton == null) {
        break missingId;
      }

      id = R.id.rentACarButton;
      AppDetailsListItem rentACarButton = ViewBindings.findChildViewById(rootView, id);
      if (rentACarButton == null) {
        break missingId;
      }

      id = R.id.scrollDownToSeeMore;
      LinearLayout scrollDownToSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownToSeeMore == null) {
        break missingId;
      }

      id = R.id.tv_new_car;
      TextView tvNewCar = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCar == null) {
        break missingId;
      }

      id = R.id.vendorContainer;
      LinearLayout vendorContainer = ViewBindings.findChildViewById(rootView, id);
      if (vendorContainer == null) {
        break missingId;
      }

      id = R.id.windshieldNotesButton;
      AppDetailsListItem windshieldNotesButton = ViewBindings.findChildViewById(rootView, id);
      if (windshieldNotesButton == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The RelativeLayout cast comes last, so a
      // root of another type fails with ClassCastException rather than with the missing-view
      // message.
      return new FragmentUtilsBinding((RelativeLayout) rootView, alertsButton, carNumberText,
          changeCarButton, checkParkingRegistrationButton, content, creditsTransferButton,
          fcnTvEmptyView, gridLayout, lotoButton, medicalInsuranceButton, nearbyParkings, noContent,
          penaltyPointsButton, rentACarButton, scrollDownToSeeMore, tvNewCar, vendorContainer,
          windshieldNotesButton);
    }
    // getResourceName turns the numeric id into package:type/entry form, such as a name ending in
    // id/alertsButton when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of inflate and bind never need a null
    // check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
