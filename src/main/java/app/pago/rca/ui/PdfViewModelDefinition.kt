/*
 * Builds a PDFViewModel for Koin from a single String parameter, with all other dependencies taken
 * from the scope and the dispatcher fixed to Dispatchers.IO.
 */
package app.pago.rca.ui

import app.pago.rca.ui.pdf.PDFViewModel

import kotlinx.coroutines.Dispatchers

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PdfViewModelDefinition : (Scope, ParametersHolder) -> PDFViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): PDFViewModel {
        // The String at index 0 is what the view model receives as its url.
        val fileType = params.elementAt<String>(0, String::class)
        // Unlike the other definitions, the activity view model is resolved from the scope rather
        // than passed in.
        return PDFViewModel(
            activityViewModel = scope.get(),
            pdfRender = scope.get(),
            fileManager = scope.get(),
            url = fileType,
            dispatcher = Dispatchers.IO
        )
    }
}
