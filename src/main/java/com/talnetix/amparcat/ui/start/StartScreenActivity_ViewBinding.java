/*
 * Wires StartScreenActivity's layout. It fills the title, pager, debug panel and back-button
 * fields from required views, and sends debounced taps on the login and register buttons to
 * onLogin and onRegister. unbind clears those fields, detaches both listeners, and throws if
 * called a second time. The back button's click is not bound here; the activity sets that listener
 * itself.
 */
package com.talnetix.amparcat.ui.start;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.DevApiPanel;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class StartScreenActivity_ViewBinding implements Unbinder {
  private StartScreenActivity target;

  private View loginButtonView;

  private View registerButtonView;

  public StartScreenActivity_ViewBinding(StartScreenActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public StartScreenActivity_ViewBinding(final StartScreenActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.ffvp_title_tv, "field 'mTitleTV'", TextView.class);
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.ah_vertical_vp, "field 'mVerticalViewPager'", VerticalViewPager.class);
    target.debugContainer = Utils.findRequiredViewAsType(source, R.id.debugContainer, "field 'debugContainer'", DevApiPanel.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    // The login and register buttons have no field in the activity; each view is kept here only so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ah_login_btn, "method 'onLogin'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ah_register_btn, "method 'onRegister'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
  }

  @Override
  public void unbind() {
    StartScreenActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTV = null;
    target.mVerticalViewPager = null;
    target.debugContainer = null;
    target.backButton = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
