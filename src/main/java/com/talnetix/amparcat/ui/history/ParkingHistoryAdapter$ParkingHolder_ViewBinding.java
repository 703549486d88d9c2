/*
 * Looks up each view of a parking history row by id inside the row's root view and stores it in
 * the matching holder field, then nulls every one of those fields on unbind. Each lookup is
 * required, so a row layout lacking any of these ids fails when the holder is built rather than
 * later when the adapter binds data.
 */
package com.talnetix.amparcat.ui.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.ParkingHistoryDetailsView;

public class ParkingHistoryAdapter$ParkingHolder_ViewBinding implements Unbinder {
  private ParkingHistoryAdapter.ParkingHolder target;

  public ParkingHistoryAdapter$ParkingHolder_ViewBinding(ParkingHistoryAdapter.ParkingHolder target, View source) {
    this.target = target;

    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.rootContainer, "field 'rootContainer'", RelativeLayout.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'dateTV'", TextView.class);
    target.zoneTV = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'zoneTV'", TextView.class);
    target.timeLeftTV = Utils.findRequiredViewAsType(source, R.id.time_left_tv, "field 'timeLeftTV'", TextView.class);
    // selectedView and loadingView are taken as plain View, so no type check is made for them,
    // unlike the typed lookups around them.
    target.selectedView = Utils.findRequiredView(source, R.id.active_view, "field 'selectedView'");
    target.carNumberTV = Utils.findRequiredViewAsType(source, R.id.car_plate_tv, "field 'carNumberTV'", TextView.class);
    // This must be the custom details widget type, since the adapter calls its update methods on
    // every bind.
    target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.detailsContainer, "field 'detailsContainer'", ParkingHistoryDetailsView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.chevronImage = Utils.findRequiredViewAsType(source, R.id.chevron, "field 'chevronImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ParkingHistoryAdapter.ParkingHolder target = this.target;
    // Dropping the target first means a repeated unbind throws instead of writing to the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.dateTV = null;
    target.zoneTV = null;
    target.timeLeftTV = null;
    target.selectedView = null;
    target.carNumberTV = null;
    target.detailsContainer = null;
    target.loadingView = null;
    target.chevronImage = null;
  }
}
