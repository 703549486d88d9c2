/*
 * Exposes the period-details layout's views as typed final fields, so callers can use them without
 * repeated id lookups. Callers either inflate the layout or hand an already inflated root to bind,
 * and every path ends in bind. bind resolves eight children by id, treats the root itself as
 * parentView, and only then constructs the binding. If any child is absent, bind throws instead of
 * returning a partial binding, so every field of a returned instance is set.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoSelectorView;
import app.pago.ui.components.PagoTextView;
import app.pago.ui.components.radioButtonGroup.PagoRadioButtonGroup;

public final class FragmentPeriodDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoSelectorView customPeriodView;

  @NonNull
  public final PagoSelectorView datePicker;

  @NonNull
  public final PagoTextView datePickerTitle;

  /**
   * This is the root view itself, the same instance that getRoot returns, not a separately found
   * child.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final PagoRadioButtonGroup periodLengthRadioGroup;

  @NonNull
  public final PagoTextView periodPickerError;

  @NonNull
  public final PagoTextView periodPickerTitle;

  @NonNull
  public final PagoButton selectDateBtn;

  private FragmentPeriodDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull PagoSelectorView customPeriodView, @NonNull PagoSelectorView datePicker,
      @NonNull PagoTextView datePickerTitle, @NonNull ConstraintLayout parentView,
      @NonNull PagoRadioButtonGroup periodLengthRadioGroup, @NonNull PagoTextView periodPickerError,
      @NonNull PagoTextView periodPickerTitle, @NonNull PagoButton selectDateBtn) {
    this.rootView = rootView;
    this.btnBackgroundView = btnBackgroundView;
    this.customPeriodView = customPeriodView;
    this.datePicker = datePicker;
    this.datePickerTitle = datePickerTitle;
    this.parentView = parentView;
    this.periodLengthRadioGroup = periodLengthRadioGroup;
    this.periodPickerError = periodPickerError;
    this.periodPickerTitle = periodPickerTitle;
    this.selectDateBtn = selectDateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeriodDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so layout params declared on the
    // layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeriodDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent,
    // which bind needs. Passing parent still lets it build layout params from it. A null parent
    // combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_period_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeriodDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a search fails and the break leaves this
    // block, id still names the missing view. Lookups stop at the first failure, in the order
    // written.
    missingId: {
      id = R.id.btnBackgroundView;
      // findChildViewById searches all descendants of the root. A view that has this id but a
      // different class fails the assignment with ClassCastException rather than yielding null.
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }
      id = R.id.customPeriodView;
      PagoSelectorView customPeriodView = ViewBindings.findChildViewById(rootView, id);
      if (customPeriodView == null) {
        break missingId;
      }
      id = R.id.datePicker;
      PagoSelectorView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }
      id = R.id.datePickerTitle;
      PagoTextView datePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTitle == null) {
        break missingId;
      }
      // parentView comes from casting the root, not from a lookup. This throws ClassCastException
      // if the root is not a ConstraintLayout, which can only happen once the four lookups above
      // have succeeded.
      ConstraintLayout parentView = (ConstraintLayout) rootView;
      id = R.id.periodLengthRadioGroup;
      PagoRadioButtonGroup periodLengthRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (periodLengthRadioGroup == null) {
        break missingId;
      }
      id = R.id.periodPickerError;
      PagoTextView periodPickerError = ViewBindings.findChildViewById(rootView, id);
      if (periodPickerError == null) {
        break missingId;
      }
      id = R.id.periodPickerTitle;
      PagoTextView periodPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (periodPickerTitle == null) {
        break missingId;
      }
      id = R.id.selectDateBtn;
      PagoButton selectDateBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectDateBtn == null) {
        break missingId;
      }
      return new FragmentPeriodDetailsBinding((ConstraintLayout) rootView, btnBackgroundView, customPeriodView, datePicker, datePickerTitle, parentView, periodLengthRadioGroup, periodPickerError, periodPickerTitle, selectDateBtn);
    }
    // For example, if the date picker is absent, id holds R.id.datePicker and the message is the
    // fixed prefix followed by its resource name in package:id/datePicker form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
