/*
 * Converts the single optional navigation argument, initialSelectedOwnerId, between a typed
 * NavArgs value and a Bundle or SavedStateHandle under that same key. The to- methods write the
 * key even when the value is null, and the from- methods read it back, so a round trip keeps null.
 */
package app.pago.rca.ui.person.list

import android.os.Bundle

import androidx.annotation.RestrictTo
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PersonListFragmentArgs(
    val initialSelectedOwnerId: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle() = Bundle().let {
        it.putString("initialSelectedOwnerId", this.initialSelectedOwnerId)
        it
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun toSavedStateHandle() = SavedStateHandle().let {
        it.set("initialSelectedOwnerId", this.initialSelectedOwnerId)
        it
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonListFragmentArgs {
            bundle.classLoader = PersonListFragmentArgs::class.java.classLoader
            // A missing key and a key stored with null both give null; an empty Bundle yields
            // PersonListFragmentArgs(null).
            val __initialSelectedOwnerId : String? = if (bundle.containsKey("initialSelectedOwnerId")) {
                bundle.getString("initialSelectedOwnerId")
            } else {
                null
            }
            return PersonListFragmentArgs(initialSelectedOwnerId = __initialSelectedOwnerId)
        }

        @JvmStatic
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PersonListFragmentArgs {
            // The generic get takes its String? type from the declared variable.
            val __initialSelectedOwnerId : String? = if (savedStateHandle.contains("initialSelectedOwnerId")) {
                savedStateHandle["initialSelectedOwnerId"]
            } else {
                null
            }
            return PersonListFragmentArgs(initialSelectedOwnerId = __initialSelectedOwnerId)
        }
    }
}
