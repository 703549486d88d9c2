/*
 * Gives callers typed, final references to nine child views of the
 * fragment_activate_driving_license layout, whose root must be a ScrollView. Both inflate
 * overloads end in bind, and bind can also be called directly on a view that was inflated
 * elsewhere. bind looks up each required child by ID in a fixed order and builds the instance only
 * when all nine are found. Otherwise it throws with the resource name of the first missing ID. The
 * fields are set once in the private constructor and hold no other state.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppFormDatePicker;
import com.talnetix.amparcat.ui.widgets.AppFormTextInput;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public final class FragmentActivateDrivingLicenseBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it stays private while the child views are
   * public.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton activateLicenseButton;

  @NonNull
  public final AppFormDatePicker activateLicenseDate;

  @NonNull
  public final AppFormTextInput activateLicenseObservations;

  @NonNull
  public final AppCompatButton drivingProofButton;

  @NonNull
  public final AppFormDatePicker drivingProofDate;

  @NonNull
  public final AppFormTextInput drivingProofDays;

  @NonNull
  public final AppFormTextInput drivingProofObservations;

  @NonNull
  public final AppInfoBox infoBox;

  @NonNull
  public final SegmentedControl segmentedControl;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentActivateDrivingLicenseBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton activateLicenseButton, @NonNull AppFormDatePicker activateLicenseDate,
      @NonNull AppFormTextInput activateLicenseObservations,
      @NonNull AppCompatButton drivingProofButton, @NonNull AppFormDatePicker drivingProofDate,
      @NonNull AppFormTextInput drivingProofDays,
      @NonNull AppFormTextInput drivingProofObservations, @NonNull AppInfoBox infoBox,
      @NonNull SegmentedControl segmentedControl) {
    this.rootView = rootView;
    this.activateLicenseButton = activateLicenseButton;
    this.activateLicenseDate = activateLicenseDate;
    this.activateLicenseObservations = activateLicenseObservations;
    this.drivingProofButton = drivingProofButton;
    this.drivingProofDate = drivingProofDate;
    this.drivingProofDays = drivingProofDays;
    this.drivingProofObservations = drivingProofObservations;
    this.infoBox = infoBox;
    this.segmentedControl = segmentedControl;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no container to resolve against
   * and the view is left detached.
   */
  @NonNull
  public static FragmentActivateDrivingLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateDrivingLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent rather
    // than the layout root when it attaches, and bind needs the root. Passing parent still lets it
    // supply layout params.
    View root = inflater.inflate(R.layout.fragment_activate_driving_license, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateDrivingLicenseBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; reaching the
    // return inside means every view was found.
    missingId: {
      // Lookups stop at the first miss. For example, if both activateLicenseButton and
      // segmentedControl are absent, only activateLicenseButton is reported.
      id = R.id.activateLicenseButton;
      AppCompatButton activateLicenseButton = ViewBindings.findChildViewById(rootView, id);
      if (activateLicenseButton == null) {
        break missingId;
      }

      id = R.id.activateLicenseDate;
      AppFormDatePicker activateLicenseDate = ViewBindings.findChildViewById(rootView, id);
      if (activateLicenseDate == null) {
        break missingId;
      }

      id = R.id.activateLicenseObservations;
      AppFormTextInput activateLicenseObservations = ViewBindings.findChildViewById(rootView, id);
      if (activateLicenseObservations == null) {
        break missingId;
      }

      id = R.id.drivingProofButton;
      AppCompatButton drivingProofButton = ViewBindings.findChildViewById(rootView, id);
      if (drivingProofButton == null) {
        break missingId;
      }

      id = R.id.drivingProofDate;
      AppFormDatePicker drivingProofDate = ViewBindings.findChildViewById(rootView, id);
      if (drivingProofDate == null) {
        break missingId;
      }

      id = R.id.drivingProofDays;
      AppFormTextInput drivingProofDays = ViewBindings.findChildViewById(rootView, id);
      if (drivingProofDays == null) {
        break missingId;
      }

      id = R.id.drivingProofObservations;
      AppFormTextInput drivingProofObservations = ViewBindings.findChildViewById(rootView, id);
      if (drivingProofObservations == null) {
        break missingId;
      }

      id = R.id.infoBox;
      AppInfoBox infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.segmentedControl;
      SegmentedControl segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type fails with
      // ClassCastException.
      return new FragmentActivateDrivingLicenseBinding((ScrollView) rootView,
          activateLicenseButton, activateLicenseDate, activateLicenseObservations,
          drivingProofButton, drivingProofDate, drivingProofDays, drivingProofObservations,
          infoBox, segmentedControl);
    }
    // Converts the numeric ID into its package:type/entry resource name for a readable message; an
    // unknown ID makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here rather than producing a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
