package app.pago.rca.ui.email.validationScreen

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class EmailValidationFragmentArgs(
  val filledInEmailAddress: String,
  val initialTimerValue: Long,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("filledInEmailAddress", this.filledInEmailAddress)
    result.putLong("initialTimerValue", this.initialTimerValue)
    return result
  }

  /**
   * Uses the same keys as toBundle, so the result is accepted by fromSavedStateHandle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("filledInEmailAddress", this.filledInEmailAddress)
    result.set("initialTimerValue", this.initialTimerValue)
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EmailValidationFragmentArgs {
      // Sets the class loader before any value is read, so the bundle unmarshals its contents with
      // this class's loader.
      bundle.setClassLoader(EmailValidationFragmentArgs::class.java.classLoader)
      val __filledInEmailAddress : String?
      if (bundle.containsKey("filledInEmailAddress")) {
        // A key that is present but holds null is still rejected, so containsKey alone does not
        // make the argument valid.
        __filledInEmailAddress = bundle.getString("filledInEmailAddress")
        if (__filledInEmailAddress == null) {
          throw IllegalArgumentException("Argument \"filledInEmailAddress\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filledInEmailAddress\" is missing and does not have an android:defaultValue")
      }
      val __initialTimerValue : Long
      // Bundle.getLong returns 0 for an absent key, so without this presence check a missing timer
      // would silently become 0.
      if (bundle.containsKey("initialTimerValue")) {
        __initialTimerValue = bundle.getLong("initialTimerValue")
      } else {
        throw IllegalArgumentException("Required argument \"initialTimerValue\" is missing and does not have an android:defaultValue")
      }
      return EmailValidationFragmentArgs(__filledInEmailAddress, __initialTimerValue)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EmailValidationFragmentArgs {
      val __filledInEmailAddress : String?
      if (savedStateHandle.contains("filledInEmailAddress")) {
        __filledInEmailAddress = savedStateHandle["filledInEmailAddress"]
        if (__filledInEmailAddress == null) {
          throw IllegalArgumentException("Argument \"filledInEmailAddress\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filledInEmailAddress\" is missing and does not have an android:defaultValue")
      }
      val __initialTimerValue : Long?
      if (savedStateHandle.contains("initialTimerValue")) {
        // A SavedStateHandle stores boxed values, so unlike the Bundle path the Long can come back
        // null and must be checked.
        __initialTimerValue = savedStateHandle["initialTimerValue"]
        if (__initialTimerValue == null) {
          throw IllegalArgumentException("Argument \"initialTimerValue\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"initialTimerValue\" is missing and does not have an android:defaultValue")
      }
      return EmailValidationFragmentArgs(__filledInEmailAddress, __initialTimerValue)
    }
  }
}
