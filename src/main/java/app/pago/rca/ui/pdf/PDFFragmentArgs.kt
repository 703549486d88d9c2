/*
 * Holds the single required "pdf_url" string and converts it to and from a Bundle or
 * SavedStateHandle, always under that key, which PDFFragment.PDF_URL also names. Both read paths
 * throw IllegalArgumentException when the key is missing or its value is null, so every instance
 * holds a non-null URL.
 */
package app.pago.rca.ui.pdf

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class PDFFragmentArgs(
  val pdfUrl: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("pdf_url", this.pdfUrl)
    return __result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("pdf_url", this.pdfUrl)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PDFFragmentArgs {
      // The class loader is set before any read so that the bundle's contents can be unparcelled
      // with this class's loader.
      bundle.setClassLoader(PDFFragmentArgs::class.java.classLoader)
      val __pdfUrl : String?
      if (bundle.containsKey("pdf_url")) {
        __pdfUrl = bundle.getString("pdf_url")
        if (__pdfUrl == null) {
          throw IllegalArgumentException("Argument \"pdf_url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pdf_url\" is missing and does not have an android:defaultValue")
      }
      // Both throwing branches leave __pdfUrl non-null at this point.
      return PDFFragmentArgs(__pdfUrl)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PDFFragmentArgs {
      val __pdfUrl : String?
      if (savedStateHandle.contains("pdf_url")) {
        // The value is read only after contains() has confirmed the key, and a stored null is
        // still rejected below.
        __pdfUrl = savedStateHandle["pdf_url"]
        if (__pdfUrl == null) {
          throw IllegalArgumentException("Argument \"pdf_url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pdf_url\" is missing and does not have an android:defaultValue")
      }
      return PDFFragmentArgs(__pdfUrl)
    }
  }
}
