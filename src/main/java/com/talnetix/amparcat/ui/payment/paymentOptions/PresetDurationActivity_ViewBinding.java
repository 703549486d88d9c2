/*
 * Connects PresetDurationActivity's annotated fields and its choose-another-time click handler to
 * views in the inflated layout, and undoes that on unbind. The one-argument constructor searches
 * the window's decor view. The two-argument one assigns each field by id and fails if a view is
 * missing or of the wrong type. unbind clears the fields and the click listener, then lets the
 * parent class release its own bindings.
 */
package com.talnetix.amparcat.ui.payment.paymentOptions;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.base.ToolbarActivity_ViewBinding;
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class PresetDurationActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PresetDurationActivity target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View chooseAnotherTimeView;

  public PresetDurationActivity_ViewBinding(PresetDurationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PresetDurationActivity_ViewBinding(final PresetDurationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.segmentedControl = Utils.findRequiredViewAsType(source, R.id.segmented_control, "field 'segmentedControl'", SegmentedControl.class);
    target.autoExtend = Utils.findRequiredViewAsType(source, R.id.autoExtend, "field 'autoExtend'", ToggleOptionView.class);
    target.pricesRV = Utils.findRequiredViewAsType(source, R.id.prices_rv, "field 'pricesRV'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.emptyView = Utils.findRequiredView(source, R.id.emptyText, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.choose_another_time_tv, "method 'onChooseAnotherTimeClicked'");
    chooseAnotherTimeView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so the handler
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChooseAnotherTimeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PresetDurationActivity target = this.target;
    // A second unbind is rejected because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentedControl = null;
    target.autoExtend = null;
    target.pricesRV = null;
    target.loading = null;
    target.emptyView = null;

    chooseAnotherTimeView.setOnClickListener(null);
    chooseAnotherTimeView = null;

    super.unbind();
  }
}
