/*
 * Builds a PersonListViewModel for Koin by reading the activity view model and a PersonDataModel
 * by position, then unpacking the model's fields into separate constructor arguments.
 */
package app.pago.rca.ui

import app.pago.buffer.PagoActivityViewModel
import app.pago.rca.domain.models.person.PersonDataModel
import app.pago.rca.ui.person.list.PersonListViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PersonListViewModelDefinition : (Scope, ParametersHolder) -> PersonListViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PersonListViewModel {
        val activityModel = params.elementAt<PagoActivityViewModel>(0, PagoActivityViewModel::class)
        // Every person-specific constructor argument below comes from this one object, so the
        // caller passes only two parameters.
        val personDataModel = params.elementAt<PersonDataModel>(1, PersonDataModel::class)

        // toMutableList creates a new list, so later changes to selectedDrivers inside the view
        // model do not alter the caller's PersonDataModel; savedStateHandle comes from the scope.
        return PersonListViewModel(
            activityViewModel = activityModel,
            personRepository = scope.get(),
            personType = personDataModel.personType,
            selectedDrivers = personDataModel.selectedDrivers.toMutableList(),
            isSelectingDrivers = personDataModel.isSelectingDrivers,
            initialSelectedOwnerId = personDataModel.initialSelectedOwnerId,
            carRegistrationNumber = personDataModel.carRegistrationNumber,
            savedStateHandle = scope.get()
        )
    }
}
