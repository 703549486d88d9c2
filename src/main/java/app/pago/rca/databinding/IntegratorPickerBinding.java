/*
 * Binds the integrator_picker layout: a LinearLayout root holding a title TextView, a RadioGroup
 * and three RadioButtons. bind looks up the three buttons, then the title, then the group, and
 * throws a NullPointerException naming the first id it cannot find. The binding only holds
 * references. It sets no checked state and adds no listeners, so which button is selected is left
 * to the layout and its callers.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;

public final class IntegratorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button is found by its own id anywhere below the root, and the binding does not connect
   * it to styleGroupPicker; any grouping comes from where the layout places it.
   */
  @NonNull
  public final RadioButton amParcatPicker;

  @NonNull
  public final RadioButton btPicker;

  @NonNull
  public final RadioButton pagoPicker;

  @NonNull
  public final TextView pickerTitle;

  /**
   * Found after the three buttons, so when a button and the group are both missing, the error
   * names the button.
   */
  @NonNull
  public final RadioGroup styleGroupPicker;

  private IntegratorPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton amParcatPicker, @NonNull RadioButton btPicker,
      @NonNull RadioButton pagoPicker, @NonNull TextView pickerTitle,
      @NonNull RadioGroup styleGroupPicker) {
    this.rootView = rootView;
    this.amParcatPicker = amParcatPicker;
    this.btPicker = btPicker;
    this.pagoPicker = pagoPicker;
    this.pickerTitle = pickerTitle;
    this.styleGroupPicker = styleGroupPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntegratorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntegratorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout root is returned. The caller's attachToParent
    // choice is applied separately and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.integrator_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the bare layout root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static IntegratorPickerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // A null from any lookup breaks out with id holding that view's id. Reaching the return means
    // all five views exist.
    missingId: {
      id = R.id.amParcatPicker;
      RadioButton amParcatPicker = ViewBindings.findChildViewById(rootView, id);
      if (amParcatPicker == null) {
        break missingId;
      }

      id = R.id.btPicker;
      RadioButton btPicker = ViewBindings.findChildViewById(rootView, id);
      if (btPicker == null) {
        break missingId;
      }

      id = R.id.pagoPicker;
      RadioButton pagoPicker = ViewBindings.findChildViewById(rootView, id);
      if (pagoPicker == null) {
        break missingId;
      }

      id = R.id.pickerTitle;
      TextView pickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickerTitle == null) {
        break missingId;
      }

      id = R.id.styleGroupPicker;
      RadioGroup styleGroupPicker = ViewBindings.findChildViewById(rootView, id);
      if (styleGroupPicker == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type fails with a
      // ClassCastException and only after all five lookups have succeeded.
      return new IntegratorPickerBinding((LinearLayout) rootView, amParcatPicker, btPicker,
          pagoPicker, pickerTitle, styleGroupPicker);
    }
    // If pagoPicker is missing, pickerTitle and styleGroupPicker are never looked up, and the
    // message names pagoPicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
