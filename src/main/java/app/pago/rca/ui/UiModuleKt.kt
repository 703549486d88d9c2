/*
 * Collects every ViewModel definition in this package into one Koin module, uiModule, so that
 * loading it makes all eleven view models injectable.
 */
package app.pago.rca.ui

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Each entry registers its definition object for a distinct view model type, so resolution goes by
 * type, not by the order of this list.
 */
val uiModule: Module = module {

    viewModel(definition = RcaSummaryViewModelDefinition)
    viewModel(definition = PeriodDetailsViewModelDefinition)
    viewModel(definition = CarIntroViewModelDefinition)
    viewModel(definition = CarTalonViewModelDefinition)
    viewModel(definition = CarInputViewModelDefinition)
    viewModel(definition = RcaActivityViewModelDefinition)
    viewModel(definition = AddressAliasViewModelDefinition)
    viewModel(definition = AddressListViewModelDefinition)
    viewModel(definition = CarSummaryViewModelDefinition)
    viewModel(definition = ActiveRcaViewModelDefinition)
    viewModel(definition = RcaOffersSharedViewModelDefinition)

}
