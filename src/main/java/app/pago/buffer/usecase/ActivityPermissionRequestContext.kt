/*
 * Adapts an AppCompatActivity to PermissionRequestContext so permission code can run against an
 * activity. Each member forwards to the wrapped activity: its support fragment manager, the
 * activity itself as Context, and its own result registration, rationale check and activity start.
 */
package app.pago.buffer.usecase

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

/**
 * PermissionRequestContext for Activity
 */
internal class ActivityPermissionRequestContext(
    private val activity: AppCompatActivity,
) : PermissionRequestContext {
    override val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager
    override val androidContext: Context
        get() = activity

    override fun registerForActivityResult(
        contract: ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
        callback: (Map<String, Boolean>) -> Unit,
    ): ActivityResultLauncher<Array<String>> {
        // Registration goes through the activity, so the usual rule applies that it must happen
        // before the activity reaches the started state.
        return activity.registerForActivityResult(
            contract,
            callback,
        )
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return activity.shouldShowRequestPermissionRationale(permission)
    }

    override fun startActivity(intent: Intent) {
        activity.startActivity(intent)
    }
}
