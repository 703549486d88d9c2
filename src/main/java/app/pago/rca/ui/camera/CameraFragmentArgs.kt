/*
 * Carries the camera screen's single required navigation flag, isPersonScan, and converts it to
 * and from a Bundle or a SavedStateHandle under the same key. Both readers reject a missing key
 * with IllegalArgumentException instead of falling back to a default, so any caller navigating
 * here must supply the flag.
 */
package app.pago.rca.ui.camera

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CameraFragmentArgs(
  val isPersonScan: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isPersonScan", this.isPersonScan)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isPersonScan", this.isPersonScan)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CameraFragmentArgs {
      bundle.setClassLoader(CameraFragmentArgs::class.java.classLoader)
      val __isPersonScan : Boolean
      // Presence is checked first because getBoolean yields false for an absent key, which would
      // make a missing flag look like an explicit false.
      if (bundle.containsKey("isPersonScan")) {
        __isPersonScan = bundle.getBoolean("isPersonScan")
      } else {
        throw IllegalArgumentException("Required argument \"isPersonScan\" is missing and does not have an android:defaultValue")
      }
      return CameraFragmentArgs(__isPersonScan)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraFragmentArgs {
      val __isPersonScan : Boolean?
      if (savedStateHandle.contains("isPersonScan")) {
        __isPersonScan = savedStateHandle["isPersonScan"]
        // A present key can still map to null, and that is rejected here because the constructor
        // takes a non-null Boolean.
        if (__isPersonScan == null) {
          throw IllegalArgumentException("Argument \"isPersonScan\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isPersonScan\" is missing and does not have an android:defaultValue")
      }
      return CameraFragmentArgs(__isPersonScan)
    }
  }
}
