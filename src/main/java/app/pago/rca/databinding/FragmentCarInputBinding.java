/*
 * Turns the car input layout into an object with typed view fields: an autocomplete text field, a
 * description text and a guideline. inflate builds the tree and bind resolves the three children
 * by ID, taking the root itself as parentView. bind then returns the binding, or throws naming the
 * first absent ID.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoAutoCompleteEditText;
import app.pago.ui.components.PagoTextView;

public final class FragmentCarInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoAutoCompleteEditText autocompleteInputView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final PagoTextView inputDescription;

  /**
   * Same object as rootView; bind fills it by casting the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout parentView;

  private FragmentCarInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoAutoCompleteEditText autocompleteInputView, @NonNull Guideline guideline,
      @NonNull PagoTextView inputDescription, @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.autocompleteInputView = autocompleteInputView;
    this.guideline = guideline;
    this.inputDescription = inputDescription;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the layout root, not the parent, goes to bind; a requested attach is
    // done afterwards by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_car_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarInputBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.autocompleteInputView;
      PagoAutoCompleteEditText autocompleteInputView = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteInputView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.inputDescription;
      PagoTextView inputDescription = ViewBindings.findChildViewById(rootView, id);
      if (inputDescription == null) {
        break missingId;
      }

      // The root is cast because findChildViewById only searches descendants and would miss the
      // root's own ID.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new FragmentCarInputBinding((ConstraintLayout) rootView, autocompleteInputView,
          guideline, inputDescription, parentView);
    }
    // Converts the failing ID into its resource name so the message shows, for example,
    // id/inputDescription rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
