/*
 * Returns the wrapped fragment itself each time it is invoked.
 */
package app.pago.rca.ui.car.summary

import androidx.fragment.app.Fragment

class `FragmentProducer`(
    private val `thisViewModel`: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment = thisViewModel
}
