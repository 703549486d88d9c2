/*
 * Wraps raw image bytes as a multipart form part under the given field name, typed image/jpg with
 * the fixed file name picture.jpg.
 */
package app.pago.rca.domain.utils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal fun toMultiPartFile(name: String, byteArray: ByteArray): MultipartBody.Part {
    val reqFile = byteArray.toRequestBody("image/jpg".toMediaTypeOrNull(), 0, byteArray.size)
    return MultipartBody.Part.createFormData(name, "picture.jpg", reqFile)
}
