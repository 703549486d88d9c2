/*
 * ButterKnife binding for HomeClassicFragment's toolbar. The constructor finds R.id.toolbar in the
 * given view and fails if it is missing or is not a Toolbar. unbind sets the field back to null.
 */
package com.talnetix.amparcat.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

/**
 * ButterKnife binding of HomeClassicFragment (its toolbar), the base of the home fragments' bindings.
 */
public class HomeClassicFragment_ViewBinding implements Unbinder {
  private HomeClassicFragment target;

  @UiThread
  public HomeClassicFragment_ViewBinding(HomeClassicFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeClassicFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
