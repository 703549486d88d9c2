/*
 * Binds the two text views of a parking-history section header to the holder's monthTV and totalTV
 * fields when it is constructed, and clears them again in unbind.
 */
package com.talnetix.amparcat.ui.parking;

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

    target.monthTV = Utils.findRequiredViewAsType(source, R.id.mtrl_calendar_day_selector_frame, "field 'monthTV'", TextView.class);
    target.totalTV = Utils.findRequiredViewAsType(source, R.id.transitionImageContainer, "field 'totalTV'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkingHistoryAdapter.HeaderViewHolder target = this.target;
    // A second unbind would have no target, so it fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthTV = null;
    target.totalTV = null;
  }
}
