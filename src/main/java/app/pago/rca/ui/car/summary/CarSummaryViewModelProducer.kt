/*
 * Builds a CarSummaryViewModel on demand as a Function0 and defers every lookup until invoke runs.
 * Each call gets the ViewModelStore from the owner function and chooses creation extras. It then
 * passes them, the fragment's Koin scope, the qualifier and the params to Koin's resolveViewModel.
 */
package app.pago.rca.ui.car.summary

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class `CarSummaryViewModelProducer`(
    private val `thisViewModel`: Fragment,
    private val qualifier: Qualifier?,
    private val owner: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val params: Function0<ParametersHolder>?,
) : Function0<CarSummaryViewModel> {
    override fun invoke(): CarSummaryViewModel {
        val vmio: Fragment = thisViewModel
        val qual: Qualifier? = qualifier
        val store: ViewModelStore = owner.invoke().viewModelStore
        // The fragment's default extras are used when extrasProducer is absent or returns null, so
        // ext is never null.
        val ext: CreationExtras = if (extrasProducer == null) {
            vmio.getDefaultViewModelCreationExtras()
        } else {
            extrasProducer.invoke() ?: vmio.getDefaultViewModelCreationExtras()
        }
        val scope: Scope = vmio.getKoinScope()
        return resolveViewModel(CarSummaryViewModel::class, store, null, ext, qual, scope, params)
    }
}
