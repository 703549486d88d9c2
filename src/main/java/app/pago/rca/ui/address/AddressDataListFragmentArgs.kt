/*
 * Moves two screen arguments, a nullable county id and a required screen type, between a typed
 * object and either a Bundle or a SavedStateHandle. The two writers and the two readers use the
 * same keys, "countyId" and "screenType", so a key renamed in one place must be renamed in all
 * four. The screen type is stored as Parcelable when its class implements Parcelable, otherwise as
 * Serializable, and any other type throws. The readers need both keys present: countyId may hold
 * null, but a null screenType throws.
 */
package app.pago.rca.ui.address

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import app.pago.rca.domain.models.address.AddressCountyOrCityListItem
import java.io.Serializable

/**
 * Immutable holder for the arguments; countyId may be null, while screenType never is once built.
 */
data class AddressDataListFragmentArgs(
	@Suppress("CanBeParameter")
    val countyId: String?,
	@Suppress("CanBeParameter")
    val screenType: AddressCountyOrCityListItem.AddressDataListType
) : NavArgs {
    /**
     * Builds a fresh Bundle holding both arguments under their fixed keys.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("countyId", this.countyId)
        // Parcelable is checked first, so a type that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java)) {
            result.putParcelable("screenType", this.screenType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java)) {
      		result.putSerializable("screenType", this.screenType as Serializable)
        } else {
          throw UnsupportedOperationException(AddressCountyOrCityListItem.AddressDataListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Same layout as toBundle, but written into a new SavedStateHandle, so fromSavedStateHandle
     * can read it back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("countyId", this.countyId)
        if (Parcelable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java)) {
            result.set("screenType", this.screenType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java)) {
        	result.set("screenType", this.screenType as Serializable)
        } else {
          throw UnsupportedOperationException(AddressCountyOrCityListItem.AddressDataListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddressDataListFragmentArgs {
            // Sets the class loader so a Parcelable screenType can be rebuilt from its stored
            // form.
            bundle.setClassLoader(AddressDataListFragmentArgs::class.java.classLoader)
            val __countyId : String?
            if (bundle.containsKey("countyId")) {
                __countyId = bundle.getString("countyId")
            } else {
              throw IllegalArgumentException("Required argument \"countyId\" is missing and does not have an android:defaultValue")
            }
            val __screenType : AddressCountyOrCityListItem.AddressDataListType?
            if (bundle.containsKey("screenType")) {
                if (Parcelable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java) ||
                    Serializable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java)) {
                    // The raw value is cast to the screen type, so a value of another type under
                    // this key fails here with a ClassCastException.
                    __screenType = bundle.get("screenType") as AddressCountyOrCityListItem.AddressDataListType?
                } else {
                  throw UnsupportedOperationException(AddressCountyOrCityListItem.AddressDataListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key may exist but hold null, which is rejected because screenType is
                // non-null in the constructor.
                if (__screenType == null) {
                  throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.")
                }
            } else {
              throw IllegalArgumentException("Required argument \"screenType\" is missing and does not have an android:defaultValue")
            }
            return AddressDataListFragmentArgs(__countyId, __screenType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddressDataListFragmentArgs {
            val __countyId : String?
            if (savedStateHandle.contains("countyId")) {
                // A stored null is passed through; only a missing key is an error, as in
                // fromBundle.
                __countyId = savedStateHandle["countyId"]
            } else {
              throw IllegalArgumentException("Required argument \"countyId\" is missing and does not have an android:defaultValue")
            }
            val __screenType : AddressCountyOrCityListItem.AddressDataListType?
            if (savedStateHandle.contains("screenType")) {
                if (Parcelable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java) ||
                    Serializable::class.java.isAssignableFrom(AddressCountyOrCityListItem.AddressDataListType::class.java)) {
                    // SavedStateHandle returns the value as stored, so no class loader setup is
                    // needed here.
                    __screenType = savedStateHandle["screenType"]
                } else {
                  throw UnsupportedOperationException(AddressCountyOrCityListItem.AddressDataListType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__screenType == null) {
                  throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value")
                }
            } else {
              throw IllegalArgumentException("Required argument \"screenType\" is missing and does not have an android:defaultValue")
            }
            return AddressDataListFragmentArgs(__countyId, __screenType)
        }
    }
}
