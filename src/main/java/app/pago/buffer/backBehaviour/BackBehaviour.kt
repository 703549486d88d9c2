/*
 * Contract for intercepting system back presses: register a lifecycle-bound callback, then switch
 * its interception off or on.
 */
package app.pago.buffer.backBehaviour

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

interface BackBehaviour {
    fun setUpBackListener(
        activity: FragmentActivity,
        viewLifecycleOwner: LifecycleOwner,
        backPressedCallback: () -> Unit
    )

    fun stopBackListener()

    fun enableBackListener()
}
