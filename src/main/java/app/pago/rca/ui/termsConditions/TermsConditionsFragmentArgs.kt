/*
 * Carries the terms screen's arguments: a required TermsConditions value and optional HTML
 * content. toBundle and toSavedStateHandle write both under the keys "termsConditions" and
 * "webViewContent". fromBundle and fromSavedStateHandle read them back under the same keys, so
 * renaming a key on one side breaks the other. Reading throws IllegalArgumentException when the
 * kind is missing or stored as null, while absent content simply becomes null.
 */
package app.pago.rca.ui.termsConditions

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class TermsConditionsFragmentArgs(
  public val termsConditions: TermsConditions,
  public val webViewContent: String? = null
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // TermsConditions implements Parcelable, so this branch is taken and the value is stored
    // through its writeToParcel, that is, by constant name.
    if (Parcelable::class.java.isAssignableFrom(TermsConditions::class.java)) {
      result.putParcelable("termsConditions", this.termsConditions as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TermsConditions::class.java)) {
      result.putSerializable("termsConditions", this.termsConditions as Serializable)
    } else {
      throw UnsupportedOperationException(TermsConditions::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null content is still stored under its key, so containsKey succeeds in fromBundle and
    // getString then returns null.
    result.putString("webViewContent", this.webViewContent)
    return result
  }

  /**
   * Builds a SavedStateHandle with the same two keys and the same type checks as toBundle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(TermsConditions::class.java)) {
      result.set("termsConditions", this.termsConditions as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(TermsConditions::class.java)) {
      result.set("termsConditions", this.termsConditions as Serializable)
    } else {
      throw UnsupportedOperationException(TermsConditions::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("webViewContent", this.webViewContent)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TermsConditionsFragmentArgs {
      // Lets the bundle find the TermsConditions CREATOR when it unparcels the stored value.
      bundle.classLoader = TermsConditionsFragmentArgs::class.java.classLoader
      val __termsConditions : TermsConditions?
      if (bundle.containsKey("termsConditions")) {
        if (Parcelable::class.java.isAssignableFrom(TermsConditions::class.java) ||
            Serializable::class.java.isAssignableFrom(TermsConditions::class.java)) {
          // The cast throws ClassCastException if a value of another type was stored under this
          // key.
          __termsConditions = bundle.get("termsConditions") as TermsConditions?
        } else {
          throw UnsupportedOperationException(TermsConditions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both a missing key and a key holding null are rejected, so the constructor always
        // receives a non-null kind.
        if (__termsConditions == null) {
          throw IllegalArgumentException("Argument \"termsConditions\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"termsConditions\" is missing and does not have an android:defaultValue")
      }
      val __webViewContent : String?
      if (bundle.containsKey("webViewContent")) {
        __webViewContent = bundle.getString("webViewContent")
      } else {
        __webViewContent = null
      }
      return TermsConditionsFragmentArgs(__termsConditions, __webViewContent)
    }

    /**
     * Mirrors fromBundle: same keys, same exceptions for a missing or null kind, and null for
     * absent content.
     */
    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        TermsConditionsFragmentArgs {
      val __termsConditions : TermsConditions?
      if (savedStateHandle.contains("termsConditions")) {
        if (Parcelable::class.java.isAssignableFrom(TermsConditions::class.java) ||
            Serializable::class.java.isAssignableFrom(TermsConditions::class.java)) {
          __termsConditions = savedStateHandle["termsConditions"]
        } else {
          throw UnsupportedOperationException(TermsConditions::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__termsConditions == null) {
          throw IllegalArgumentException("Argument \"termsConditions\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"termsConditions\" is missing and does not have an android:defaultValue")
      }
      val __webViewContent : String?
      if (savedStateHandle.contains("webViewContent")) {
        __webViewContent = savedStateHandle["webViewContent"]
      } else {
        __webViewContent = null
      }
      return TermsConditionsFragmentArgs(__termsConditions, __webViewContent)
    }
  }
}
