/*
 * Binds the views of the car summary layout to typed fields, so a screen can reach each input,
 * section label, checkbox and button without repeated lookups. The inflate overloads create the
 * view tree from the layout resource and hand its root to bind. bind looks up every required child
 * by id in a fixed order, then either builds the binding or throws naming the first id it could
 * not find. A binding holds only final references fixed at construction, and getRoot gives back
 * the same root view that was passed to bind.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.rca.ui.customViews.PagoTalonView;
import app.pago.ui.components.PagoAutoCompleteEditText;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoCheckBoxView;
import app.pago.ui.components.PagoCheckBoxWithConfirm;
import app.pago.ui.components.PagoEditText;
import app.pago.ui.components.PagoTextView;

/**
 * Instances come only from bind, through the private constructor, so every public field has passed
 * bind's null check and points into the one view tree whose root getRoot returns.
 */
public final class FragmentCarSummaryBinding implements ViewBinding {
  /**
   * The root of the bound tree; it is the same object as parentView, since bind casts the one root
   * view into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field has the type used in bind's lookup for it; a view in the layout whose class
   * does not match fails in bind with ClassCastException, at the assignment of the lookup result.
   */
  @NonNull
  public final PagoEditText address;

  @NonNull
  public final PagoTextView brandSection;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoAutoCompleteEditText carBrand;

  @NonNull
  public final PagoAutoCompleteEditText carCategory;

  @NonNull
  public final PagoEditText carCiv;

  @NonNull
  public final PagoEditText carColor;

  @NonNull
  public final PagoEditText carDestination;

  @NonNull
  public final PagoEditText carEngineCapacity;

  @NonNull
  public final PagoEditText carEnginePower;

  @NonNull
  public final PagoEditText carFuelType;

  @NonNull
  public final PagoAutoCompleteEditText carLeasing;

  @NonNull
  public final PagoEditText carManufacturingYear;

  @NonNull
  public final PagoEditText carMaximumMass;

  @NonNull
  public final PagoAutoCompleteEditText carModel;

  @NonNull
  public final PagoEditText carRegistrationNumber;

  @NonNull
  public final PagoTextView carRegistrationNumberSection;

  @NonNull
  public final PagoEditText carSeatsNumber;

  @NonNull
  public final PagoEditText carVin;

  @NonNull
  public final PagoTextView categorySection;

  @NonNull
  public final PagoTextView civSection;

  @NonNull
  public final PagoTextView colorSection;

  @NonNull
  public final PagoCheckBoxView confirmationCheckBox;

  @NonNull
  public final PagoButton continueBtn;

  @NonNull
  public final PagoTextView engineCapacitySection;

  @NonNull
  public final PagoTextView enginePowerSection;

  @NonNull
  public final PagoEditText expirationDate;

  @NonNull
  public final PagoCheckBoxWithConfirm leasingCB;

  @NonNull
  public final PagoTextView leasingSection;

  @NonNull
  public final PagoTextView manufacturingYearSection;

  @NonNull
  public final PagoTextView maximumMassSection;

  @NonNull
  public final PagoTextView modelSection;

