/*
 * Home fragment that sets its toolbar title to the app name as soon as its view is bound;
 * subclasses override setupToolbarTitle for another title.
 */
package com.talnetix.amparcat.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.talnetix.amparcat.R;

public abstract class ToolbarHomeFragment extends HomeClassicFragment {
  /**
   * Hides the base class field of the same name; setupToolbarTitle uses this one.
   */
  @BindView(R.id.toolbar) protected Toolbar mToolbar;

  @CallSuper
  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super, which binds the views, so mToolbar is set.
    setupToolbarTitle();
  }

  protected void setupToolbarTitle() {
    mToolbar.setTitle(R.string.app_name);
  }
}
