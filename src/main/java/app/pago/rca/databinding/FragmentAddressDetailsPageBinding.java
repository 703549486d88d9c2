/*
 * Turns the address details page layout into an object with one typed field per view. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by ID
 * and hands them all to the private constructor. Callers then read inputs, selectors and buttons
 * straight from the public fields. A binding is either built with every field set or not built at
 * all, because the first absent view makes bind throw, so no field on a returned instance is ever
 * null.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoEditText;
import app.pago.ui.components.PagoSelectorView;
import app.pago.ui.components.PagoTextView;

/**
 * Holds the views of one inflated tree; all fields are final and set once in the constructor, so
 * an instance stays tied to the tree it was bound from.
 */
public final class FragmentAddressDetailsPageBinding implements ViewBinding {
  /**
   * Top of the bound tree; registerParent refers to this same object, because bind fills both from
   * the one cast of the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoEditText apartmentInput;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoEditText buildingInput;

  @NonNull
  public final PagoButton changeBtn;

  @NonNull
  public final PagoTextView countySelectorTitle;

  @NonNull
  public final PagoSelectorView countySelectorView;

  @NonNull
  public final PagoButton deleteAddressBtn;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final PagoTextView localitySelectorTitle;

  @NonNull
  public final PagoSelectorView localitySelectorView;

  @NonNull
  public final PagoTextView locationAlias;

  @NonNull
  public final ConstraintLayout locationDetailsContainer;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final ConstraintLayout locationTypeContainer;

  @NonNull
  public final PagoTextView locationTypeTitle;

  @NonNull
  public final ConstraintLayout mainContainer;

  /**
   * Not found by ID like the others: bind casts the root itself into this field, so it is
   * identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout registerParent;

  @NonNull
  public final PagoButton saveBtn;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PagoEditText streetName;

  @NonNull
  public final PagoEditText streetNumber;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor itself does no checks.
   */
  private FragmentAddressDetailsPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoEditText apartmentInput, @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull PagoEditText buildingInput, @NonNull PagoButton changeBtn,
      @NonNull PagoTextView countySelectorTitle, @NonNull PagoSelectorView countySelectorView,
      @NonNull PagoButton deleteAddressBtn, @NonNull Guideline guideline,
      @NonNull PagoTextView localitySelectorTitle, @NonNull PagoSelectorView localitySelectorView,
      @NonNull PagoTextView locationAlias, @NonNull ConstraintLayout locationDetailsContainer,
      @NonNull ImageView locationIcon, @NonNull ConstraintLayout locationTypeContainer,
      @NonNull PagoTextView locationTypeTitle, @NonNull ConstraintLayout mainContainer,
      @NonNull ConstraintLayout registerParent, @NonNull PagoButton saveBtn,
      @NonNull ScrollView scrollView, @NonNull PagoEditText streetName,
      @NonNull PagoEditText streetNumber) {
    this.rootView = rootView;
    this.apartmentInput = apartmentInput;
    this.btnBackgroundView = btnBackgroundView;
    this.buildingInput = buildingInput;
    this.changeBtn = changeBtn;
    this.countySelectorTitle = countySelectorTitle;
    this.countySelectorView = countySelectorView;
    this.deleteAddressBtn = deleteAddressBtn;
    this.guideline = guideline;
    this.localitySelectorTitle = localitySelectorTitle;
    this.localitySelectorView = localitySelectorView;
    this.locationAlias = locationAlias;
    this.locationDetailsContainer = locationDetailsContainer;
    this.locationIcon = locationIcon;
    this.locationTypeContainer = locationTypeContainer;
    this.locationTypeTitle = locationTypeTitle;
    this.mainContainer = mainContainer;
    this.registerParent = registerParent;
    this.saveBtn = saveBtn;
    this.scrollView = scrollView;
    this.streetName = streetName;
    this.streetNumber = streetNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left unattached, so the
   * caller must add it to a container itself.
   */
  @NonNull
  public static FragmentAddressDetailsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressDetailsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params from it; attach stays
    // false here because with true the inflater returns the parent, and bind would then search the
    // wrong root.
    View root = inflater.inflate(R.layout.fragment_address_details_page, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException, so a parent
      // is required whenever attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressDetailsPageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID leaves the block and is reported.
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the ID that just
      // failed, and the code after the block reads it from there.
      id = R.id.apartmentInput;
      PagoEditText apartmentInput = ViewBindings.findChildViewById(rootView, id);
      if (apartmentInput == null) {
        break missingId;
      }

      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.buildingInput;
      PagoEditText buildingInput = ViewBindings.findChildViewById(rootView, id);
      if (buildingInput == null) {
        break missingId;
      }

      id = R.id.changeBtn;
      PagoButton changeBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeBtn == null) {
        break missingId;
      }

      id = R.id.countySelectorTitle;
      PagoTextView countySelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (countySelectorTitle == null) {
        break missingId;
      }

      id = R.id.countySelectorView;
      PagoSelectorView countySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (countySelectorView == null) {
        break missingId;
      }

      id = R.id.deleteAddressBtn;
      PagoButton deleteAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAddressBtn == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.localitySelectorTitle;
      PagoTextView localitySelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (localitySelectorTitle == null) {
        break missingId;
      }

      id = R.id.localitySelectorView;
      PagoSelectorView localitySelectorView = ViewBindings.findChildViewById(rootView, id);
      if (localitySelectorView == null) {
        break missingId;
      }

      id = R.id.locationAlias;
      PagoTextView locationAlias = ViewBindings.findChildViewById(rootView, id);
      if (locationAlias == null) {
        break missingId;
      }

      id = R.id.locationDetailsContainer;
      ConstraintLayout locationDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationDetailsContainer == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationTypeContainer;
      ConstraintLayout locationTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationTypeContainer == null) {
        break missingId;
      }

      id = R.id.locationTypeTitle;
      PagoTextView locationTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTypeTitle == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById only searches the root's
      // descendants and would not match the root's own ID.
      ConstraintLayout registerParent = (ConstraintLayout) rootView;

      // The order of lookups decides which ID gets reported: if saveBtn and streetName were both
      // absent, the walk would stop at saveBtn and only that name would appear in the message.
      id = R.id.saveBtn;
      PagoButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.streetName;
      PagoEditText streetName = ViewBindings.findChildViewById(rootView, id);
      if (streetName == null) {
        break missingId;
      }

      id = R.id.streetNumber;
      PagoEditText streetNumber = ViewBindings.findChildViewById(rootView, id);
      if (streetNumber == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root goes in twice, as rootView and as
      // registerParent.
      return new FragmentAddressDetailsPageBinding((ConstraintLayout) rootView, apartmentInput,
          btnBackgroundView, buildingInput, changeBtn, countySelectorTitle, countySelectorView,
          deleteAddressBtn, guideline, localitySelectorTitle, localitySelectorView, locationAlias,
          locationDetailsContainer, locationIcon, locationTypeContainer, locationTypeTitle,
          mainContainer, registerParent, saveBtn, scrollView, streetName, streetNumber);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException; for example, a tree without streetNumber
    // gives a message ending in id/streetNumber.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
