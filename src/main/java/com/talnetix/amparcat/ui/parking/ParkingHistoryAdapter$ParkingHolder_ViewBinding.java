/*
 * Binds the views of one parking-history row to the fields of a ParkingHolder when it is
 * constructed, and unbind sets them back to null. Each lookup uses the ButterKnife required-view
 * helpers, so a missing view makes construction fail instead of leaving a null field. The target
 * is kept only so unbind can clear the same holder. Calling unbind a second time throws because
 * the target is already gone.
 */
package com.talnetix.amparcat.ui.parking;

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

  public ParkingHistoryAdapter$ParkingHolder_ViewBinding(ParkingHistoryAdapter.ParkingHolder target,
      View source) {
    this.target = target;

    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.rotate_scroll_wheel, "field 'rootContainer'", RelativeLayout.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.titleLabel, "field 'dateTV'", TextView.class);
    target.zoneTV = Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'zoneTV'", TextView.class);
    target.timeLeftTV = Utils.findRequiredViewAsType(source, R.id.titleDividerNoCustom, "field 'timeLeftTV'", TextView.class);
    // selectedView and loadingView are looked up without a type, so they are bound as plain views.
    target.selectedView = Utils.findRequiredView(source, R.id.active_view, "field 'selectedView'");
    target.carNumberTV = Utils.findRequiredViewAsType(source, R.id.car_plate_tv, "field 'carNumberTV'", TextView.class);
    target.detailsContainer = Utils.findRequiredViewAsType(source, R.id.detailsContainer, "field 'detailsContainer'", ParkingHistoryDetailsView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.lock_icon, "field 'loadingView'");
    target.chevronImage = Utils.findRequiredViewAsType(source, R.id.chevron, "field 'chevronImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ParkingHistoryAdapter.ParkingHolder target = this.target;
    // Clearing this.target before the fields is what makes any later unbind hit the exception
    // above.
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
