/*
 * Function object that runs an optional dismiss callback, doing nothing when null.
 */
package com.talnetix.amparcat.ui.banner

internal class BannerDismissAction( val onDismiss: (()->Unit)? ) : ()-> Unit {
    override fun invoke() {
        onDismiss?.invoke()
    }
}
