/*
 * Shows the administrative message list as a Compose screen whose title comes from a string
 * resource. It passes its own view model to AdministrativeMessagesView. The open method launches
 * the screen through UserListActivity with the Name key.
 */
package com.talnetix.amparcat.ui.account.administrative

import android.app.Activity

import androidx.compose.runtime.Composable

import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity

class AdministrativeMessagesFragment : BaseComposeFragment(R.string.administrative_messages) {

    private val viewModel = AdministrativeMessagesViewModel()

    @Composable
    override fun buildComposeContent() {
        AdministrativeMessagesView(viewModel)
    }

    companion object {
        /**
         * This key is passed to UserListActivity.start to choose this screen.
         */
        const val Name = "AdministrativeMessages"

        fun open(context: Activity) {
            UserListActivity.start(context, Name)
        }
    }
}
