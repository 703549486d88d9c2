/*
 * Builds a CarListViewModel for a Koin definition: the activity view model comes from the caller's
 * first parameter, and ten other dependencies are resolved from the scope by each constructor
 * parameter's type. Background work is fixed to Dispatchers.IO.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.ui.car.CarListViewModel

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CarListViewModelCreator : Function2<Scope, ParametersHolder, CarListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CarListViewModel {
        return CarListViewModel(
            parameters.elementAt(0, PagoActivityViewModel::class), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), Dispatchers.IO,
            scope.get()
        )
    }
}
