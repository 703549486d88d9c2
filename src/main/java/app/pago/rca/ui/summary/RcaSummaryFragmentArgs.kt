/*
 * Holds the six navigation arguments of the summary screen and converts them to and from a Bundle
 * or a SavedStateHandle. toBundle and toSavedStateHandle write each field under a key equal to its
 * property name, and fromBundle and fromSavedStateHandle read those same keys back, so the key
 * strings must stay identical across all four methods. Only summaryCarModel is required: both
 * readers throw IllegalArgumentException when its key is absent, while every other missing key
 * falls back to the constructor default.
 */
package app.pago.rca.ui.summary

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * summaryCarModel has no default, so callers must pass it even when null. The readers check that
 * its key is present, not that its value is non-null. The other defaults match the fallbacks used
 * in both readers.
 */
data class RcaSummaryFragmentArgs(
  val summaryCarModel: String?,
  val initialOwnerId: String? = null,
  val initialDriverList: Array<String>? = null,
  val directClaim: Boolean = false,
  val startDate: Long = 0L,
  val timePeriod: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // A null string is still written, so the key exists and fromBundle accepts it, yielding null
    // rather than throwing.
    result.putString("summaryCarModel", this.summaryCarModel)
    result.putString("initialOwnerId", this.initialOwnerId)
    result.putStringArray("initialDriverList", this.initialDriverList)
    result.putBoolean("directClaim", this.directClaim)
    result.putLong("startDate", this.startDate)
    result.putInt("timePeriod", this.timePeriod)
    return result
  }

  /**
   * Uses the same keys and values as toBundle, so a handle built here reads back through
   * fromSavedStateHandle to an equal set of arguments.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("summaryCarModel", this.summaryCarModel)
    result.set("initialOwnerId", this.initialOwnerId)
    result.set("initialDriverList", this.initialDriverList)
    result.set("directClaim", this.directClaim)
    result.set("startDate", this.startDate)
    result.set("timePeriod", this.timePeriod)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RcaSummaryFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.setClassLoader(RcaSummaryFragmentArgs::class.java.classLoader)
      val __summaryCarModel : String?
      if (bundle.containsKey("summaryCarModel")) {
        __summaryCarModel = bundle.getString("summaryCarModel")
      } else {
        throw IllegalArgumentException("Required argument \"summaryCarModel\" is missing and does not have an android:defaultValue")
      }
      val __initialOwnerId : String?
      if (bundle.containsKey("initialOwnerId")) {
        __initialOwnerId = bundle.getString("initialOwnerId")
      } else {
        __initialOwnerId = null
      }
      val __initialDriverList : Array<String>?
      if (bundle.containsKey("initialDriverList")) {
        __initialDriverList = bundle.getStringArray("initialDriverList")
      } else {
        __initialDriverList = null
      }
      val __directClaim : Boolean
      // For example, a bundle holding only summaryCarModel gives directClaim false, startDate 0L
      // and timePeriod 0.
      if (bundle.containsKey("directClaim")) {
        __directClaim = bundle.getBoolean("directClaim")
      } else {
        __directClaim = false
      }
      val __startDate : Long
      if (bundle.containsKey("startDate")) {
        __startDate = bundle.getLong("startDate")
      } else {
        __startDate = 0L
      }
      val __timePeriod : Int
      if (bundle.containsKey("timePeriod")) {
        __timePeriod = bundle.getInt("timePeriod")
      } else {
        __timePeriod = 0
      }
      return RcaSummaryFragmentArgs(__summaryCarModel, __initialOwnerId, __initialDriverList,
          __directClaim, __startDate, __timePeriod)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RcaSummaryFragmentArgs {
      val __summaryCarModel : String?
      if (savedStateHandle.contains("summaryCarModel")) {
        // The handle's get is generic, and the declared type of the local selects the cast.
        __summaryCarModel = savedStateHandle["summaryCarModel"]
      } else {
        throw IllegalArgumentException("Required argument \"summaryCarModel\" is missing and does not have an android:defaultValue")
      }
      val __initialOwnerId : String?
      if (savedStateHandle.contains("initialOwnerId")) {
        __initialOwnerId = savedStateHandle["initialOwnerId"]
      } else {
        __initialOwnerId = null
      }
      val __initialDriverList : Array<String>?
      if (savedStateHandle.contains("initialDriverList")) {
        __initialDriverList = savedStateHandle["initialDriverList"]
      } else {
        __initialDriverList = null
      }
      // The local is nullable because the handle may hold an explicit null for the key. Here that
      // null is rejected with IllegalArgumentException instead of falling back to false.
      val __directClaim : Boolean?
      if (savedStateHandle.contains("directClaim")) {
        __directClaim = savedStateHandle["directClaim"]
        if (__directClaim == null) {
          throw IllegalArgumentException("Argument \"directClaim\" of type boolean does not support null values")
        }
      } else {
        __directClaim = false
      }
      val __startDate : Long?
      if (savedStateHandle.contains("startDate")) {
        // A present key with a null value throws, while an absent key gives 0L.
        __startDate = savedStateHandle["startDate"]
        if (__startDate == null) {
          throw IllegalArgumentException("Argument \"startDate\" of type long does not support null values")
        }
      } else {
        __startDate = 0L
      }
      val __timePeriod : Int?
      if (savedStateHandle.contains("timePeriod")) {
        __timePeriod = savedStateHandle["timePeriod"]
        if (__timePeriod == null) {
          throw IllegalArgumentException("Argument \"timePeriod\" of type integer does not support null values")
        }
      } else {
        __timePeriod = 0
      }
      // After the null checks, Kotlin smart-casts the nullable primitive locals to non-null values
      // for the constructor.
      return RcaSummaryFragmentArgs(__summaryCarModel, __initialOwnerId, __initialDriverList,
          __directClaim, __startDate, __timePeriod)
    }
  }
}
