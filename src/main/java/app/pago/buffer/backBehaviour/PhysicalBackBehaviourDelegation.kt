/*
 * Implements the back contract with the platform back dispatcher. Setup stores one callback that
 * forwards each press to the supplied lambda, and the stop and enable methods flip that callback's
 * enabled flag.
 */
package app.pago.buffer.backBehaviour

import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

internal class PhysicalBackBehaviourDelegation : BackBehaviour {
    private var onBackPressedCallback: OnBackPressedCallback? = null

    override fun setUpBackListener(
        activity: FragmentActivity,
        viewLifecycleOwner: LifecycleOwner,
        backPressedCallback: () -> Unit
    ) {
        // The callback starts enabled, so back presses are intercepted from setup until
        // stopBackListener runs.
        this.onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressedCallback()
            }
        }
        // Registering with the lifecycle owner lets the dispatcher remove the callback when that
        // owner is destroyed.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            requireNotNull(this.onBackPressedCallback)
        )
    }

    override fun stopBackListener() {
        Log.d("BackBehaviour", "shouldBlockBackAction = false")
        // Before setup the field is null, so calling stop or enable does nothing.
        onBackPressedCallback?.isEnabled = false
    }

    override fun enableBackListener() {
        Log.d("BackBehaviour", "shouldBlockBackAction = true")
        onBackPressedCallback?.isEnabled = true
    }
}
