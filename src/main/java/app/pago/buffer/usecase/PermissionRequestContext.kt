/*
 * Lets permission requests be written once for either an activity or a fragment; each
 * implementation forwards these members to its host. Callers register a launcher that takes
 * permission names and returns a map from name to granted.
 */
package app.pago.buffer.usecase

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentManager

/**
 * Unified context for request permissions for compatibility with Activity and Fragment
 */
interface PermissionRequestContext {
    val fragmentManager: FragmentManager
    val androidContext: Context

    fun registerForActivityResult(
        contract: ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
        callback: (Map<String, Boolean>) -> Unit,
    ): ActivityResultLauncher<Array<String>>

    fun shouldShowRequestPermissionRationale(permission: String): Boolean

    fun startActivity(intent: Intent)
}
