/*
 * Android view helpers: creating a tab from a string resource, a one-shot global-layout callback,
 * inflating a layout against a parent, appending URL or clickable spans to styled text, and
 * loading remote icons as a view background or a button's left drawable.
 */
package app.pago.rca.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.annotation.StringRes

import app.pago.ui.createImageUrl
import app.pago.ui.getDrawableFromUrl
import app.pago.ui.components.PagoButton

import com.google.android.material.tabs.TabLayout

internal inline fun TabLayout.newTab(@StringRes titleRes: Int): TabLayout.Tab =
    newTab().setText(titleRes)

internal inline fun View.onGlobalLayout(crossinline callback: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener before the callback makes it fire only on the first layout
            // pass, not on every relayout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            callback()
        }
    })
}

/**
 * By default the view is not attached, but the parent still supplies its layout params.
 */
internal fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

internal fun SpannableStringBuilder.appendUrl(
    text: String,
    url: String
): SpannableStringBuilder {
    // The span covers exactly the appended text, and EXCLUSIVE_EXCLUSIVE keeps later appends from
    // extending it.
    val start = this.length
    this.append(text)
    val end = this.length
    this.setSpan(URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

internal fun SpannableStringBuilder.appendClickable(
    text: String,
    onClick: (View) -> Unit
): SpannableStringBuilder {
    // Same span bounds as appendUrl, but the span runs the given lambda with the clicked view
    // instead of opening a link.
    val start = this.length
    this.append(text)
    val end = this.length
    this.setSpan(object :
        ClickableSpan() {
        override fun onClick(view: View) {
            onClick.invoke(view)
        }
    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

internal fun View.loadEditBtn() {
    context.getDrawableFromUrl(
        "ic_edit".createImageUrl(),
        40,
        34
    ) {
        this.background = it
    }
}

internal fun PagoButton.loadScanImage() {
    context.getDrawableFromUrl(
        "ic_scan_btn".createImageUrl(),
        16
    ) {
        this.setLeftDrawable(it)
    }
}
