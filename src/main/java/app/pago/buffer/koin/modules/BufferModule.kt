/*
 * Registers the Koin bindings: four shared singletons, a permission use case built on each
 * request, and two view models. The permission factory and the location view model both read
 * values the caller passes through parametersOf, so callers must supply what each binding expects.
 */
package app.pago.buffer.koin.modules

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.pago.buffer.PagoActivityViewModel
import app.pago.buffer.files.FileManager
import app.pago.buffer.models.address.LocationAlias
import app.pago.buffer.pdf.PdfRenderWrapper
import app.pago.buffer.ui.LocationTypeViewModel
import app.pago.buffer.usecase.ActivityPermissionRequestContext
import app.pago.buffer.usecase.ContextPermissionWrapper
import app.pago.buffer.usecase.FragmentPermissionRequestContext
import app.pago.buffer.usecase.PermissionRequestContext
import app.pago.buffer.usecase.PermissionUseCase
import app.pago.core.managers.StringWrapper
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each single is created once and shared by every injector, and each get() resolves a constructor
 * argument from the loaded modules.
 */
val bufferModule = module {
    single { StringWrapper(get()) }
    single { FileManager(get()) }
    single { PdfRenderWrapper(get()) }
    single { ContextPermissionWrapper() }

    // Each injection builds a new PermissionUseCase, so no use case or UI reference is shared
    // between screens.
    factory { params ->
        val permissionType = params.get<PermissionUseCase.PermissionType>()
        // Fragment and activity are found by type among all passed values, so where they sit in
        // parametersOf does not matter.
        val fragment: Fragment? = params.values.filterIsInstance<Fragment>().firstOrNull()
        val activity: AppCompatActivity? = params.values.filterIsInstance<AppCompatActivity>().firstOrNull()

        // A fragment, when passed, takes precedence over an activity
        val permissionRequestContext: PermissionRequestContext = when {
            // Passing both picks the fragment; passing neither makes resolution throw.
            fragment != null -> FragmentPermissionRequestContext(fragment)
            activity != null -> ActivityPermissionRequestContext(activity)
            else -> throw IllegalArgumentException("No context found")
        }

        PermissionUseCase(permissionType, get(), get(), get(), permissionRequestContext)
    }

    viewModel {
        PagoActivityViewModel(get())
    }

    // These destructured parameters are positional. The caller's parametersOf must supply alias,
    // whether the X button is in the top bar, then parent view model, in this order.
    viewModel { (locationAlias: LocationAlias, isXBtnTopBar: Boolean, parentViewModel: PagoActivityViewModel) ->
        LocationTypeViewModel(
            get(),
            isXBtnTopBar,
            locationAlias,
            parentViewModel,
            stringWrapper = get(),
            ioDispatcher = Dispatchers.IO
        )
    }
}
