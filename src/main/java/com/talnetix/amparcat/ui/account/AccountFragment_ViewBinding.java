/*
 * ButterKnife binding for AccountFragment. The constructor lets the ToolbarHomeFragment binding
 * set its fields first. It then finds fp_rv_settings in the source view as a RecyclerView and
 * stores it in mContentRV, failing when the view is missing or of another type. unbind clears that
 * field and then the superclass fields, and it works only once.
 */
package com.talnetix.amparcat.ui.account;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.home.ToolbarHomeFragment_ViewBinding;

public class AccountFragment_ViewBinding extends ToolbarHomeFragment_ViewBinding {
  private AccountFragment target;

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mContentRV = Utils.findRequiredViewAsType(source, R.id.fp_rv_settings, "field 'mContentRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRV = null;

    super.unbind();
  }
}
