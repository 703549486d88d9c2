/*
 * Adapts a Fragment to PermissionRequestContext, forwarding result registration, rationale checks
 * and activity starts to the fragment itself. The fragment manager comes from the host activity,
 * not the fragment's child manager, and the context from requireContext.
 */
package app.pago.buffer.usecase

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * PermissionRequestContext for Fragment
 */
internal class FragmentPermissionRequestContext(
        private val fragment: Fragment,
    ) : PermissionRequestContext {
        /**
         * requireActivity throws when the fragment is not attached, so read this only while it is
         * attached; the same holds for androidContext.
         */
        override val fragmentManager: FragmentManager
            get() = fragment.requireActivity().supportFragmentManager
        override val androidContext: Context
            get() = fragment.requireContext()

        override fun registerForActivityResult(
            contract: ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
            callback: (Map<String, Boolean>) -> Unit,
        ): ActivityResultLauncher<Array<String>> {
            return fragment.registerForActivityResult(
                contract,
                callback,
            )
        }

        override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
            return fragment.shouldShowRequestPermissionRationale(permission)
        }

        override fun startActivity(intent: Intent) {
            fragment.startActivity(intent)
        }
    }
