/*
 * Assigns each bound view field of CarNumbersActivity from a source view and attaches the new-car
 * click handler; unbind clears all of them again. The one-argument constructor uses the window's
 * decor view as the source. Each lookup is required, so a missing view ID throws during binding
 * rather than leaving a null field.
 */
package com.talnetix.amparcat.ui.account.car;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.base.ToolbarActivity_ViewBinding;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;

public class CarNumbersActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private CarNumbersActivity target;

    /**
     * Kept so that unbind can detach the click listener from the new-car button.
     */
    private View newCarButton;

    public CarNumbersActivity_ViewBinding(CarNumbersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CarNumbersActivity_ViewBinding(final CarNumbersActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mCarNumbersRV = Utils.findRequiredViewAsType(source, R.id.fcn_list, "field 'mCarNumbersRV'", EmptyRecyclerView.class);
        target.emptyViewContainer = Utils.findRequiredView(source, R.id.emptyViewContainer, "field 'emptyViewContainer'");
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fcn_tv_empty_view, "field 'mEmptyView'", TextView.class);
        target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
        target.alertsButton = Utils.findRequiredViewAsType(source, R.id.alertsButton, "field 'alertsButton'", LinearLayout.class);
        target.exportLoadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'exportLoadingView'");

        View view;
        view = Utils.findRequiredView(source, R.id.tv_new_car, "method 'addCarNumber'");
        newCarButton = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap opens only
        // one add dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCarNumber();
            }
        });
    }

    @Override
    public void unbind() {
        CarNumbersActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCarNumbersRV = null;
        target.emptyViewContainer = null;
        target.mEmptyView = null;
        target.header = null;
        target.alertsButton = null;
        target.exportLoadingView = null;

        newCarButton.setOnClickListener(null);
        newCarButton = null;

        // This class clears its own fields before calling the parent, which releases the toolbar
        // bindings.
        super.unbind();
    }
}
