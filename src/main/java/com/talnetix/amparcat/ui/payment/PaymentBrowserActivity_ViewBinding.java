/*
 * Binds the WebView field of PaymentBrowserActivity by id and clears it again on unbind.
 */
package com.talnetix.amparcat.ui.payment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class PaymentBrowserActivity_ViewBinding implements Unbinder {
    private PaymentBrowserActivity target;

    public PaymentBrowserActivity_ViewBinding(PaymentBrowserActivity target) {
        // Without an explicit root, views are looked up from the window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PaymentBrowserActivity_ViewBinding(PaymentBrowserActivity target, View source) {
        this.target = target;

        target.browserWV = Utils.findRequiredViewAsType(source, R.id.apb_wv_browser, "field 'browserWV'", WebView.class);
    }

    @Override
    public void unbind() {
        PaymentBrowserActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.browserWV = null;
    }
}
