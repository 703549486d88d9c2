/*
 * Holds typed references to the views of the pago_talon_view layout, so callers can reach them
 * without their own id lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by id in a fixed order and calls the private constructor
 * only once all of them are found. A binding therefore exists only with every field non-null, and
 * the first absent child stops construction with a NullPointerException that names its id. The
 * root itself must be a ConstraintLayout, because bind casts it rather than looking it up, and it
 * backs both getRoot and parentView.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.rca.ui.customViews.PagoZoomLayout;

/**
 * Every field is final and assigned once in the constructor, so a binding never changes which
 * views it refers to after bind returns it.
 */
public final class PagoTalonViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root as parentView, so the two fields refer to
   * one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each TextView ending in Input is paired with a LinearLayout ending in View under the same
   * prefix, and both are looked up separately, so a layout that keeps one of a pair but drops the
   * other still fails bind.
   */
  @NonNull
  public final TextView brandInput;

  @NonNull
  public final LinearLayout brandView;

  @NonNull
  public final TextView chassisNumberInput;

  @NonNull
  public final LinearLayout chassisNumberView;

  @NonNull
  public final TextView civInput;

  @NonNull
  public final LinearLayout civView;

  @NonNull
  public final TextView colorInput;

  @NonNull
  public final LinearLayout colorView;

  @NonNull
  public final TextView driverInput;

  @NonNull
  public final LinearLayout driverView;

  @NonNull
  public final TextView engineSizeInput;

  @NonNull
  public final LinearLayout engineSizeView;

  @NonNull
  public final TextView firstNameInput;

  @NonNull
  public final LinearLayout firstNameView;

  @NonNull
  public final TextView leasingCompanyInput;

  @NonNull
  public final LinearLayout leasingCompanyView;

  @NonNull
  public final TextView licenseNumberInput;

  @NonNull
  public final LinearLayout licenseNumberView;

  @NonNull
  public final TextView manufacturingYearInput;

  @NonNull
  public final LinearLayout manufacturingYearView;

  @NonNull
  public final TextView maximumMassInput;

  @NonNull
  public final LinearLayout maximumMassView;

  @NonNull
  public final TextView modelInput;

  @NonNull
  public final LinearLayout modelView;

  /**
   * Not found by id: bind fills it with the root itself, so it is the same ConstraintLayout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TextView powerInput;

  @NonNull
  public final LinearLayout powerView;

  @NonNull
  public final TextView seatsNumberInput;

  @NonNull
  public final LinearLayout seatsNumberView;

  /**
   * talonLeftSideView, talonParentView and talonRightSideView are required like every other field;
   * bind fails if any of the three is absent from the layout.
   */
  @NonNull
  public final LinearLayout talonLeftSideView;

  @NonNull
  public final LinearLayout talonParentView;

  @NonNull
  public final LinearLayout talonRightSideView;

  @NonNull
  public final TextView vehicleCategoryInput;

  @NonNull
  public final LinearLayout vehicleCategoryView;

  /**
   * zoomBtn and zoomLayout are the last two lookups, so either is reported as missing only when
   * every earlier id was found.
   */
  @NonNull
  public final ImageView zoomBtn;

  /**
   * findChildViewById is generic and takes its type from the assignment, so a view of another
   * class under this id fails with a ClassCastException in bind rather than a missing-view error.
   */
  @NonNull
  public final PagoZoomLayout zoomLayout;

  /**
   * Private, so only bind can create an instance, and only after checking every lookup; the call
   * in bind must keep this exact argument order, because many parameters share a type and a swap
   * would still compile.
   */
  private PagoTalonViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brandInput,
      @NonNull LinearLayout brandView, @NonNull TextView chassisNumberInput,
      @NonNull LinearLayout chassisNumberView, @NonNull TextView civInput,
      @NonNull LinearLayout civView, @NonNull TextView colorInput, @NonNull LinearLayout colorView,
      @NonNull TextView driverInput, @NonNull LinearLayout driverView,
      @NonNull TextView engineSizeInput, @NonNull LinearLayout engineSizeView,
      @NonNull TextView firstNameInput, @NonNull LinearLayout firstNameView,
      @NonNull TextView leasingCompanyInput, @NonNull LinearLayout leasingCompanyView,
      @NonNull TextView licenseNumberInput, @NonNull LinearLayout licenseNumberView,
      @NonNull TextView manufacturingYearInput, @NonNull LinearLayout manufacturingYearView,
      @NonNull TextView maximumMassInput, @NonNull LinearLayout maximumMassView,
      @NonNull TextView modelInput, @NonNull LinearLayout modelView,
      @NonNull ConstraintLayout parentView, @NonNull TextView powerInput,
      @NonNull LinearLayout powerView, @NonNull TextView seatsNumberInput,
      @NonNull LinearLayout seatsNumberView, @NonNull LinearLayout talonLeftSideView,
      @NonNull LinearLayout talonParentView, @NonNull LinearLayout talonRightSideView,
      @NonNull TextView vehicleCategoryInput, @NonNull LinearLayout vehicleCategoryView,
      @NonNull ImageView zoomBtn, @NonNull PagoZoomLayout zoomLayout) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from the lookups in
    // bind.
    this.rootView = rootView;
    this.brandInput = brandInput;
    this.brandView = brandView;
    this.chassisNumberInput = chassisNumberInput;
    this.chassisNumberView = chassisNumberView;
    this.civInput = civInput;
    this.civView = civView;
    this.colorInput = colorInput;
    this.colorView = colorView;
    this.driverInput = driverInput;
    this.driverView = driverView;
    this.engineSizeInput = engineSizeInput;
    this.engineSizeView = engineSizeView;
    this.firstNameInput = firstNameInput;
    this.firstNameView = firstNameView;
    this.leasingCompanyInput = leasingCompanyInput;
    this.leasingCompanyView = leasingCompanyView;
    this.licenseNumberInput = licenseNumberInput;
    this.licenseNumberView = licenseNumberView;
    this.manufacturingYearInput = manufacturingYearInput;
    this.manufacturingYearView = manufacturingYearView;
    this.maximumMassInput = maximumMassInput;
    this.maximumMassView = maximumMassView;
    this.modelInput = modelInput;
    this.modelView = modelView;
    this.parentView = parentView;
    this.powerInput = powerInput;
    this.powerView = powerView;
    this.seatsNumberInput = seatsNumberInput;
    this.seatsNumberView = seatsNumberView;
    this.talonLeftSideView = talonLeftSideView;
    this.talonParentView = talonParentView;
    this.talonRightSideView = talonRightSideView;
    this.vehicleCategoryInput = vehicleCategoryInput;
    this.vehicleCategoryView = vehicleCategoryView;
    this.zoomBtn = zoomBtn;
    this.zoomLayout = zoomLayout;
  }

  /**
   * Satisfies ViewBinding by returning the view that was inflated or passed to bind, the same
   * object held in parentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives the root no parent, so the inflater has no ViewGroup from which to build layout params
   * for it.
   */
  @NonNull
  public static PagoTalonViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent as false, so the attach branch below is never taken and the null
    // parent cannot reach addView.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static PagoTalonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, even when attachToParent is true; passing parent still lets it
    // supply layout params for the root, and the attach is then done explicitly below.
    View root = inflater.inflate(R.layout.pago_talon_view, parent, false);
    // With attachToParent true, a null parent makes this addView call throw a NullPointerException
    // before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts a view from any source, not only from inflate, but that view must be a
   * ConstraintLayout whose descendants carry every id looked up below.
   */
  @NonNull
  public static PagoTalonViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path after it with id
    // still set; the return inside the block is the only way out on success.
    missingId: {
      // Example: if brandInput is absent, id keeps R.id.brandInput and the break skips every later
      // lookup, so the exception names brandInput even when other views are missing too.
      id = R.id.brandInput;
      TextView brandInput = ViewBindings.findChildViewById(rootView, id);
      if (brandInput == null) {
        break missingId;
      }

      id = R.id.brandView;
      LinearLayout brandView = ViewBindings.findChildViewById(rootView, id);
      if (brandView == null) {
        break missingId;
      }

      id = R.id.chassisNumberInput;
      TextView chassisNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (chassisNumberInput == null) {
        break missingId;
      }

      id = R.id.chassisNumberView;
      LinearLayout chassisNumberView = ViewBindings.findChildViewById(rootView, id);
      if (chassisNumberView == null) {
        break missingId;
      }

      id = R.id.civInput;
      TextView civInput = ViewBindings.findChildViewById(rootView, id);
      if (civInput == null) {
        break missingId;
      }

      id = R.id.civView;
      LinearLayout civView = ViewBindings.findChildViewById(rootView, id);
      if (civView == null) {
        break missingId;
      }

      id = R.id.colorInput;
      TextView colorInput = ViewBindings.findChildViewById(rootView, id);
      if (colorInput == null) {
        break missingId;
      }

      id = R.id.colorView;
      LinearLayout colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.driverInput;
      TextView driverInput = ViewBindings.findChildViewById(rootView, id);
      if (driverInput == null) {
        break missingId;
      }

      id = R.id.driverView;
      LinearLayout driverView = ViewBindings.findChildViewById(rootView, id);
      if (driverView == null) {
        break missingId;
      }

      id = R.id.engineSizeInput;
      TextView engineSizeInput = ViewBindings.findChildViewById(rootView, id);
      if (engineSizeInput == null) {
        break missingId;
      }

      id = R.id.engineSizeView;
      LinearLayout engineSizeView = ViewBindings.findChildViewById(rootView, id);
      if (engineSizeView == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      TextView firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.firstNameView;
      LinearLayout firstNameView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = R.id.leasingCompanyInput;
      TextView leasingCompanyInput = ViewBindings.findChildViewById(rootView, id);
      if (leasingCompanyInput == null) {
        break missingId;
      }

      id = R.id.leasingCompanyView;
      LinearLayout leasingCompanyView = ViewBindings.findChildViewById(rootView, id);
      if (leasingCompanyView == null) {
        break missingId;
      }

      id = R.id.licenseNumberInput;
      TextView licenseNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (licenseNumberInput == null) {
        break missingId;
      }

      id = R.id.licenseNumberView;
      LinearLayout licenseNumberView = ViewBindings.findChildViewById(rootView, id);
      if (licenseNumberView == null) {
        break missingId;
      }

      id = R.id.manufacturingYearInput;
      TextView manufacturingYearInput = ViewBindings.findChildViewById(rootView, id);
      if (manufacturingYearInput == null) {
        break missingId;
      }

      id = R.id.manufacturingYearView;
      LinearLayout manufacturingYearView = ViewBindings.findChildViewById(rootView, id);
      if (manufacturingYearView == null) {
        break missingId;
      }

      id = R.id.maximumMassInput;
      TextView maximumMassInput = ViewBindings.findChildViewById(rootView, id);
      if (maximumMassInput == null) {
        break missingId;
      }

      id = R.id.maximumMassView;
      LinearLayout maximumMassView = ViewBindings.findChildViewById(rootView, id);
      if (maximumMassView == null) {
        break missingId;
      }

      id = R.id.modelInput;
      TextView modelInput = ViewBindings.findChildViewById(rootView, id);
      if (modelInput == null) {
        break missingId;
      }

      id = R.id.modelView;
      LinearLayout modelView = ViewBindings.findChildViewById(rootView, id);
      if (modelView == null) {
        break missingId;
      }

      // The cast needs no id lookup; a root of another type throws ClassCastException here, which
      // happens only after the twenty-four lookups above have succeeded.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      // Lookups resume after the root cast, so a missing powerInput is reported only if the root
      // is a ConstraintLayout.
      id = R.id.powerInput;
      TextView powerInput = ViewBindings.findChildViewById(rootView, id);
      if (powerInput == null) {
        break missingId;
      }

      id = R.id.powerView;
      LinearLayout powerView = ViewBindings.findChildViewById(rootView, id);
      if (powerView == null) {
        break missingId;
      }

      id = R.id.seatsNumberInput;
      TextView seatsNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (seatsNumberInput == null) {
        break missingId;
      }

      id = R.id.seatsNumberView;
      LinearLayout seatsNumberView = ViewBindings.findChildViewById(rootView, id);
      if (seatsNumberView == null) {
        break missingId;
      }

      id = R.id.talonLeftSideView;
      LinearLayout talonLeftSideView = ViewBindings.findChildViewById(rootView, id);
      if (talonLeftSideView == null) {
        break missingId;
      }

      id = R.id.talonParentView;
      LinearLayout talonParentView = ViewBindings.findChildViewById(rootView, id);
      if (talonParentView == null) {
        break missingId;
      }

      id = R.id.talonRightSideView;
      LinearLayout talonRightSideView = ViewBindings.findChildViewById(rootView, id);
      if (talonRightSideView == null) {
        break missingId;
      }

      id = R.id.vehicleCategoryInput;
      TextView vehicleCategoryInput = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCategoryInput == null) {
        break missingId;
      }

      id = R.id.vehicleCategoryView;
      LinearLayout vehicleCategoryView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCategoryView == null) {
        break missingId;
      }

      id = R.id.zoomBtn;
      ImageView zoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomBtn == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      PagoZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups succeeded; the root is cast again for the
      // rootView field, giving the same object as parentView.
      return new PagoTalonViewBinding((ConstraintLayout) rootView, brandInput, brandView,
          chassisNumberInput, chassisNumberView, civInput, civView, colorInput, colorView,
          driverInput, driverView, engineSizeInput, engineSizeView, firstNameInput, firstNameView,
          leasingCompanyInput, leasingCompanyView, licenseNumberInput, licenseNumberView,
          manufacturingYearInput, manufacturingYearView, maximumMassInput, maximumMassView,
          modelInput, modelView, parentView, powerInput, powerView, seatsNumberInput,
          seatsNumberView, talonLeftSideView, talonParentView, talonRightSideView,
          vehicleCategoryInput, vehicleCategoryView, zoomBtn, zoomLayout);
    }
    // id holds the id of the failed lookup, and getResourceName turns it into its
    // package:type/entry name, for example one ending in id/brandInput, so the message names the
    // view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding;
    // the message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
