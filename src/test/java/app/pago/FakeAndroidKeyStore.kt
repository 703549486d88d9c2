/*
 * Registers a JCA provider named AndroidKeyStore. Its KeyStore and AES KeyGenerator share one
 * process-wide key map, so install must run before anything asks for that key store. Each key that
 * is generated, set or deleted changes the map. When a file was given, the whole map is then
 * rewritten there, one line per key holding alias, algorithm and Base64 key bytes. A later install
 * reads those lines back.
 */
package app.pago

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Base64
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Robolectric has no "AndroidKeyStore": this in-memory one lets EncryptedSharedPreferences (the
 * SDK's token store) make and find its AES master key. Given a file (the start's), it keeps its keys there between
 * runs, as a device keeps its key store.
 */
object FakeAndroidKeyStore {
    /**
     * Shared by every Store and AesGenerator instance. save locks the map itself while iterating,
     * because a synchronized map does not lock iteration over its views.
     */
    private val keys = Collections.synchronizedMap(mutableMapOf<String, Key>())
    private var file: File? = null

    /**
     * Loaded keys are added to whatever the map already holds. A null or missing file loads
     * nothing, but it still replaces any file set earlier, which stops later saves to that file.
     */
    fun install(file: File? = null) {
        this.file = file
        // Each non-blank line needs at least three space-separated fields, alias, algorithm and
        // Base64 bytes; a line with fewer throws while destructuring.
        file?.takeIf { it.isFile }?.readLines()?.filter { it.isNotBlank() }?.forEach { line ->
            val (alias, algorithm, encoded) = line.split(" ")
            keys[alias] = SecretKeySpec(Base64.getDecoder().decode(encoded), algorithm)
        }
        // Removing the provider first lets install run once per test. addProvider leaves an
        // already registered provider name in place instead of replacing it.
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests") {
            init {
                // The JCA creates these classes by name through their no-argument constructors, so
                // all their state lives in the outer object rather than in the instances.
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", AesGenerator::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date = Date()
        /**
         * Only this overload stores a key. The byte-array overload and certificate entries below
         * are dropped.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
            save()
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = Unit
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = Unit
        /**
         * Deleting rewrites the file, so the removed key is also gone on the next run.
         */
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
            save()
        }
        /**
         * Gives a snapshot of the aliases, so the enumeration stays valid while keys change.
         */
        override fun engineAliases() = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Stream load and store do nothing; persistence goes through save on each change instead.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        /**
         * Defaults to 256 bits unless an init call sets another size.
         */
        private var size = 256

        // The spec is android.security.keystore.KeyGenParameterSpec, read by reflection
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any spec without these two getters throws here, and getKeySize must return an Int.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
        }
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) {
            size = keysize
        }
        /**
         * SunJCE makes the actual key. It is then recorded under the alias taken from init, and
         * the file is rewritten.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(size) }.generateKey().also { keys[alias] = it; save() }
    }

    private fun save() {
        // Without a file, keys live only in memory for this JVM.
        val file = file ?: return
        file.parentFile?.mkdirs()
        file.writeText(synchronized(keys) { keys.entries.joinToString("") { "${it.key} ${it.value.algorithm} ${Base64.getEncoder().encodeToString(it.value.encoded)}\n" } })
    }
}
