/*
 * Packs an optional PagoAddress into navigation arguments under the key "initialAddress" and
 * unpacks it again, through either a Bundle or a SavedStateHandle. Writing uses Parcelable storage
 * when PagoAddress implements Parcelable and Serializable storage otherwise. Reading checks the
 * same two interfaces and casts the stored value back to PagoAddress.
 */
package app.pago.rca.ui.address

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import app.pago.rca.domain.models.address.PagoAddress
import java.io.Serializable

data class AddressDetailsPageFragmentArgs(
    val initialAddress: PagoAddress? = null,
) : NavArgs {
    /**
     * If PagoAddress implements neither interface, nothing is stored. A null address is still put
     * under the key, so reading it back yields null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PagoAddress::class.java)) {
            result.putParcelable("initialAddress", this.initialAddress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PagoAddress::class.java)) {
            result.putSerializable("initialAddress", this.initialAddress as Serializable?)
        }
        return result
    }

    /**
     * Uses the same type choice as toBundle, so fromSavedStateHandle finds the value under the
     * same key.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PagoAddress::class.java)) {
            result.set("initialAddress", this.initialAddress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PagoAddress::class.java)) {
            result.set("initialAddress", this.initialAddress as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressDetailsPageFragmentArgs {
            // Lets the stored PagoAddress be rebuilt with this app's classes when the bundle is
            // unparcelled.
            bundle.classLoader = AddressDetailsPageFragmentArgs::class.java.classLoader
            val address : PagoAddress?
            if (bundle.containsKey("initialAddress")) {
                if (Parcelable::class.java.isAssignableFrom(PagoAddress::class.java) || Serializable::class.java.isAssignableFrom(PagoAddress::class.java)) {
                    address = bundle.get("initialAddress") as PagoAddress?
                } else {
                    throw UnsupportedOperationException(PagoAddress::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                address = null
            }
            return AddressDetailsPageFragmentArgs(address)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddressDetailsPageFragmentArgs {
            val address : PagoAddress?
            if (savedStateHandle.contains("initialAddress")) {
                if (Parcelable::class.java.isAssignableFrom(PagoAddress::class.java) || Serializable::class.java.isAssignableFrom(PagoAddress::class.java)) {
                    address = savedStateHandle.get<PagoAddress?>("initialAddress")
                } else {
                    throw UnsupportedOperationException(PagoAddress::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                address = null
            }
            return AddressDetailsPageFragmentArgs(address)
        }
    }
}
