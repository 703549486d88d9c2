/*
 * Holds the two navigation arguments of the period-details screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "initialValue" and "currentRcaEndDate". The write
 * methods choose between the Parcelable and Serializable paths with a runtime check on
 * RcaSummaryPeriodModel. The read methods repeat that check and throw when the model implements
 * neither. A missing key reads back as null or -1L, matching the constructor defaults.
 */
package app.pago.rca.ui.periodDetails

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import app.pago.rca.domain.models.summary.RcaSummaryPeriodModel
import java.io.Serializable

data class PeriodDetailsFragmentArgs(
  val initialValue: RcaSummaryPeriodModel? = null,
  val currentRcaEndDate: Long = -1L
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // A null initialValue is still written, so the key exists with a null value. If the model
    // implements neither interface, no key is written, and reading it back gives null.
    if (Parcelable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java)) {
      result.putParcelable("initialValue", this.initialValue as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java)) {
      result.putSerializable("initialValue", this.initialValue as Serializable?)
    }
    result.putLong("currentRcaEndDate", this.currentRcaEndDate)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java)) {
      result.set("initialValue", this.initialValue as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java)) {
      result.set("initialValue", this.initialValue as Serializable?)
    }
    result.set("currentRcaEndDate", this.currentRcaEndDate)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PeriodDetailsFragmentArgs {
      // A Bundle unparcels Parcelables with its own class loader, so it is set to the app's loader
      // first so the model class can be found.
      bundle.classLoader = PeriodDetailsFragmentArgs::class.java.classLoader
      val __initialValue : RcaSummaryPeriodModel?
      if (bundle.containsKey("initialValue")) {
        if (Parcelable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java) ||
            Serializable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java)) {
          // The untyped get returns whichever object was stored; the nullable cast lets a stored
          // null pass through.
          __initialValue = bundle.get("initialValue") as RcaSummaryPeriodModel?
        } else {
          throw UnsupportedOperationException(RcaSummaryPeriodModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __initialValue = null
      }
      val __currentRcaEndDate : Long
      if (bundle.containsKey("currentRcaEndDate")) {
        __currentRcaEndDate = bundle.getLong("currentRcaEndDate")
      } else {
        __currentRcaEndDate = -1L
      }
      return PeriodDetailsFragmentArgs(__initialValue, __currentRcaEndDate)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PeriodDetailsFragmentArgs {
      val __initialValue : RcaSummaryPeriodModel?
      if (savedStateHandle.contains("initialValue")) {
        if (Parcelable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java) ||
            Serializable::class.java.isAssignableFrom(RcaSummaryPeriodModel::class.java)) {
          __initialValue = savedStateHandle.get<RcaSummaryPeriodModel?>("initialValue")
        } else {
          throw UnsupportedOperationException(RcaSummaryPeriodModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __initialValue = null
      }
      // This is nullable because the handle can hold the key with a null value. For example, a key
      // with null throws, while an absent key yields -1L.
      val __currentRcaEndDate : Long?
      if (savedStateHandle.contains("currentRcaEndDate")) {
        __currentRcaEndDate = savedStateHandle.get<Long?>("currentRcaEndDate")
        if (__currentRcaEndDate == null) {
          throw IllegalArgumentException("Argument \"currentRcaEndDate\" of type long does not support null values")
        }
      } else {
        __currentRcaEndDate = -1L
      }
      return PeriodDetailsFragmentArgs(__initialValue, __currentRcaEndDate)
    }
  }
}
