/*
 * Binds the two text views of an ActiveParkingTimeHolder by resource ID when constructed and
 * clears them again in unbind. Each instance supports a single unbind call.
 */
package com.talnetix.amparcat.ui.parking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class ActiveParkingTimeAdapter$ActiveParkingTimeHolder_ViewBinding implements Unbinder {
  private ActiveParkingTimeAdapter.ActiveParkingTimeHolder target;

  public ActiveParkingTimeAdapter$ActiveParkingTimeHolder_ViewBinding(
      ActiveParkingTimeAdapter.ActiveParkingTimeHolder target, View source) {
    this.target = target;

    target.tvTimeRemaining = Utils.findRequiredViewAsType(source, R.id.ipt_tv_remaining_label, "field 'tvTimeRemaining'", TextView.class);
    target.tvValueRemaining = Utils.findRequiredViewAsType(source, R.id.ipt_tv_remaining_value, "field 'tvValueRemaining'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveParkingTimeAdapter.ActiveParkingTimeHolder target = this.target;
    // Clearing target before the fields means a second unbind call throws here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeRemaining = null;
    target.tvValueRemaining = null;
  }
}
