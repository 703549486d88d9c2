/*
 * Wraps a fragment as a no-argument function that returns that same fragment on every call.
 */
package app.pago.rca.ui.person.detail

import androidx.fragment.app.Fragment

/** Provides the wrapped fragment. */
internal class FragmentSelfProvider(
    private val _fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = _fragment
}
