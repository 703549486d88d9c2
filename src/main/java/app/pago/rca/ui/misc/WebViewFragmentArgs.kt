/*
 * Carries the single required "options" argument of the web view destination and converts it to
 * and from a Bundle or a SavedStateHandle under the key "options". How the value is stored is
 * chosen at runtime by checking whether WebViewOptions implements Parcelable or Serializable. The
 * reading side checks that the key is present and its value non-null, throwing
 * IllegalArgumentException otherwise, so a round trip through toBundle and fromBundle yields an
 * equal instance.
 */
package app.pago.rca.ui.misc

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import app.pago.rca.domain.models.WebViewOptions
import java.io.Serializable

data class WebViewFragmentArgs(
    val options: WebViewOptions,
) : NavArgs {
    /**
     * Parcelable is tested first, so a type implementing both interfaces is stored with
     * putParcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(WebViewOptions::class.java)) {
            result.putParcelable("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewOptions::class.java)) {
            result.putSerializable("options", this.options as Serializable)
        } else {
            // Reached only if WebViewOptions implements neither interface, since the value could
            // not be put into a Bundle.
            throw UnsupportedOperationException(
                    WebViewOptions::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
            )
        }
        return result
    }

    /**
     * Follows the same type check and key as toBundle so fromSavedStateHandle can read the value
     * back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(WebViewOptions::class.java)) {
            result.set("options", this.options as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewOptions::class.java)) {
            result.set("options", this.options as Serializable)
        } else {
            throw UnsupportedOperationException(
                    WebViewOptions::class.java.name +
                            " must implement Parcelable or Serializable or must" +
                            " be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // The class loader must be set before reading so a Parcelable value can be rebuilt
            // with this app's classes.
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            val __options : WebViewOptions?
            if (bundle.containsKey("options")) {
                if (Parcelable::class.java.isAssignableFrom(WebViewOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebViewOptions::class.java)) {
                    // The value is read and cast without regard to how it was stored, which works
                    // for either Parcelable or Serializable.
                    __options = bundle.get("options") as WebViewOptions?
                } else {
                    throw UnsupportedOperationException(
                            WebViewOptions::class.java.name +
                                    " must implement Parcelable or Serializable or must" +
                                    " be an Enum."
                    )
                }
                // A key that is present but mapped to null is rejected just like a missing key.
                if (__options == null) {
                    throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default exists for "options", so a Bundle without it cannot produce args.
                throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(__options)
        }

        /**
         * Mirrors fromBundle but needs no class loader, because the handle holds the objects
         * themselves.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
            val __options : WebViewOptions?
            if (savedStateHandle.contains("options")) {
                if (Parcelable::class.java.isAssignableFrom(WebViewOptions::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebViewOptions::class.java)) {
                    // A stored value of another type makes this typed get throw a
                    // ClassCastException.
                    __options = savedStateHandle.get<WebViewOptions?>("options")
                } else {
                    throw UnsupportedOperationException(
                            WebViewOptions::class.java.name +
                                    " must implement Parcelable or Serializable or must" +
                                    " be an Enum."
                    )
                }
                // Same null rule as fromBundle.
                if (__options == null) {
                    throw IllegalArgumentException("Argument \"options\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"options\" is missing and does not have an android:defaultValue")
            }
            return WebViewFragmentArgs(__options)
        }
    }
}
