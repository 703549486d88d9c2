package app.pago.buffer.usecase

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Wraps the permission check so it can be replaced in tests; gives
 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
class ContextPermissionWrapper {
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
