/*
 * Collects the app's screen-level dependency definitions into one Koin module, uiModule, which
 * must be loaded into Koin before any screen asks for one of these types. Each line passes a
 * prebuilt definition lambda to viewModel or factory. Koin stores the lambda and runs it only when
 * a matching type is requested, so loading the module constructs nothing. Lookups go by the return
 * type of each definition.
 */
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
 * A top-level val, so every access returns the same Module instance, which can be passed to
 * startKoin's module list alongside other modules.
 */
val uiModule = module {
    // viewModel entries are kept per ViewModelStoreOwner, so one instance survives configuration
    // changes. Each definition reads the call site's parametersOf values in its own order.
    viewModel(definition = RcaSummaryViewModelDefinition)
    // The Creator and Definition suffixes differ only in naming. Both are passed as the same
    // definition parameter and register in the same way.
    viewModel(definition = CarListViewModelCreator)
    // Registration order carries no meaning because Koin resolves each request by type, so these
    // entries can be reordered freely.
    viewModel(definition = PersonListViewModelDefinition)
    viewModel(definition = PersonDetailViewModelDefinition)
    viewModel(definition = CameraViewModelDefinition)
    viewModel(definition = DemoViewModelDefinition)
    viewModel(definition = AddressDetailsViewModelDefinition)
    viewModel(definition = AddressDataListViewModelDefinition)
    viewModel(definition = RadioGroupViewModelDefinition)
    viewModel(definition = PeriodDetailsViewModelDefinition)
    viewModel(definition = CarIntroViewModelDefinition)
    viewModel(definition = CarTalonViewModelDefinition)
    viewModel(definition = CarInputViewModelDefinition)
    viewModel(definition = RcaActivityViewModelDefinition)
    viewModel(definition = AddressAliasViewModelDefinition)
    viewModel(definition = AddressListViewModelDefinition)
    viewModel(definition = CarSummaryViewModelDefinition)
    viewModel(definition = ActiveRcaViewModelDefinition)
    // Because viewModel instances are kept per owner, this model is shared among screens only when
    // they resolve it from the same owner, such as a common activity. Two owners get two separate
    // instances.
    viewModel(definition = RcaOffersSharedViewModelDefinition)
    viewModel(definition = RcaOfferListViewModelCreator)
    viewModel(definition = RcaOffersPageViewModelCreator)
    viewModel(definition = TermsConditionsViewModelCreator)
    // A factory, not a viewModel, so each request builds a new instance that no ViewModelStore
    // keeps.
    factory(definition = PermissionUiHandlerCreator)
    viewModel(definition = EmailInputViewModelCreator)
    viewModel(definition = SavedOffersCalendarViewModelCreator)
    viewModel(definition = EmailValidationViewModelCreator)
    viewModel(definition = ConsentViewModelCreator)
    viewModel(definition = PdfViewModelDefinition)
}
