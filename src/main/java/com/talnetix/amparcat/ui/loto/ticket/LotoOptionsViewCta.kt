/*
 * Pairs a string resource id for a button title with its click callback.
 */
package com.talnetix.amparcat.ui.loto.ticket

import androidx.annotation.StringRes

data class LotoOptionsViewCta(
    @StringRes val titleResId: Int,
    val callback: () -> Unit
)
