/*
 * Function object that always returns the fragment it was built with.
 */
package app.pago.rca.ui.address

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