  /**
   * Not looked up by id like the other fields: bind fills it by casting the root view, so it is
   * the same object as rootView and as getRoot().
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PagoTextView seatsNumberSection;

  @NonNull
  public final PagoTalonView talonView;

  @NonNull
  public final PagoTextView vinSection;

  /**
   * Only stores its arguments. The parameter order must match the argument list in bind exactly,
   * because many neighbouring parameters share a type, such as the runs of PagoEditText and
   * PagoTextView, and a swapped pair would still compile while binding the wrong views.
   */
  private FragmentCarSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull PagoEditText address,
      @NonNull PagoTextView brandSection, @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull PagoAutoCompleteEditText carBrand, @NonNull PagoAutoCompleteEditText carCategory,
      @NonNull PagoEditText carCiv, @NonNull PagoEditText carColor,
      @NonNull PagoEditText carDestination, @NonNull PagoEditText carEngineCapacity,
      @NonNull PagoEditText carEnginePower, @NonNull PagoEditText carFuelType,
      @NonNull PagoAutoCompleteEditText carLeasing, @NonNull PagoEditText carManufacturingYear,
      @NonNull PagoEditText carMaximumMass, @NonNull PagoAutoCompleteEditText carModel,
      @NonNull PagoEditText carRegistrationNumber,
      @NonNull PagoTextView carRegistrationNumberSection, @NonNull PagoEditText carSeatsNumber,
      @NonNull PagoEditText carVin, @NonNull PagoTextView categorySection,
      @NonNull PagoTextView civSection, @NonNull PagoTextView colorSection,
      @NonNull PagoCheckBoxView confirmationCheckBox, @NonNull PagoButton continueBtn,
      @NonNull PagoTextView engineCapacitySection, @NonNull PagoTextView enginePowerSection,
      @NonNull PagoEditText expirationDate, @NonNull PagoCheckBoxWithConfirm leasingCB,
      @NonNull PagoTextView leasingSection, @NonNull PagoTextView manufacturingYearSection,
      @NonNull PagoTextView maximumMassSection, @NonNull PagoTextView modelSection,
      @NonNull ConstraintLayout parentView, @NonNull ScrollView scrollView,
      @NonNull PagoTextView seatsNumberSection, @NonNull PagoTalonView talonView,
      @NonNull PagoTextView vinSection) {
    this.rootView = rootView;
    this.address = address;
    this.brandSection = brandSection;
    this.btnBackgroundView = btnBackgroundView;
    this.carBrand = carBrand;
    this.carCategory = carCategory;
    this.carCiv = carCiv;
    this.carColor = carColor;
    this.carDestination = carDestination;
    this.carEngineCapacity = carEngineCapacity;
    this.carEnginePower = carEnginePower;
    this.carFuelType = carFuelType;
    this.carLeasing = carLeasing;
    this.carManufacturingYear = carManufacturingYear;
    this.carMaximumMass = carMaximumMass;
    this.carModel = carModel;
    this.carRegistrationNumber = carRegistrationNumber;
    this.carRegistrationNumberSection = carRegistrationNumberSection;
    this.carSeatsNumber = carSeatsNumber;
    this.carVin = carVin;
    this.categorySection = categorySection;
    this.civSection = civSection;
    this.colorSection = colorSection;
    this.confirmationCheckBox = confirmationCheckBox;
    this.continueBtn = continueBtn;
    this.engineCapacitySection = engineCapacitySection;
    this.enginePowerSection = enginePowerSection;
    this.expirationDate = expirationDate;
    this.leasingCB = leasingCB;
    this.leasingSection = leasingSection;
    this.manufacturingYearSection = manufacturingYearSection;
    this.maximumMassSection = maximumMassSection;
    this.modelSection = modelSection;
    this.parentView = parentView;
    this.scrollView = scrollView;
    this.seatsNumberSection = seatsNumberSection;
    this.talonView = talonView;
    this.vinSection = vinSection;
  }

  /**
   * Returns the same ConstraintLayout as parentView, which satisfies the ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into layout params until the caller adds the view to some parent.
   */
  @NonNull
  public static FragmentCarSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, goes to the inflater only so the root gets layout params that fit it;
   * the inflater is always told not to attach, and attaching is done afterwards by addView when
   * attachToParent is true. That makes parent required whenever attachToParent is true, since
   * addView is called on it.
   */
  @NonNull
  public static FragmentCarSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_car_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, since it is cast both for the root and for
   * parentView; a different root class throws ClassCastException. Each child is then looked up in
   * turn by id, every id is required, and the first null lookup ends the search.
   */
  @NonNull
  public static FragmentCarSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id is reassigned before each lookup, so at a break it still holds the id that failed. For
    // example, if address and brandSection are found but btnBackgroundView is not, id is
    // R.id.btnBackgroundView when control reaches the throw, and no later view is searched.
    missingId: {
      id = R.id.address;
      PagoEditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.brandSection;
      PagoTextView brandSection = ViewBindings.findChildViewById(rootView, id);
      if (brandSection == null) {
        break missingId;
      }

      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.carBrand;
      PagoAutoCompleteEditText carBrand = ViewBindings.findChildViewById(rootView, id);
      if (carBrand == null) {
        break missingId;
      }

      id = R.id.carCategory;
      PagoAutoCompleteEditText carCategory = ViewBindings.findChildViewById(rootView, id);
      if (carCategory == null) {
        break missingId;
      }

      id = R.id.carCiv;
      PagoEditText carCiv = ViewBindings.findChildViewById(rootView, id);
      if (carCiv == null) {
        break missingId;
      }

      id = R.id.carColor;
      PagoEditText carColor = ViewBindings.findChildViewById(rootView, id);
      if (carColor == null) {
        break missingId;
      }

      id = R.id.carDestination;
      PagoEditText carDestination = ViewBindings.findChildViewById(rootView, id);
      if (carDestination == null) {
        break missingId;
      }

      id = R.id.carEngineCapacity;
      PagoEditText carEngineCapacity = ViewBindings.findChildViewById(rootView, id);
      if (carEngineCapacity == null) {
        break missingId;
      }

      id = R.id.carEnginePower;
      PagoEditText carEnginePower = ViewBindings.findChildViewById(rootView, id);
      if (carEnginePower == null) {
        break missingId;
      }

      id = R.id.carFuelType;
      PagoEditText carFuelType = ViewBindings.findChildViewById(rootView, id);
      if (carFuelType == null) {
        break missingId;
      }

      id = R.id.carLeasing;
      PagoAutoCompleteEditText carLeasing = ViewBindings.findChildViewById(rootView, id);
      if (carLeasing == null) {
        break missingId;
      }

      id = R.id.carManufacturingYear;
      PagoEditText carManufacturingYear = ViewBindings.findChildViewById(rootView, id);
      if (carManufacturingYear == null) {
        break missingId;
      }

      id = R.id.carMaximumMass;
      PagoEditText carMaximumMass = ViewBindings.findChildViewById(rootView, id);
      if (carMaximumMass == null) {
        break missingId;
      }

      id = R.id.carModel;
      PagoAutoCompleteEditText carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.carRegistrationNumber;
      PagoEditText carRegistrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (carRegistrationNumber == null) {
        break missingId;
      }

      id = R.id.carRegistrationNumberSection;
      PagoTextView carRegistrationNumberSection = ViewBindings.findChildViewById(rootView, id);
      if (carRegistrationNumberSection == null) {
        break missingId;
      }

      id = R.id.carSeatsNumber;
      PagoEditText carSeatsNumber = ViewBindings.findChildViewById(rootView, id);
      if (carSeatsNumber == null) {
        break missingId;
      }

      id = R.id.carVin;
      PagoEditText carVin = ViewBindings.findChildViewById(rootView, id);
      if (carVin == null) {
        break missingId;
      }

      id = R.id.categorySection;
      PagoTextView categorySection = ViewBindings.findChildViewById(rootView, id);
      if (categorySection == null) {
        break missingId;
      }

      id = R.id.civSection;
      PagoTextView civSection = ViewBindings.findChildViewById(rootView, id);
      if (civSection == null) {
        break missingId;
      }

      id = R.id.colorSection;
      PagoTextView colorSection = ViewBindings.findChildViewById(rootView, id);
      if (colorSection == null) {
        break missingId;
      }

      id = R.id.confirmationCheckBox;
      PagoCheckBoxView confirmationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCheckBox == null) {
        break missingId;
      }

      id = R.id.continueBtn;
      PagoButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.engineCapacitySection;
      PagoTextView engineCapacitySection = ViewBindings.findChildViewById(rootView, id);
      if (engineCapacitySection == null) {
        break missingId;
      }

      id = R.id.enginePowerSection;
      PagoTextView enginePowerSection = ViewBindings.findChildViewById(rootView, id);
      if (enginePowerSection == null) {
        break missingId;
      }

      id = R.id.expirationDate;
      PagoEditText expirationDate = ViewBindings.findChildViewById(rootView, id);
      if (expirationDate == null) {
        break missingId;
      }

      id = R.id.leasingCB;
      PagoCheckBoxWithConfirm leasingCB = ViewBindings.findChildViewById(rootView, id);
      if (leasingCB == null) {
        break missingId;
      }

      id = R.id.leasingSection;
      PagoTextView leasingSection = ViewBindings.findChildViewById(rootView, id);
      if (leasingSection == null) {
        break missingId;
      }

      id = R.id.manufacturingYearSection;
      PagoTextView manufacturingYearSection = ViewBindings.findChildViewById(rootView, id);
      if (manufacturingYearSection == null) {
        break missingId;
      }

      id = R.id.maximumMassSection;
      PagoTextView maximumMassSection = ViewBindings.findChildViewById(rootView, id);
      if (maximumMassSection == null) {
        break missingId;
      }

      id = R.id.modelSection;
      PagoTextView modelSection = ViewBindings.findChildViewById(rootView, id);
      if (modelSection == null) {
        break missingId;
      }

      // parentView is taken from the root itself rather than from a lookup, so this step has no
      // null check and cannot leave the block; a failing cast throws here, before scrollView is
      // searched.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seatsNumberSection;
      PagoTextView seatsNumberSection = ViewBindings.findChildViewById(rootView, id);
      if (seatsNumberSection == null) {
        break missingId;
      }

      id = R.id.talonView;
      PagoTalonView talonView = ViewBindings.findChildViewById(rootView, id);
      if (talonView == null) {
        break missingId;
      }

      id = R.id.vinSection;
      PagoTextView vinSection = ViewBindings.findChildViewById(rootView, id);
      if (vinSection == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the arguments follow the constructor's parameter
      // order, with the root passed first as rootView and again as parentView.
      return new FragmentCarSummaryBinding((ConstraintLayout) rootView, address, brandSection,
          btnBackgroundView, carBrand, carCategory, carCiv, carColor, carDestination,
          carEngineCapacity, carEnginePower, carFuelType, carLeasing, carManufacturingYear,
          carMaximumMass, carModel, carRegistrationNumber, carRegistrationNumberSection,
          carSeatsNumber, carVin, categorySection, civSection, colorSection, confirmationCheckBox,
          continueBtn, engineCapacitySection, enginePowerSection, expirationDate, leasingCB,
          leasingSection, manufacturingYearSection, maximumMassSection, modelSection, parentView,
          scrollView, seatsNumberSection, talonView, vinSection);
    }
    // Converts the numeric id into its full resource name, so the message names the layout entry
    // that is missing rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
