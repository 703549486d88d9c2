/*
 * Wires a transaction row holder's four view fields to views found by id inside the row's layout,
 * and clears them again on unbind. Each lookup is required and type-checked, so a missing id or a
 * view of the wrong class fails at bind time rather than when the row is later filled.
 */
package com.talnetix.amparcat.ui.credits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class TransactionAdapter$TransactionHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; null marks the bindings as already cleared.
   */
  private TransactionAdapter.TransactionHolder target;

  public TransactionAdapter$TransactionHolder_ViewBinding(TransactionAdapter.TransactionHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator_view, "field 'separator'");
  }

  @Override
  public void unbind() {
    TransactionAdapter.TransactionHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.amount = null;
    target.name = null;
    target.separator = null;
  }
}
