/*
 * Binds the four views of a car-number list row to the holder's fields, looking each one up in the
 * row view by id and expected type. The binding keeps the holder until unbind is called, which
 * then sets those fields back to null.
 */
package com.talnetix.amparcat.ui.account.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class CarNumbersAdapter$CarNumberHolder_ViewBinding implements Unbinder {
  private CarNumbersAdapter.CarNumberHolder target;

  public CarNumbersAdapter$CarNumberHolder_ViewBinding(CarNumbersAdapter.CarNumberHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the row or the view has another type;
    // the quoted text names the field in that error.
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'carNumber'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.defaultCheck = Utils.findRequiredViewAsType(source, R.id.default_check_iv, "field 'defaultCheck'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.uli_rl_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarNumbersAdapter.CarNumberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call finds null and throws above.
    this.target = null;

    target.carNumber = null;
    target.icon = null;
    target.defaultCheck = null;
    target.container = null;
  }
}
