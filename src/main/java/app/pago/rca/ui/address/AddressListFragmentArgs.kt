/*
 * Wraps the single nullable preselectedAddressId navigation argument and converts it to and from a
 * Bundle or a SavedStateHandle under one key. The to-methods always write the key, even when the
 * value is null. Their output can therefore be read back by the matching from-method, which
 * rejects only a missing key.
 */
package app.pago.rca.ui.address

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddressListFragmentArgs(
  val preselectedAddressId: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("preselectedAddressId", this.preselectedAddressId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("preselectedAddressId", this.preselectedAddressId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddressListFragmentArgs {
      bundle.classLoader = AddressListFragmentArgs::class.java.classLoader
      val __preselectedAddressId : String?
      if (bundle.containsKey("preselectedAddressId")) {
        __preselectedAddressId = bundle.getString("preselectedAddressId")
      } else {
        throw IllegalArgumentException("Required argument \"preselectedAddressId\" is missing and does not have an android:defaultValue")
      }
      return AddressListFragmentArgs(__preselectedAddressId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddressListFragmentArgs {
      val __preselectedAddressId : String?
      if (savedStateHandle.contains("preselectedAddressId")) {
        __preselectedAddressId = savedStateHandle["preselectedAddressId"]
      } else {
        throw IllegalArgumentException("Required argument \"preselectedAddressId\" is missing and does not have an android:defaultValue")
      }
      return AddressListFragmentArgs(__preselectedAddressId)
    }
  }
}
