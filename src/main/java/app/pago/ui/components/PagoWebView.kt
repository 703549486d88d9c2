/*
 * A WebView whose overrides only call the superclass, with computeVerticalScrollRange made public
 * so outside callers can read the page's scroll range.
 */
package app.pago.ui.components

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

internal class PagoWebView: WebView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    public override fun computeVerticalScrollRange(): Int {
        return super.computeVerticalScrollRange()
    }

    override fun computeVerticalScrollExtent(): Int {
        return super.computeVerticalScrollExtent()
    }
}
