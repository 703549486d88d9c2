/*
 * Carries the single required consent screen state argument and converts it to and from a Bundle
 * or SavedStateHandle under the key "consentScreenState". Each conversion picks the storage form
 * by checking at runtime whether ConsentScreenState is Parcelable or Serializable, with Parcelable
 * checked first, and throws UnsupportedOperationException if it is neither. Reading back requires
 * the key to be present and to hold a non-null value, otherwise IllegalArgumentException is
 * thrown.
 */
package app.pago.rca.ui.consent

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import app.pago.rca.domain.models.consent.ConsentScreenState

import java.io.Serializable

import kotlin.jvm.JvmStatic

public data class ConsentFragmentArgs(
  public val consentScreenState: ConsentScreenState,
) : NavArgs {
  /**
   * Builds a Bundle that fromBundle can read back, so the key string here must match the one
   * fromBundle looks up.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a type implementing both is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ConsentScreenState::class.java)) {
      result.putParcelable("consentScreenState", this.consentScreenState as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ConsentScreenState::class.java)) {
      result.putSerializable("consentScreenState", this.consentScreenState as Serializable)
    } else {
      throw UnsupportedOperationException(ConsentScreenState::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same type checks and key as toBundle, but stores into a SavedStateHandle for
   * fromSavedStateHandle to read.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ConsentScreenState::class.java)) {
      result.set("consentScreenState", this.consentScreenState as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ConsentScreenState::class.java)) {
      result.set("consentScreenState", this.consentScreenState as Serializable)
    } else {
      throw UnsupportedOperationException(ConsentScreenState::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ConsentFragmentArgs {
      // Setting the class loader to this class's loader lets the bundle find the app's classes
      // when it unpacks the stored object.
      bundle.classLoader = ConsentFragmentArgs::class.java.classLoader
      val __consentScreenState : ConsentScreenState?
      if (bundle.containsKey("consentScreenState")) {
        if (Parcelable::class.java.isAssignableFrom(ConsentScreenState::class.java) ||
            Serializable::class.java.isAssignableFrom(ConsentScreenState::class.java)) {
          // The stored value is cast back to ConsentScreenState. A key that is present but holds
          // null is rejected below instead of producing an args object.
          __consentScreenState = bundle.get("consentScreenState") as ConsentScreenState?
          if (__consentScreenState == null) {
            throw IllegalArgumentException(
                "Argument \"consentScreenState\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(ConsentScreenState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // No default value exists, so a missing key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"consentScreenState\" is missing and does not have an android:defaultValue")
      }
      return ConsentFragmentArgs(__consentScreenState)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConsentFragmentArgs {
      // Mirrors fromBundle: the key must exist and hold a non-null value, and the type check runs
      // before the value is read.
      val __consentScreenState : ConsentScreenState?
      if (savedStateHandle.contains("consentScreenState")) {
        if (Parcelable::class.java.isAssignableFrom(ConsentScreenState::class.java) ||
            Serializable::class.java.isAssignableFrom(ConsentScreenState::class.java)) {
          __consentScreenState = savedStateHandle["consentScreenState"]
          if (__consentScreenState == null) {
            throw IllegalArgumentException(
                "Argument \"consentScreenState\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(ConsentScreenState::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"consentScreenState\" is missing and does not have an android:defaultValue")
      }
      return ConsentFragmentArgs(__consentScreenState)
    }
  }
}
