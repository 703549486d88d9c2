/*
 * Binds an AddressDataListFragment's list, add-to-cart button and refresh indicator to its page
 * flow and view model flows by launching four independent collectors in the receiving scope, each
 * writing directly into the fragment's binding.
 */
package app.pago.rca.ui.address

import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal fun CoroutineScope.setUpObservers(fragment: AddressDataListFragment) {
    launch {
        fragment.page.filterNotNull().collect { data ->
            val adapter =
                fragment.binding.locationsRecycler.adapter as AddressListAdapter
            // Each item is paired with null, because the adapter's list holds pairs.
            adapter.submitList(data.map { it to null })
        }
    }

    launch {
        fragment.viewModel.isInAddToCartState.collect { isShown ->
            fragment.binding.addToCart.isVisible = isShown
        }
    }

    launch {
        fragment.viewModel.inAddToCartFlow.collect { addToCart ->
            fragment.binding.addToCart.text =
                fragment.getString(
                    app.pago.rca.R.string.address_add_to_shopping_cart,
                    addToCart.toString(),
                )
        }
    }

    // Mirrors the list refresh state on the pull-to-refresh indicator
    launch {
        fragment.viewModel.isDataListRefreshing().collect { isRefreshing ->
            fragment.binding.refreshLayout.isRefreshing = isRefreshing
        }
    }
}
