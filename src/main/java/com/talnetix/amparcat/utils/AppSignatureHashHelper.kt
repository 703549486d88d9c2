/*
 * Derives short hashes from the app's package name and each of its signing certificates.
 * appSignatures reads the certificates from the package manager and passes each one, in its
 * character form, to hash. An app with no certificates yields an empty list.
 */
package com.talnetix.amparcat.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * The app's hash for SMS Retriever messages: for each signing certificate, the first 11 characters of the base64
 * SHA-256 of "<package> <certificate>".
 */
class AppSignatureHashHelper(context: Context) : ContextWrapper(context) {

    val appSignatures: ArrayList<String>
        get() {
            val hashes = ArrayList<String>()
            @Suppress("DEPRECATION")
            val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return hashes
            for (signature in signatures) {
                hash(packageName, signature.toCharsString())?.let { hashes.add(it) }
            }
            return hashes
        }

    private fun hash(packageName: String, signature: String): String? {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update("$packageName $signature".toByteArray(StandardCharsets.UTF_8))
        // Nine digest bytes are 72 bits, which base64 turns into exactly 12 characters with no
        // padding; the first 11 are kept.
        val bytes = digest.digest().copyOfRange(0, 9)
        return Base64.encodeToString(bytes, Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
    }
}
