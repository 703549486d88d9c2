/*
 * Holds the two arguments of a radio-group picker screen and converts them to and from a Bundle
 * and a SavedStateHandle. Both writers and both readers use the keys screenType and
 * initialSelectedId, so a value written by toBundle can be read by fromBundle, and the same holds
 * for the handle pair. screenType is required and must not be null, while initialSelectedId falls
 * back to 0 when its key is missing. Each reader checks, in order, that the key is present, that
 * the type can be stored, and that the value is not null, and throws on the first check that
 * fails.
 */
package app.pago.rca.ui.picker

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class RadioGroupFragmentArgs(
  val screenType: CarDataType,
  val initialSelectedId: Int = 0
) : NavArgs {
  /**
   * Writes initialSelectedId as an int, then writes screenType through whichever interface its
   * class supports, trying Parcelable first; for example, args with id 3 give a Bundle holding
   * initialSelectedId=3 and the screenType entry.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("initialSelectedId", this.initialSelectedId)
    if (Parcelable::class.java.isAssignableFrom(CarDataType::class.java)) {
      result.putParcelable("screenType", this.screenType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CarDataType::class.java)) {
      result.putSerializable("screenType", this.screenType as Serializable)
    } else {
      // Thrown only if CarDataType implements neither interface, so every call would fail in the
      // same way.
      throw UnsupportedOperationException("${CarDataType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same keys and branch order as toBundle, so the handle ends up with the same two
   * entries.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("initialSelectedId", this.initialSelectedId)
    if (Parcelable::class.java.isAssignableFrom(CarDataType::class.java)) {
      result.set("screenType", this.screenType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CarDataType::class.java)) {
      result.set("screenType", this.screenType as Serializable)
    } else {
      throw UnsupportedOperationException("${CarDataType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RadioGroupFragmentArgs {
      // The class loader is set before reading so that a Parcelable screenType can be rebuilt with
      // this app's classes.
      bundle.classLoader = RadioGroupFragmentArgs::class.java.classLoader
      val __initialSelectedId : Int
      // A missing key gives 0, the same as the constructor default; a Bundle holding only
      // screenType yields initialSelectedId 0.
      if (bundle.containsKey("initialSelectedId")) {
        __initialSelectedId = bundle.getInt("initialSelectedId")
      } else {
        __initialSelectedId = 0
      }
      if (!bundle.containsKey("screenType")) {
        throw IllegalArgumentException("Required argument \"screenType\" is missing and does not have an android:defaultValue")
      }
      // This check comes after the key check, so a missing key reports the missing-argument error
      // first.
      if (!Parcelable::class.java.isAssignableFrom(CarDataType::class.java) &&
          !Serializable::class.java.isAssignableFrom(CarDataType::class.java)) {
        throw UnsupportedOperationException(CarDataType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A key that is present but holds null passes the presence check and is rejected just below;
      // a value of another type makes the cast throw ClassCastException.
      val __screenType = bundle.get("screenType") as CarDataType?
      if (__screenType == null) {
        throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value.")
      }
      return RadioGroupFragmentArgs(__screenType, __initialSelectedId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RadioGroupFragmentArgs {
      val __initialSelectedId : Int?
      if (savedStateHandle.contains("initialSelectedId")) {
        // Unlike a Bundle int, the handle can hold null under this key, so a stored null is
        // rejected instead of being read as 0.
        __initialSelectedId = savedStateHandle["initialSelectedId"]
        if (__initialSelectedId == null) {
          throw IllegalArgumentException("Argument \"initialSelectedId\" of type integer does not support null values")
        }
      } else {
        __initialSelectedId = 0
      }
      // Same order of checks as fromBundle: key presence, then type support, then null.
      if (!savedStateHandle.contains("screenType")) {
        throw IllegalArgumentException("Required argument \"screenType\" is missing and does not have an android:defaultValue")
      }
      if (!Parcelable::class.java.isAssignableFrom(CarDataType::class.java) &&
          !Serializable::class.java.isAssignableFrom(CarDataType::class.java)) {
        throw UnsupportedOperationException(CarDataType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      val __screenType : CarDataType?
      __screenType = savedStateHandle["screenType"]
      if (__screenType == null) {
        throw IllegalArgumentException("Argument \"screenType\" is marked as non-null but was passed a null value")
      }
      return RadioGroupFragmentArgs(__screenType, __initialSelectedId)
    }
  }
}
