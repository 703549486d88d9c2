/*
 * Looks up the toggle view in a toggle row and stores it in the holder; unbind() clears that field
 * and throws if called again. No click wiring is done here, because the holder registers its own
 * checked-change handler.
 */
package com.talnetix.amparcat.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.ToggleOptionView;

public class AccountAdapter$ToggleVH_ViewBinding implements Unbinder {
  private AccountAdapter.ToggleVH target;

  public AccountAdapter$ToggleVH_ViewBinding(AccountAdapter.ToggleVH target, View source) {
    this.target = target;

    target.toggleView = Utils.findRequiredViewAsType(source, R.id.toggle, "field 'toggleView'", ToggleOptionView.class);
  }

  @Override
  public void unbind() {
    AccountAdapter.ToggleVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggleView = null;
  }
}
