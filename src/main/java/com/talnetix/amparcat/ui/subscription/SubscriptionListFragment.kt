package com.talnetix.amparcat.ui.subscription

import android.app.Activity
import android.os.Bundle

import androidx.compose.runtime.Composable

import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity

class SubscriptionListFragment : BaseComposeFragment() {

    /**
     * This is the default when no documentType argument is given.
     */
    private var documentType: String = DocumentType.RoadAssistance.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            it.getString("documentType")?.let { documentTypeId ->
                documentType = documentTypeId
            }
        }
    }

    @Composable
    override fun buildComposeContent() {
        SubscriptionListScreen(documentType = documentType)
    }

    companion object {
        /**
         * The bundle becomes the arguments, so onCreate reads the same documentType. An unknown or
         * missing id leaves the title unset.
         */
        fun createWith(bundle: Bundle): SubscriptionListFragment {
            return SubscriptionListFragment().also {
                it.arguments = bundle

                val documentType =
                    bundle.getString("documentType")?.let { documentTypeId ->
                        DocumentType.getById(documentTypeId)
                    }

                documentType?.let { type ->
                    it.setTitleResId(type.titleResId)
                }
            }
        }

        /**
         * Passes the same "documentType" key that onCreate reads.
         */
        fun openActivity(activity: Activity?, documentType: String) {
            UserListActivity.start(
                activity,
                "vendorSubscriptions",
                hashMapOf("documentType" to documentType)
            )
        }
    }
}
