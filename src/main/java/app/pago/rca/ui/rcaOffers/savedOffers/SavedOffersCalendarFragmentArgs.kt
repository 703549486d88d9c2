/*
 * Holds the single required calendarModel argument of the saved-offers calendar screen and
 * converts it to and from a Bundle or SavedStateHandle under the key "calendarModel". Writing
 * stores the model as Parcelable when OffersCalendarModel implements Parcelable, otherwise as
 * Serializable. It throws UnsupportedOperationException when the type implements neither. Reading
 * throws IllegalArgumentException for a missing key or a null value, so every instance holds a
 * non-null model.
 */
package app.pago.rca.ui.rcaOffers.savedOffers

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import app.pago.rca.domain.models.rca.savedOffers.OffersCalendarModel
import java.io.Serializable

public data class SavedOffersCalendarFragmentArgs(
  public val calendarModel: OffersCalendarModel,
) : NavArgs {
  /**
   * The suppressed cast warning is harmless because the branch taken already matches the declared
   * type's interface.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(OffersCalendarModel::class.java)) {
      result.putParcelable("calendarModel", this.calendarModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OffersCalendarModel::class.java)) {
      result.putSerializable("calendarModel", this.calendarModel as Serializable)
    } else {
      throw UnsupportedOperationException(OffersCalendarModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(OffersCalendarModel::class.java)) {
      result.set("calendarModel", this.calendarModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OffersCalendarModel::class.java)) {
      result.set("calendarModel", this.calendarModel as Serializable)
    } else {
      throw UnsupportedOperationException(OffersCalendarModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): SavedOffersCalendarFragmentArgs {
      // The bundle needs this class loader to unmarshal the app's own Parcelable classes; without
      // it, reading the model may fail to find them.
      bundle.setClassLoader(SavedOffersCalendarFragmentArgs::class.java.classLoader)
      val __calendarModel : OffersCalendarModel?
      if (bundle.containsKey("calendarModel")) {
        if (Parcelable::class.java.isAssignableFrom(OffersCalendarModel::class.java) ||
            Serializable::class.java.isAssignableFrom(OffersCalendarModel::class.java)) {
          // Bundle.get is deprecated, which is why DEPRECATION is suppressed. The cast is to a
          // nullable type so a stored null reaches the check below, while a value of another type
          // throws ClassCastException here.
          __calendarModel = bundle.get("calendarModel") as OffersCalendarModel?
        } else {
          throw UnsupportedOperationException(OffersCalendarModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__calendarModel == null) {
          throw IllegalArgumentException("Argument \"calendarModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"calendarModel\" is missing and does not have an android:defaultValue")
      }
      return SavedOffersCalendarFragmentArgs(__calendarModel)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SavedOffersCalendarFragmentArgs {
      val __calendarModel : OffersCalendarModel?
      if (savedStateHandle.contains("calendarModel")) {
        if (Parcelable::class.java.isAssignableFrom(OffersCalendarModel::class.java) ||
            Serializable::class.java.isAssignableFrom(OffersCalendarModel::class.java)) {
          // The type argument is not checked at runtime, so a stored value of the wrong type
          // surfaces only when the model is later used.
          __calendarModel = savedStateHandle.get<OffersCalendarModel?>("calendarModel")
        } else {
          throw UnsupportedOperationException(OffersCalendarModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__calendarModel == null) {
          throw IllegalArgumentException("Argument \"calendarModel\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"calendarModel\" is missing and does not have an android:defaultValue")
      }
      return SavedOffersCalendarFragmentArgs(__calendarModel)
    }
  }
}
