/*
 * Binds the two text views of a sticky list header holder to views found by id in the inflated
 * header layout, and nulls them again on unbind.
 */
package com.talnetix.amparcat.ui.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class ParkingHistoryAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ParkingHistoryAdapter.HeaderViewHolder target;

  public ParkingHistoryAdapter$HeaderViewHolder_ViewBinding(ParkingHistoryAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.monthTV = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTV'", TextView.class);
    target.totalTV = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkingHistoryAdapter.HeaderViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind finds null here and throws
    // rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTV = null;
    target.totalTV = null;
  }
}
