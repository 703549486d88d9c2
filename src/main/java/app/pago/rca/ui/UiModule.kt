package app.pago.rca.ui

import app.pago.rca.demo.DemoViewModel
import app.pago.rca.permissionHandlers.PermissionUiHandlerImplementation
import app.pago.rca.ui.address.AddressAliasViewModel
import app.pago.rca.ui.address.AddressDataListViewModel
import app.pago.rca.ui.address.AddressDetailsPageViewModel
import app.pago.rca.ui.address.AddressListViewModel
import app.pago.rca.ui.camera.CameraViewModel
import app.pago.rca.ui.car.CarListViewModel
import app.pago.rca.ui.car.activeRca.ActiveRcaViewModel
import app.pago.rca.ui.car.carIntro.CarIntroViewModel
import app.pago.rca.ui.car.carTalon.CarTalonViewModel
import app.pago.rca.ui.car.carTalon.carInput.CarInputViewModel
import app.pago.rca.ui.car.summary.CarSummaryViewModel
import app.pago.rca.ui.consent.ConsentViewModel
import app.pago.rca.ui.container.RcaActivityViewModel
import app.pago.rca.ui.email.inputScreen.EmailInputViewModel
import app.pago.rca.ui.email.validationScreen.EmailValidationViewModel
import app.pago.rca.ui.pdf.PDFViewModel
import app.pago.rca.ui.periodDetails.PeriodDetailsViewModel
import app.pago.rca.ui.person.detail.PersonDetailViewModel
import app.pago.rca.ui.person.list.PersonListViewModel
import app.pago.rca.ui.picker.RadioGroupViewModel
import app.pago.rca.ui.rcaOffers.RcaOfferListViewModel
import app.pago.rca.ui.rcaOffers.RcaOffersPageViewModel
import app.pago.rca.ui.rcaOffers.RcaOffersSharedViewModel
import app.pago.rca.ui.rcaOffers.savedOffers.SavedOffersCalendarViewModel
import app.pago.rca.ui.summary.RcaSummaryViewModel
import app.pago.rca.ui.termsConditions.TermsConditionsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() is resolved from bindings in other modules only when that entry is first requested,
 * so a missing binding fails at that moment, not when this module loads.
 */
val uiModule = module {
    // viewModel entries are kept per ViewModelStoreOwner, so one instance survives configuration
    // changes.
    viewModel { RcaSummaryViewModel(get()) }
    viewModel { CarListViewModel(get()) }
    viewModel { PersonListViewModel(get()) }
    viewModel { PersonDetailViewModel(get()) }
    viewModel { CameraViewModel(get()) }
    viewModel { DemoViewModel(get()) }
    viewModel { AddressDetailsPageViewModel(get()) }
    viewModel { AddressDataListViewModel(get()) }
    viewModel { RadioGroupViewModel(get()) }
    viewModel { PeriodDetailsViewModel(get()) }
    viewModel { CarIntroViewModel(get()) }
    viewModel { CarTalonViewModel(get()) }
    viewModel { CarInputViewModel(get()) }
    viewModel { RcaActivityViewModel(get()) }
    viewModel { AddressAliasViewModel(get()) }
    viewModel { AddressListViewModel(get()) }
    viewModel { CarSummaryViewModel(get()) }
    viewModel { ActiveRcaViewModel(get()) }
    viewModel { RcaOffersSharedViewModel(get()) }
    viewModel { RcaOfferListViewModel(get()) }
    viewModel { RcaOffersPageViewModel(get()) }
    viewModel { TermsConditionsViewModel(get()) }
    // A factory, not a viewModel, so each request builds a new instance that no ViewModelStore
    // keeps. Its argument comes from parameters passed at the injection site (parametersOf), not
    // from the graph, so a request without one fails.
    factory { params -> PermissionUiHandlerImplementation(params.get()) }
    viewModel { EmailInputViewModel(get()) }
    viewModel { SavedOffersCalendarViewModel(get()) }
    viewModel { EmailValidationViewModel(get()) }
    viewModel { ConsentViewModel(get()) }
    viewModel { PDFViewModel(get()) }
}
