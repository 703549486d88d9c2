/*
 * Carries the single required isDriver navigation argument for the person detail screen and
 * converts it to and from a Bundle or a SavedStateHandle under the same key. Both read paths throw
 * IllegalArgumentException when the key is absent, since no default value exists.
 */
package app.pago.rca.ui.person.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PersonDetailFragmentArgs(
    val isDriver: Boolean,
) : NavArgs {
    fun toBundle(): Bundle =
        Bundle().apply {
            putBoolean("isDriver", this@PersonDetailFragmentArgs.isDriver)
        }

    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set("isDriver", this@PersonDetailFragmentArgs.isDriver)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonDetailFragmentArgs {
            // Setting the class loader before reading lets the bundle unmarshal with this app's
            // classes.
            bundle.classLoader = PersonDetailFragmentArgs::class.java.classLoader
            val __isDriver: Boolean
            // getBoolean alone would return false for a missing key, so presence is checked first
            // to keep the argument required.
            if (bundle.containsKey("isDriver")) {
                __isDriver = bundle.getBoolean("isDriver")
            } else {
                throw IllegalArgumentException("Required argument \"isDriver\" is missing and does not have an android:defaultValue")
            }
            return PersonDetailFragmentArgs(__isDriver)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PersonDetailFragmentArgs {
            val __isDriver: Boolean?
            if (savedStateHandle.contains("isDriver")) {
                // The handle stores untyped values, so a present key can still hold null, which is
                // rejected rather than read as false.
                __isDriver = savedStateHandle["isDriver"]
                if (__isDriver == null) {
                    throw IllegalArgumentException("Argument \"isDriver\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isDriver\" is missing and does not have an android:defaultValue")
            }
            return PersonDetailFragmentArgs(__isDriver)
        }
    }
}
