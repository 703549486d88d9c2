/*
 * Opens a mail composer for feedback through UIUtils, getting the fragment only at click time and
 * doing nothing if the provider is null or the fragment has no activity.
 */
package com.talnetix.amparcat.ui.account

import android.content.Context

import com.talnetix.amparcat.R
import com.talnetix.amparcat.utils.UIUtils

internal class AccountScreenViewOpenMailAction(private val fragmentProvider: (() -> AccountV2Fragment)?, private val context: Context) : kotlin.jvm.functions.Function0<Unit> {

    override fun invoke() {
        val fragment = fragmentProvider?.invoke()
        fragment?.activity?.let { act ->
            UIUtils.openMail(act,
                context.getString(R.string.amparcat_feedback, "AmParcat/.ro/"),
                "contact@support.example")
        }
    }
}
