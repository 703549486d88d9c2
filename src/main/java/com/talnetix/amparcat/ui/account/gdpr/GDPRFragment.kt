/*
 * Account screen with two GDPR actions. The agreement button pushes GDPRPoliciesFragment onto the
 * hosting UserListActivity, and the information button opens a fixed web page through UrlUtils.
 */
package com.talnetix.amparcat.ui.account.gdpr

import android.content.Context
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.UrlUtils

class GDPRFragment: BaseComposeFragment(R.string.gdpr_information) {

    @Composable
    override fun buildComposeContent() {
        GDPRScreen(
            onPressAgreement = {
                getUserListActivity()?.addFragment(GDPRPoliciesFragment())
            },
            onPressInformation = {
                UrlUtils.openUrlIn(activity, "https://api.v2.parking.example/politica-gdpr")
            }
        )
    }

    companion object {
        const val TAG = "GDPRFragment"

        /**
         * Starts UserListActivity with this fragment's TAG.
         */
        fun open(context: Context) {
            UserListActivity.start(context, TAG)
        }
    }

}
