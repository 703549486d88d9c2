/*
 * Connects HomeActivity's six view fields to views in its layout by id and nulls them on unbind,
 * so the activity no longer holds its views. The one-argument constructor searches the activity
 * window's decor view, while the two-argument form can search any root view. Every lookup is
 * required and type-checked, so a missing id or a view of the wrong class fails at once.
 */
package com.talnetix.amparcat.ui.home;

import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.roughike.bottombar.BottomBar;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;
import com.talnetix.amparcat.ui.widgets.NonSwipeableViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // The decor view contains the content set by setContentView, so binding must follow that
        // call, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.mRootCL = Utils.findRequiredViewAsType(source, R.id.ah_cl_root, "field 'mRootCL'", CoordinatorLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ah_vp_content, "field 'mViewPager'", NonSwipeableViewPager.class);
         target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.ah_bb, "field 'mBottomBar'", BottomBar.class);
         target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.anonInfoBox = Utils.findRequiredViewAsType(source, R.id.anonInfoBox, "field 'anonInfoBox'", AppInfoBox.class);
        target.anonDivider = Utils.findRequiredView(source, R.id.anonDivider, "field 'anonDivider'");
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootCL = null;
        target.mViewPager = null;
        target.mBottomBar = null;
         target.progressBar = null;
         target.anonInfoBox = null;
        target.anonDivider = null;
    }
}
