/*
 * Connects ParkingHistoryFragment's annotated fields to the views in its layout and routes clicks
 * on the park-now button to onParkNowClicked. The constructor finds each view by id, checking that
 * it exists and has the expected type, and attaches a debouncing click listener. unbind reverses
 * this by nulling the fields and removing the listener.
 */
package com.talnetix.amparcat.ui.parking;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.home.ToolbarHomeFragment_ViewBinding;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ParkingHistoryFragment_ViewBinding extends ToolbarHomeFragment_ViewBinding {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private ParkingHistoryFragment target;

  /**
   * Holds the park-now button so unbind can remove the click listener it was given.
   */
  private View view2131362319;

  public ParkingHistoryFragment_ViewBinding(final ParkingHistoryFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is missing or is not of the
    // expected class.
    target.mParkingLV = Utils.findRequiredViewAsType(source, R.id.fragment_container_parent, "field 'mParkingLV'", StickyListHeadersListView.class);
    target.mEmptyHistoryTitleTV = Utils.findRequiredViewAsType(source, R.id.eh_tv_empty_history_title, "field 'mEmptyHistoryTitleTV'", TextView.class);
    target.mEmptyHistorySubtitleTV = Utils.findRequiredViewAsType(source, R.id.eh_tv_empty_history_subtitle, "field 'mEmptyHistorySubtitleTV'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.freeParkingList, "field 'mEmptyView'");
    target.mLoadingPB = Utils.findRequiredViewAsType(source, R.id.fragment_container_view_tag, "field 'mLoadingPB'", ProgressBar.class);
    // The button is looked up once and used both to fill the field and to take the click listener.
    view = Utils.findRequiredView(source, R.id.eh_bt_park_now, "field 'mParkNowBT' and method 'onParkNowClicked'");
    target.mParkNowBT = Utils.castView(view, R.id.eh_bt_park_now, "field 'mParkNowBT'", Button.class);
    view2131362319 = view;
    // The debouncing listener ignores further taps that come in right after one click, so a quick
    // double tap runs onParkNowClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParkNowClicked();
      }
    });
    target.fabExport = Utils.findRequiredViewAsType(source, R.id.fabExport, "field 'fabExport'", AppCompatImageView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.lock_icon, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    ParkingHistoryFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParkingLV = null;
    target.mEmptyHistoryTitleTV = null;
    target.mEmptyHistorySubtitleTV = null;
    target.mEmptyView = null;
    target.mLoadingPB = null;
    target.mParkNowBT = null;
    target.fabExport = null;
    target.loadingView = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbinding.
    view2131362319.setOnClickListener(null);
    view2131362319 = null;

    // The base binding then clears the fields it bound itself.
    super.unbind();
  }
}
