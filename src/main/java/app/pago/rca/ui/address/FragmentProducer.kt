package app.pago.rca.ui.address

import androidx.fragment.app.Fragment

/**
 * Supplies the given Fragment when invoked.
 *
 * Used as the default ViewModel store owner producer when resolving the
 * fragment's ViewModel.
 */
class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment on every call and creates nothing.
     */
    override fun invoke() = fragment
}
