/*
 * Lets callers get a PermissionUseCase through Kotlin's `by` property delegation. Koin resolves it
 * with the given permission type and activity as parameters.
 */
package app.pago.buffer.permissions

import androidx.appcompat.app.AppCompatActivity
import app.pago.buffer.usecase.PermissionUseCase
import app.pago.buffer.koin.PagoKoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.reflect.KProperty

class PermissionDelegate(
    permissionType: PermissionUseCase.PermissionType,
    activity: AppCompatActivity,
) : PagoKoinComponent {

    private val permissionUseCase: PermissionUseCase by inject {
        parametersOf(permissionType, activity)
    }

    /**
     * Every delegated read returns the same lazily injected instance.
     */
    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): PermissionUseCase = permissionUseCase
}
