/*
 * Carries the two navigation arguments of the RCA offers page and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "rcaOfferRequest" and "userEmail". The request model
 * is stored as Parcelable or Serializable, depending on which interface its class implements at
 * runtime; any other class makes every conversion throw UnsupportedOperationException. Reading
 * requires both keys, and a missing key or a null request throws IllegalArgumentException, while
 * userEmail may be null.
 */
package app.pago.rca.ui.rcaOffers

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import app.pago.rca.domain.models.rca.RcaOfferRequestModel
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class RcaOffersPageFragmentArgs(
  val rcaOfferRequest: RcaOfferRequestModel,
  val userEmail: String?
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a model class that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java)) {
      result.putParcelable("rcaOfferRequest", this.rcaOfferRequest as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java)) {
      result.putSerializable("rcaOfferRequest", this.rcaOfferRequest as Serializable)
    } else {
      throw UnsupportedOperationException(RcaOfferRequestModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null userEmail is still written, so the key exists and fromBundle accepts it.
    result.putString("userEmail", this.userEmail)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java)) {
      // This uses the same type dispatch as toBundle, but writes into a new SavedStateHandle.
      result.set("rcaOfferRequest", this.rcaOfferRequest as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java)) {
      result.set("rcaOfferRequest", this.rcaOfferRequest as Serializable)
    } else {
      throw UnsupportedOperationException(RcaOfferRequestModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("userEmail", this.userEmail)
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): RcaOffersPageFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal the model's class when it reads the
      // stored value.
      bundle.classLoader = RcaOffersPageFragmentArgs::class.java.classLoader
      val __rcaOfferRequest : RcaOfferRequestModel?
      if (bundle.containsKey("rcaOfferRequest")) {
        if (Parcelable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java) ||
            Serializable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java)) {
          // bundle.get is deprecated, which the DEPRECATION suppression covers; casting to a
          // nullable type lets a null value reach the check below.
          __rcaOfferRequest = bundle.get("rcaOfferRequest") as RcaOfferRequestModel?
        } else {
          throw UnsupportedOperationException(RcaOfferRequestModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__rcaOfferRequest == null) {
          throw IllegalArgumentException("Argument \"rcaOfferRequest\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rcaOfferRequest\" is missing and does not have an android:defaultValue")
      }
      // The key must be present, even though its value may be null.
      val __userEmail : String?
      if (bundle.containsKey("userEmail")) {
        __userEmail = bundle.getString("userEmail")
      } else {
        throw IllegalArgumentException("Required argument \"userEmail\" is missing and does not have an android:defaultValue")
      }
      // __rcaOfferRequest is smart-cast to non-null here because every null path above throws.
      return RcaOffersPageFragmentArgs(__rcaOfferRequest, __userEmail)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RcaOffersPageFragmentArgs {
      val __rcaOfferRequest : RcaOfferRequestModel?
      if (savedStateHandle.contains("rcaOfferRequest")) {
        if (Parcelable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java) ||
            Serializable::class.java.isAssignableFrom(RcaOfferRequestModel::class.java)) {
          // The typed get returns null for a stored null, and the check below rejects that value.
          __rcaOfferRequest = savedStateHandle.get<RcaOfferRequestModel?>("rcaOfferRequest")
        } else {
          throw UnsupportedOperationException(RcaOfferRequestModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__rcaOfferRequest == null) {
          throw IllegalArgumentException("Argument \"rcaOfferRequest\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"rcaOfferRequest\" is missing and does not have an android:defaultValue")
      }
      val __userEmail : String?
      if (savedStateHandle.contains("userEmail")) {
        __userEmail = savedStateHandle.get<String?>("userEmail")
      } else {
        throw IllegalArgumentException("Required argument \"userEmail\" is missing and does not have an android:defaultValue")
      }
      return RcaOffersPageFragmentArgs(__rcaOfferRequest, __userEmail)
    }
  }
}
