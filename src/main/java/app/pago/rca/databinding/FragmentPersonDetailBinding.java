/*
 * Collects the person-detail form's views into typed final fields. These include the text inputs,
 * the license switch, the scan controls with their dividers and group, two option image and text
 * pairs, and the action buttons. Any inflate call builds the layout and passes its root to bind.
 * bind looks up twenty-six children by id in a fixed order, takes the root itself as parentView,
 * and constructs the binding only after all are found. The first absent view aborts bind with an
 * exception, and the constructor is private, so callers never see a partially filled binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoEditText;
import app.pago.ui.components.PagoSwitchView;
import app.pago.ui.components.PagoTextView;

public final class FragmentPersonDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButton addPersonsBtn;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoEditText ci;

  @NonNull
  public final PagoEditText cnp;

  @NonNull
  public final PagoEditText companyCui;

  @NonNull
  public final PagoEditText companyName;

  @NonNull
  public final PagoButton deletePersonBtn;

  @NonNull
  public final PagoEditText firstName;

  @NonNull
  public final ImageView imageOption1;

  @NonNull
  public final ImageView imageOption2;

  @NonNull
  public final PagoEditText lastName;

  @NonNull
  public final PagoEditText licenseStartDate;

  @NonNull
  public final PagoSwitchView licenseSwitch;

  @NonNull
  public final PagoTextView orLabel;

  /**
   * This is not looked up: bind casts the root view itself into this field, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentView;

  /**
   * Found by id among the root's descendants, so unlike parentView it is a nested container rather
   * than the root.
   */
  @NonNull
  public final ConstraintLayout personTypeView;

  /**
   * Typed as plain View, like pjView and the two scan dividers, so any view class with the
   * matching id satisfies bind.
   */
  @NonNull
  public final View pfView;

  @NonNull
  public final PagoEditText phoneNumber;

  @NonNull
  public final View pjView;

  @NonNull
  public final PagoButton scanBtn;

  /**
   * A ConstraintLayout Group is a helper that draws nothing itself and applies its visibility and
   * elevation to the views it references, so toggling it shows or hides those views together.
   */
  @NonNull
  public final Group scanGroup;

  @NonNull
  public final PagoTextView scanLabel;

  @NonNull
  public final View scanLeftDivider;

  @NonNull
  public final View scanRightDivider;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final PagoTextView textOption1;

  @NonNull
  public final PagoTextView textOption2;

  /**
   * Parameters are positional and many share a type, such as the eight PagoEditText inputs. The
   * order here must therefore match the argument order in bind, or fields get silently swapped.
   */
  private FragmentPersonDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButton addPersonsBtn, @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull PagoEditText ci, @NonNull PagoEditText cnp, @NonNull PagoEditText companyCui,
      @NonNull PagoEditText companyName, @NonNull PagoButton deletePersonBtn,
      @NonNull PagoEditText firstName, @NonNull ImageView imageOption1,
      @NonNull ImageView imageOption2, @NonNull PagoEditText lastName,
      @NonNull PagoEditText licenseStartDate, @NonNull PagoSwitchView licenseSwitch,
      @NonNull PagoTextView orLabel, @NonNull ConstraintLayout parentView,
      @NonNull ConstraintLayout personTypeView, @NonNull View pfView,
      @NonNull PagoEditText phoneNumber, @NonNull View pjView, @NonNull PagoButton scanBtn,
      @NonNull Group scanGroup, @NonNull PagoTextView scanLabel, @NonNull View scanLeftDivider,
      @NonNull View scanRightDivider, @NonNull ScrollView scrollView,
      @NonNull PagoTextView textOption1, @NonNull PagoTextView textOption2) {
    this.rootView = rootView;
    this.addPersonsBtn = addPersonsBtn;
    this.btnBackgroundView = btnBackgroundView;
    this.ci = ci;
    this.cnp = cnp;
    this.companyCui = companyCui;
    this.companyName = companyName;
    this.deletePersonBtn = deletePersonBtn;
    this.firstName = firstName;
    this.imageOption1 = imageOption1;
    this.imageOption2 = imageOption2;
    this.lastName = lastName;
    this.licenseStartDate = licenseStartDate;
    this.licenseSwitch = licenseSwitch;
    this.orLabel = orLabel;
    this.parentView = parentView;
    this.personTypeView = personTypeView;
    this.pfView = pfView;
    this.phoneNumber = phoneNumber;
    this.pjView = pjView;
    this.scanBtn = scanBtn;
    this.scanGroup = scanGroup;
    this.scanLabel = scanLabel;
    this.scanLeftDivider = scanLeftDivider;
    this.scanRightDivider = scanRightDivider;
    this.scrollView = scrollView;
    this.textOption1 = textOption1;
    this.textOption2 = textOption2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so layout params declared on the inflated root are not
    // applied, since no container exists to interpret them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself for bind.
    // The optional attach happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_person_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonDetailBinding bind(@NonNull View rootView) {
    // The labeled block lets any failed lookup jump straight to the shared error path below. id is
    // assigned before every search, so after the jump it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.addPersonsBtn;
      // Lookups run in the fixed order written, so when several views are missing only the first
      // one in that order is reported.
      PagoButton addPersonsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPersonsBtn == null) {
        break missingId;
      }
      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }
      id = R.id.ci;
      PagoEditText ci = ViewBindings.findChildViewById(rootView, id);
      if (ci == null) {
        break missingId;
      }
      id = R.id.cnp;
      PagoEditText cnp = ViewBindings.findChildViewById(rootView, id);
      if (cnp == null) {
        break missingId;
      }
      id = R.id.companyCui;
      PagoEditText companyCui = ViewBindings.findChildViewById(rootView, id);
      if (companyCui == null) {
        break missingId;
      }
      id = R.id.companyName;
      PagoEditText companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }
      id = R.id.deletePersonBtn;
      PagoButton deletePersonBtn = ViewBindings.findChildViewById(rootView, id);
      if (deletePersonBtn == null) {
        break missingId;
      }
      id = R.id.firstName;
      PagoEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }
      id = R.id.imageOption1;
      ImageView imageOption1 = ViewBindings.findChildViewById(rootView, id);
      if (imageOption1 == null) {
        break missingId;
      }
      id = R.id.imageOption2;
      ImageView imageOption2 = ViewBindings.findChildViewById(rootView, id);
      if (imageOption2 == null) {
        break missingId;
      }
      id = R.id.lastName;
      PagoEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }
      id = R.id.licenseStartDate;
      PagoEditText licenseStartDate = ViewBindings.findChildViewById(rootView, id);
      if (licenseStartDate == null) {
        break missingId;
      }
      id = R.id.licenseSwitch;
      PagoSwitchView licenseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (licenseSwitch == null) {
        break missingId;
      }
      id = R.id.orLabel;
      PagoTextView orLabel = ViewBindings.findChildViewById(rootView, id);
      if (orLabel == null) {
        break missingId;
      }
      // parentView is filled by casting the root, not by searching for it. If the root is another
      // ViewGroup this throws ClassCastException, but only after the fourteen lookups above have
      // passed.
      ConstraintLayout parentView = (ConstraintLayout) rootView;
      id = R.id.personTypeView;
      ConstraintLayout personTypeView = ViewBindings.findChildViewById(rootView, id);
      if (personTypeView == null) {
        break missingId;
      }
      id = R.id.pfView;
      View pfView = ViewBindings.findChildViewById(rootView, id);
      if (pfView == null) {
        break missingId;
      }
      id = R.id.phoneNumber;
      PagoEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }
      id = R.id.pjView;
      View pjView = ViewBindings.findChildViewById(rootView, id);
      if (pjView == null) {
        break missingId;
      }
      id = R.id.scanBtn;
      PagoButton scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }
      id = R.id.scanGroup;
      // The Group is a real child of the root, so the lookup treats it like any other view, and
      // its absence fails bind just as a missing input would.
      Group scanGroup = ViewBindings.findChildViewById(rootView, id);
      if (scanGroup == null) {
        break missingId;
      }
      id = R.id.scanLabel;
      PagoTextView scanLabel = ViewBindings.findChildViewById(rootView, id);
      if (scanLabel == null) {
        break missingId;
      }
      id = R.id.scanLeftDivider;
      View scanLeftDivider = ViewBindings.findChildViewById(rootView, id);
      if (scanLeftDivider == null) {
        break missingId;
      }
      id = R.id.scanRightDivider;
      View scanRightDivider = ViewBindings.findChildViewById(rootView, id);
      if (scanRightDivider == null) {
        break missingId;
      }
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.textOption1;
      PagoTextView textOption1 = ViewBindings.findChildViewById(rootView, id);
      if (textOption1 == null) {
        break missingId;
      }
      id = R.id.textOption2;
      PagoTextView textOption2 = ViewBindings.findChildViewById(rootView, id);
      if (textOption2 == null) {
        break missingId;
      }
      // Reached only after all twenty-six lookups returned views, so every public field of the new
      // binding is non-null.
      return new FragmentPersonDetailBinding((ConstraintLayout) rootView, addPersonsBtn, btnBackgroundView, ci, cnp, companyCui, companyName, deletePersonBtn, firstName, imageOption1, imageOption2, lastName, licenseStartDate, licenseSwitch, orLabel, parentView, personTypeView, pfView, phoneNumber, pjView, scanBtn, scanGroup, scanLabel, scanLeftDivider, scanRightDivider, scrollView, textOption1, textOption2);
    }
    // For example, with scanLabel absent from the layout, id holds R.id.scanLabel and the message
    // ends with its full name in package:id/scanLabel form. The exception type is
    // NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
