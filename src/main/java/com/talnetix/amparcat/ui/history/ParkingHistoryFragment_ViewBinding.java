/*
 * Connects the history fragment's view fields to views found by id in the inflated layout, after
 * the parent class has bound the toolbar views. Each lookup is required, so a layout missing one
 * of these ids fails at bind time rather than later. Clicks on the park-now button reach
 * onParkNowClicked through a debouncing listener. unbind reverses all of this once, clearing the
 * fields and the listener before chaining to the parent.
 */
package com.talnetix.amparcat.ui.history;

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
  private ParkingHistoryFragment target;

  /**
   * Keeps the park-now button so unbind can remove its click listener after the fragment's field
   * has been cleared.
   */
  private View view4476;

  public ParkingHistoryFragment_ViewBinding(final ParkingHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mParkingLV = Utils.findRequiredViewAsType(source, R.id.fph_lv_media, "field 'mParkingLV'", StickyListHeadersListView.class);
    target.mEmptyHistoryTitleTV = Utils.findRequiredViewAsType(source, R.id.eh_tv_empty_history_title, "field 'mEmptyHistoryTitleTV'", TextView.class);
    target.mEmptyHistorySubtitleTV = Utils.findRequiredViewAsType(source, R.id.eh_tv_empty_history_subtitle, "field 'mEmptyHistorySubtitleTV'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.fph_rl_empty_view, "field 'mEmptyView'");
    target.mLoadingPB = Utils.findRequiredViewAsType(source, R.id.fph_pb_loading, "field 'mLoadingPB'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.eh_bt_park_now, "field 'mParkNowBT' and method 'onParkNowClicked'");
    target.mParkNowBT = Utils.castView(view, R.id.eh_bt_park_now, "field 'mParkNowBT'", Button.class);
    view4476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParkNowClicked();
      }
    });
    target.fabExport = Utils.findRequiredViewAsType(source, R.id.fabExport, "field 'fabExport'", AppCompatImageView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
  }

  @Override
  public void unbind() {
    ParkingHistoryFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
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

    view4476.setOnClickListener(null);
    view4476 = null;

    super.unbind();
  }
}
