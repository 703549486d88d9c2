/*
 * Carries one nullable AddressAlias argument under the key "initialValue" and converts it to and
 * from a Bundle or a SavedStateHandle. Writing chooses a Parcelable or Serializable path by
 * checking at run time which interface AddressAlias implements, and throws
 * UnsupportedOperationException if it implements neither. Reading requires the key to be present,
 * even if its value is null, and throws IllegalArgumentException when it is absent.
 */
package app.pago.rca.ui.address

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import app.pago.rca.domain.models.address.AddressAlias
import java.io.Serializable

data class AddressAliasFragmentArgs(
  val initialValue: AddressAlias?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is made on the class, not on the value, so a null initialValue still takes the
    // Parcelable branch and is stored as a null entry under the key.
    if (Parcelable::class.java.isAssignableFrom(AddressAlias::class.java)) {
      result.putParcelable("initialValue", this.initialValue as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AddressAlias::class.java)) {
      result.putSerializable("initialValue", this.initialValue as Serializable?)
    } else {
      throw UnsupportedOperationException(AddressAlias::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(AddressAlias::class.java)) {
      // Mirrors toBundle: the same key and the same Parcelable-first order, so
      // fromSavedStateHandle can read the result back.
      result.set("initialValue", this.initialValue as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(AddressAlias::class.java)) {
      result.set("initialValue", this.initialValue as Serializable?)
    } else {
      throw UnsupportedOperationException(AddressAlias::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddressAliasFragmentArgs {
      // The bundle's class loader is set to this class's loader before any read, so the Bundle has
      // a loader to use when it unparcels the stored AddressAlias.
      bundle.setClassLoader(AddressAliasFragmentArgs::class.java.classLoader)
      val __initialValue : AddressAlias?
      if (bundle.containsKey("initialValue")) {
        if (Parcelable::class.java.isAssignableFrom(AddressAlias::class.java) ||
            Serializable::class.java.isAssignableFrom(AddressAlias::class.java)) {
          __initialValue = bundle.get("initialValue") as AddressAlias?
        } else {
          throw UnsupportedOperationException(AddressAlias::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"initialValue\" is missing and does not have an android:defaultValue")
      }
      return AddressAliasFragmentArgs(__initialValue)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddressAliasFragmentArgs {
      val __initialValue : AddressAlias?
      if (savedStateHandle.contains("initialValue")) {
        if (Parcelable::class.java.isAssignableFrom(AddressAlias::class.java) ||
            Serializable::class.java.isAssignableFrom(AddressAlias::class.java)) {
          // The indexed get takes its result type from the declared AddressAlias? variable, so no
          // cast is written here.
          __initialValue = savedStateHandle["initialValue"]
        } else {
          throw UnsupportedOperationException(AddressAlias::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"initialValue\" is missing and does not have an android:defaultValue")
      }
      return AddressAliasFragmentArgs(__initialValue)
    }
  }
}
