/*
 * Extension helpers for setting view margins and layout params and for finding the Activity behind
 * a Context. The margin setters change only the sides that are passed, and only when the view's
 * layout params support margins. Dp values become whole pixels through the display density.
 */
package com.talnetix.amparcat.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.talnetix.amparcat.ui.base.UserListActivity

/**
 * Each non-null side is converted from dp; null sides keep their current margin.
 */
fun View.margin(left: Float? = null, top: Float? = null, right: Float? = null, bottom: Float? = null) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        left?.run { p.leftMargin = dpToPx(left) }
        top?.run { p.topMargin = dpToPx(top) }
        right?.run { p.rightMargin = dpToPx(right) }
        bottom?.run { p.bottomMargin = dpToPx(bottom) }
    }
}

fun View.marginPx(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        val p = layoutParams as ViewGroup.MarginLayoutParams
        left?.run { p.leftMargin = left }
        top?.run { p.topMargin = top }
        right?.run { p.rightMargin = right }
        bottom?.run { p.bottomMargin = bottom }
    }
}


/**
 * The block runs only when the current params are of type T; any other type is ignored silently.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.layoutParams(block: T.() -> Unit) {
    if (layoutParams is T) {
        block.invoke(layoutParams as T)
    }
}

fun View.dpToPx(dp: Float): Int {
    return context.dpToPx(dp)
}

fun <F> F.dpToPx(dp: Float): Int where F : Context {
    // toInt truncates, so 1.5 dp at density 2.625 gives 3.9375, stored as 3.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}

/**
 * Follows baseContext through nested ContextWrapper layers until an Activity is found. Returns
 * null when the chain ends at a context that is neither, such as the base of the Application
 * context.
 */
fun Context.getActivity(): Activity? {
    return when (this) {
        is Activity -> this
        is ContextWrapper -> this.baseContext.getActivity()
        else -> null
    }
}

/**
 * Returns null both when no Activity is found and when the Activity is not a UserListActivity.
 */
fun Context.getPresenterActivity(): UserListActivity? {
    return getActivity() as? UserListActivity
}
