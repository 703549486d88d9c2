/*
 * Links a bundle row holder's cost label to its view, and clears that link once in unbind; a
 * second unbind throws IllegalStateException.
 */
package com.talnetix.amparcat.ui.credits;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class CreditBundleAdapter$PriceBundleHolder_ViewBinding implements Unbinder {
  private CreditBundleAdapter.PriceBundleHolder target;

  public CreditBundleAdapter$PriceBundleHolder_ViewBinding(CreditBundleAdapter.PriceBundleHolder target,
      View source) {
    this.target = target;

    // The description string only feeds the error message shown when the view is missing or of
    // another type.
    target.costButton = Utils.findRequiredViewAsType(source, R.id.costButton, "field 'costButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditBundleAdapter.PriceBundleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.costButton = null;
  }
}
