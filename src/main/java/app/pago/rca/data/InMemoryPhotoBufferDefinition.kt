package app.pago.rca.data

import app.pago.rca.ui.camera.InMemoryPhotoBuffer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//This object contains the parameters to provide an impl for the InMemoryPhotoBuffer
internal object InMemoryPhotoBufferDefinition : Definition<InMemoryPhotoBuffer> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): InMemoryPhotoBuffer {
        // Each invocation creates a separate buffer, so photos held in one are not visible through
        // another.
        return InMemoryPhotoBuffer()
    }
}
