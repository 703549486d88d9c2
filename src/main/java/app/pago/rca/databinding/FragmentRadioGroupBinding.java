/*
 * Holds the views of the fragment_radio_group layout in final fields. The layout is either
 * inflated by inflate and then passed to bind, or bound from an existing tree. bind finds the four
 * child views by ID and casts the root for containerView. It builds the object only when all of
 * them are present, and otherwise throws with the name of the first missing ID.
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
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.radioButtonGroup.PagoRadioButtonGroup;

public final class FragmentRadioGroupBinding implements ViewBinding {
  /**
   * Same instance as containerView, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  /**
   * Set from the root itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final PagoButton continueButton;

  @NonNull
  public final ScrollView optionsScrollList;

  @NonNull
  public final PagoRadioButtonGroup radioGroup;

  private FragmentRadioGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull ConstraintLayout containerView, @NonNull PagoButton continueButton,
      @NonNull ScrollView optionsScrollList, @NonNull PagoRadioButtonGroup radioGroup) {
    this.rootView = rootView;
    this.btnBackgroundView = btnBackgroundView;
    this.containerView = containerView;
    this.continueButton = continueButton;
    this.optionsScrollList = optionsScrollList;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size layout params here. The view is added to it just when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRadioGroupBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the return and falls through to the throw, with id left
    // on the failing ID.
    missingId: {
      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      // The cast sits between lookups but checks nothing. A root of another type throws
      // ClassCastException here, after btnBackgroundView has already been found.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.continueButton;
      PagoButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.optionsScrollList;
      ScrollView optionsScrollList = ViewBindings.findChildViewById(rootView, id);
      if (optionsScrollList == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      PagoRadioButtonGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      return new FragmentRadioGroupBinding((ConstraintLayout) rootView, btnBackgroundView,
          containerView, continueButton, optionsScrollList, radioGroup);
    }
    // Example: if optionsScrollList is missing, id holds R.id.optionsScrollList and the message
    // ends with its full resource name, such as package:id/optionsScrollList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
