/*
 * Holds the single navigation argument carModel and moves it to and from a Bundle or
 * SavedStateHandle under the key "carModel". Each write method checks PagoCar's class at runtime,
 * trying Parcelable first and then Serializable, and throws UnsupportedOperationException if
 * neither applies. Each read method requires the key to be present, though its value may be null,
 * and throws IllegalArgumentException when it is absent.
 */
package app.pago.rca.ui.car.summary

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import app.pago.rca.domain.models.car.PagoCar
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class CarSummaryFragmentArgs(
    val carModel: PagoCar?,
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // The check looks at PagoCar's declared class, not at the value, so a null carModel takes
        // this same branch and is stored as a null entry under the key.
        if (Parcelable::class.java.isAssignableFrom(PagoCar::class.java)) {
            result.putParcelable("carModel", this.carModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PagoCar::class.java)) {
            result.putSerializable("carModel", this.carModel as Serializable?)
        } else  {
            throw UnsupportedOperationException(PagoCar::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PagoCar::class.java)) {
            result.set("carModel", this.carModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PagoCar::class.java)) {
            result.set("carModel", this.carModel as Serializable?)
        } else  {
            throw UnsupportedOperationException(PagoCar::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): CarSummaryFragmentArgs {
            // Sets this class's loader on the bundle so that the stored PagoCar can be
            // unmarshalled with it.
            bundle.setClassLoader(CarSummaryFragmentArgs::class.java.classLoader)
            val __carModel : PagoCar?
            if (bundle.containsKey("carModel")) {
                if (Parcelable::class.java.isAssignableFrom(PagoCar::class.java) ||
                        Serializable::class.java.isAssignableFrom(PagoCar::class.java)) {
                    // The cast accepts null; a stored value of another type fails here with
                    // ClassCastException.
                    __carModel = bundle.get("carModel") as PagoCar?
                } else {
                    throw UnsupportedOperationException(PagoCar::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            return CarSummaryFragmentArgs(__carModel)
        }

        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CarSummaryFragmentArgs {
            val __carModel : PagoCar?
            if (savedStateHandle.contains("carModel")) {
                if (Parcelable::class.java.isAssignableFrom(PagoCar::class.java) ||
                        Serializable::class.java.isAssignableFrom(PagoCar::class.java)) {
                    // Same rules as fromBundle, but this path needs no class loader step.
                    __carModel = savedStateHandle.get<PagoCar?>("carModel")
                } else {
                    throw UnsupportedOperationException(PagoCar::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"carModel\" is missing and does not have an android:defaultValue")
            }
            return CarSummaryFragmentArgs(__carModel)
        }
    }
}
