/*
 * Wires the logout row's views into its holder. It looks up the logout button, the build-version
 * text, the developer text and the delete-account button in the inflated row, stores them in the
 * holder's fields, and sends clicks on three of them to the holder's click methods. The
 * constructor runs once per holder, with the row as source. unbind() reverses that work by nulling
 * the holder's fields and removing every listener it set, and a second unbind() throws.
 */
package com.talnetix.amparcat.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class AccountAdapter$LogoutVH_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  private AccountAdapter.LogoutVH target;

  /**
   * These view references are kept only so unbind() can remove the click listeners set on them.
   */
  private View logoutBTView;

  private View developerTVView;

  private View deleteAccountButtonView;

  public AccountAdapter$LogoutVH_ViewBinding(final AccountAdapter.LogoutVH target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lb_logout_btn, "field 'logoutBT' and method 'onAuthButtonClicked'");
    target.logoutBT = Utils.castView(view, R.id.lb_logout_btn, "field 'logoutBT'", Button.class);
    logoutBTView = view;
    // The debouncing listener ignores taps that come in quick succession, so one press gives one
    // call to onAuthButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthButtonClicked();
      }
    });
    // The build-version text has no listener, so no view reference is kept for it.
    target.buildVersionTV = Utils.findRequiredViewAsType(source, R.id.alb_tv_build_version, "field 'buildVersionTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.developer_tv, "field 'developerTV' and method 'onTalnetixIconClicked'");
    target.developerTV = Utils.castView(view, R.id.developer_tv, "field 'developerTV'", TextView.class);
    developerTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTalnetixIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteAccount, "field 'deleteAccountButton' and method 'onDeleteAccountPressed'");
    target.deleteAccountButton = Utils.castView(view, R.id.deleteAccount, "field 'deleteAccountButton'", AppCompatButton.class);
    deleteAccountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccountPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AccountAdapter.LogoutVH target = this.target;
    // Fails loudly instead of ignoring the call, because the fields and listeners were already
    // cleared by the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoutBT = null;
    target.buildVersionTV = null;
    target.developerTV = null;
    target.deleteAccountButton = null;

    logoutBTView.setOnClickListener(null);
    logoutBTView = null;
    developerTVView.setOnClickListener(null);
    developerTVView = null;
    deleteAccountButtonView.setOnClickListener(null);
    deleteAccountButtonView = null;
  }
}
