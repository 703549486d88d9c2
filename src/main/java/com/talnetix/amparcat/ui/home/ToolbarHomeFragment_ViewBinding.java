/*
 * Binds ToolbarHomeFragment's toolbar field from the given view tree after the superclass binding
 * runs, and clears it on unbind; unbind works once, and a second call throws.
 */
package com.talnetix.amparcat.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class ToolbarHomeFragment_ViewBinding extends HomeClassicFragment_ViewBinding {
  private ToolbarHomeFragment target;

  @UiThread
  public ToolbarHomeFragment_ViewBinding(ToolbarHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view with this id is missing or is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ToolbarHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind hit the check above.
    this.target = null;

    target.mToolbar = null;

    // This class's field is cleared before the superclass unbinds.
    super.unbind();
  }
}
