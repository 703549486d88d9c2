/*
 * Binds a TimeAdapter row's value_tv TextView to tvTime when the holder is created, and clears it
 * on unbind; a second unbind throws.
 */
package com.talnetix.amparcat.ui.payment.paymentOptions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class TimeAdapter$TimeHolder_ViewBinding implements Unbinder {
  private TimeAdapter.TimeHolder target;

  public TimeAdapter$TimeHolder_ViewBinding(TimeAdapter.TimeHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeAdapter.TimeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
  }
}
