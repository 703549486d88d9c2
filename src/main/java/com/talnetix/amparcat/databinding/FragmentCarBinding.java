/*
 * Wraps the fragment_car layout so callers reach its child views through typed fields instead of
 * repeated id lookups. A caller gets an instance from one of the inflate methods, which build the
 * view tree from the layout and hand its root to bind, or by passing an already inflated tree
 * straight to bind. bind finds each child by id and builds the object only when all twenty-one are
 * present; otherwise it throws, naming the first id it could not find. Once built, the object
 * holds fixed references to those views and keeps no other state.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppSpinner;

public final class FragmentCarBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; it is typed as LinearLayout
   * because bind casts the tree's root to that type before calling the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once in the constructor from a lookup that bind has
   * already checked for null, so none of them is null after bind returns.
   */
  @NonNull
  public final LinearLayout alertsButton;

  @NonNull
  public final AppSpinner billingDataType;

  @NonNull
  public final AppSpinner brand;

  @NonNull
  public final EditText chassisSeriesInput;

  @NonNull
  public final ImageView defaultIcon;

  @NonNull
  public final ProgressBar defaultLoading;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final RelativeLayout deleteContainer;

  @NonNull
  public final ProgressBar deleteLoading;

  @NonNull
  public final LinearLayout documentsContainer;

  @NonNull
  public final AppSpinner engineType;

  @NonNull
  public final LinearLayout flLlInfo;

  @NonNull
  public final TextView fleetNameDetail;

  @NonNull
  public final EditText fleetNameInput;

  @NonNull
  public final TextView fleetNameLabel;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final TextView label;

  @NonNull
  public final AppSpinner model;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final LinearLayout setDefaultButton;

  @NonNull
  public final AppSpinner vehicleType;

  /**
   * Private, so bind is the only way to build an instance; it stores its arguments without
   * checking them and relies on bind having rejected any missing view.
   */
  private FragmentCarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertsButton,
      @NonNull AppSpinner billingDataType, @NonNull AppSpinner brand,
      @NonNull EditText chassisSeriesInput, @NonNull ImageView defaultIcon,
      @NonNull ProgressBar defaultLoading, @NonNull AppCompatButton deleteButton,
      @NonNull RelativeLayout deleteContainer, @NonNull ProgressBar deleteLoading,
      @NonNull LinearLayout documentsContainer, @NonNull AppSpinner engineType,
      @NonNull LinearLayout flLlInfo, @NonNull TextView fleetNameDetail,
      @NonNull EditText fleetNameInput, @NonNull TextView fleetNameLabel,
      @NonNull TextView infoMessage, @NonNull TextView label, @NonNull AppSpinner model,
      @NonNull AppCompatButton saveButton, @NonNull LinearLayout setDefaultButton,
      @NonNull AppSpinner vehicleType) {
    this.rootView = rootView;
    this.alertsButton = alertsButton;
    this.billingDataType = billingDataType;
    this.brand = brand;
    this.chassisSeriesInput = chassisSeriesInput;
    this.defaultIcon = defaultIcon;
    this.defaultLoading = defaultLoading;
    this.deleteButton = deleteButton;
    this.deleteContainer = deleteContainer;
    this.deleteLoading = deleteLoading;
    this.documentsContainer = documentsContainer;
    this.engineType = engineType;
    this.flLlInfo = flLlInfo;
    this.fleetNameDetail = fleetNameDetail;
    this.fleetNameInput = fleetNameInput;
    this.fleetNameLabel = fleetNameLabel;
    this.infoMessage = infoMessage;
    this.label = label;
    this.model = model;
    this.saveButton = saveButton;
    this.setDefaultButton = setDefaultButton;
    this.vehicleType = vehicleType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object on every call, typed as LinearLayout rather than View so
    // callers can use layout-specific methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root, so the root
    // element's layout_ attributes are ignored until something adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the inflated root rather
    // than parent, which is what bind needs; a non-null parent here only supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_car, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand, and this step needs a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a child is missing the exception is thrown while
    // the root is already inside parent.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the subtrees under rootView for each id, so a matching
   * view at any depth below the root is accepted, and the first match in child order wins if an id
   * repeats.
   */
  @NonNull
  public static FragmentCarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent the error names the
      // earliest; for example, with both brand and model missing it reports brand.
      id = R.id.alertsButton;
      LinearLayout alertsButton = ViewBindings.findChildViewById(rootView, id);
      if (alertsButton == null) {
        break missingId;
      }

      id = R.id.billingDataType;
      AppSpinner billingDataType = ViewBindings.findChildViewById(rootView, id);
      if (billingDataType == null) {
        break missingId;
      }

      id = R.id.brand;
      AppSpinner brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.chassisSeriesInput;
      EditText chassisSeriesInput = ViewBindings.findChildViewById(rootView, id);
      if (chassisSeriesInput == null) {
        break missingId;
      }

      id = R.id.defaultIcon;
      ImageView defaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultIcon == null) {
        break missingId;
      }

      id = R.id.defaultLoading;
      ProgressBar defaultLoading = ViewBindings.findChildViewById(rootView, id);
      if (defaultLoading == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteContainer;
      RelativeLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.deleteLoading;
      ProgressBar deleteLoading = ViewBindings.findChildViewById(rootView, id);
      if (deleteLoading == null) {
        break missingId;
      }

      id = R.id.documentsContainer;
      LinearLayout documentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (documentsContainer == null) {
        break missingId;
      }

      id = R.id.engineType;
      AppSpinner engineType = ViewBindings.findChildViewById(rootView, id);
      if (engineType == null) {
        break missingId;
      }

      // The id fl_ll_info is bound to the field flLlInfo.
      id = R.id.fl_ll_info;
      LinearLayout flLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (flLlInfo == null) {
        break missingId;
      }

      id = R.id.fleetNameDetail;
      TextView fleetNameDetail = ViewBindings.findChildViewById(rootView, id);
      if (fleetNameDetail == null) {
        break missingId;
      }

      id = R.id.fleetNameInput;
      EditText fleetNameInput = ViewBindings.findChildViewById(rootView, id);
      if (fleetNameInput == null) {
        break missingId;
      }

      id = R.id.fleetNameLabel;
      TextView fleetNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (fleetNameLabel == null) {
        break missingId;
      }

      id = R.id.infoMessage;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.model;
      AppSpinner model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.setDefaultButton;
      LinearLayout setDefaultButton = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultButton == null) {
        break missingId;
      }

      id = R.id.vehicleType;
      AppSpinner vehicleType = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast then throws ClassCastException if the
      // root is not a LinearLayout, a check that happens only after all the child lookups.
      return new FragmentCarBinding((LinearLayout) rootView, alertsButton, billingDataType, brand,
          chassisSeriesInput, defaultIcon, defaultLoading, deleteButton, deleteContainer,
          deleteLoading, documentsContainer, engineType, flLlInfo, fleetNameDetail, fleetNameInput,
          fleetNameLabel, infoMessage, label, model, saveButton, setDefaultButton, vehicleType);
    }
    // id still holds the constant from the failed step, and getResourceName turns it into a
    // readable package:type/name string, for example one ending in id/vehicleType when the last
    // lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what lets bind and both inflate methods always
    // give callers a non-null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
