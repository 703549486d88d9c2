package com.talnetix.amparcat.ui.subscription

import android.os.Bundle
import android.os.Parcelable

import androidx.compose.runtime.Composable

import com.talnetix.amparcat.model.DocumentVendor
import com.talnetix.amparcat.ui.base.BaseComposeFragment

import org.parceler.Parcels

/**
 * The title starts empty. The subscription name is set in create and again in onCreate.
 */
class SubscriptionDefinitionFragment : BaseComposeFragment(title = "") {

    private var subscription: DocumentVendor.SubscriptionDefinition? = null
    private var documentType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment is rebuilt from its arguments, so the subscription is read
        // back here. A missing argument leaves it null.
        subscription = Parcels.unwrap<DocumentVendor.SubscriptionDefinition>(
            arguments?.getParcelable<Parcelable>("subscription")
        )
        documentType = arguments?.getString("documentType")

        // Needed because the title set in create is not applied again when the fragment is
        // recreated.
        setTitle(subscription?.name)
    }

    @Composable
    override fun buildComposeContent() {
        val viewModel = SubscriptionDefinitionViewModel(subscription, documentType)
        SubscriptionDefinitionView(model = viewModel)
    }

    companion object {
        fun create(
            subscription: DocumentVendor.SubscriptionDefinition,
            documentType: String? = null,
        ): SubscriptionDefinitionFragment {
            return SubscriptionDefinitionFragment().apply {
                arguments = Bundle().apply {
                    // Parceler wraps the model so it fits in a Bundle. onCreate unwraps it.
                    putParcelable("subscription", Parcels.wrap(subscription))
                    putString("documentType", documentType)
                }
                setTitle(subscription.name)
            }
        }
    }
}
