/*
 * Connects CreditBundleActivity's three view fields to their layout views and releases them again.
 * The single-argument constructor searches the window's decor view. unbind clears the fields and
 * may run only once; a second call throws.
 */
package com.talnetix.amparcat.ui.credits;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.base.ToolbarActivity_ViewBinding;

public class CreditBundleActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private CreditBundleActivity target;

  public CreditBundleActivity_ViewBinding(CreditBundleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreditBundleActivity_ViewBinding(CreditBundleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails fast if the id is absent or the view has the wrong type.
    target.creditBundlesRV = Utils.findRequiredViewAsType(source, R.id.credit_bundles_rv, "field 'creditBundlesRV'", RecyclerView.class);
    target.infoBox = Utils.findRequiredView(source, R.id.infoBox, "field 'infoBox'");
    target.infoMessage = Utils.findRequiredViewAsType(source, R.id.infoMessage, "field 'infoMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditBundleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditBundlesRV = null;
    target.infoBox = null;
    target.infoMessage = null;

    // Called last so the toolbar bindings are cleared after this class's own fields.
    super.unbind();
  }
}
