/*
 * Wraps an encrypted SharedPreferences file behind typed get and put helpers. Opening
 * pago_sdk_prefs also opens the older encrypted file and moves a non-blank RCA key from it into
 * the new file, then removes it from the old one. With a null Context there is no backing store,
 * so every put is dropped and every get returns its default. Writes use apply, which updates
 * memory at once but writes to disk asynchronously.
 */
package app.pago.core.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SharedPreference private constructor(
    context: Context?,
    prefsName: String
) {

    private var sharedPreferences: SharedPreferences? = null

    init {
        context?.let { ctx ->
            if (prefsName == PAGO_SDK_PREFS) {
                val oldPrefs = initializeEncryptedSharedPreferencesManager(ctx, OLD_ENCRYPTED_PREFS)
                // This must be assigned before the migration below, since putString writes through
                // this field; otherwise the moved key would be dropped.
                sharedPreferences = initializeEncryptedSharedPreferencesManager(ctx, prefsName)
                // Move the RCA key from the old preferences file into the current one
                if (oldPrefs.all.isNotEmpty() && sharedPreferences != null) {
                    (oldPrefs.all[PreferenceKey.PAGO_RCA_KEY] as? String)?.let { rcaKey ->
                        if (rcaKey.isNotBlank()) {
                            // Save value
                            putString(PreferenceKey.PAGO_RCA_KEY, rcaKey)
                            // Remove value from old preferences
                            oldPrefs.remove(PreferenceKey.PAGO_RCA_KEY)
                        }
                    }
                }
            } else {
                sharedPreferences = initializeEncryptedSharedPreferencesManager(ctx, prefsName)
            }
        }
    }

    /**
     * Builds or reuses the master key under the default alias and opens the file with AES256-SIV
     * key encryption and AES256-GCM value encryption; key store or decryption exceptions are not
     * caught, so they reach the constructor's caller.
     */
    private fun initializeEncryptedSharedPreferencesManager(context: Context, prefsName: String): SharedPreferences {
        val masterKey = MasterKey.Builder(context, MasterKey.DEFAULT_MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            prefsName,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    fun removeKey(preferenceKey: String) {
        sharedPreferences?.edit()?.remove(preferenceKey)?.apply()
    }

    fun putBoolean(preferenceKey: String, value: Boolean) {
        sharedPreferences?.edit()?.putBoolean(preferenceKey, value)?.apply()
    }

    fun getBoolean(preferenceKey: String, defaultValue: Boolean): Boolean {
        return sharedPreferences?.getBoolean(preferenceKey, defaultValue) ?: defaultValue
    }

    fun putString(preferenceKey: String, value: String) {
        sharedPreferences?.edit()?.putString(preferenceKey, value)?.apply()
    }

    fun getString(preferenceKey: String, defaultValue: String): String {
        return sharedPreferences?.getString(preferenceKey, defaultValue) ?: defaultValue
    }

    fun putStringSet(preferenceKey: String, values: HashSet<String>) {
        sharedPreferences?.edit()?.putStringSet(preferenceKey, values)?.apply()
    }

    fun getStringSet(preferenceKey: String, defaultValue: Set<String>): Set<String> {
        return sharedPreferences?.getStringSet(preferenceKey, defaultValue) ?: defaultValue
    }

    fun putInt(preferenceKey: String, value: Int) {
        sharedPreferences?.edit()?.putInt(preferenceKey, value)?.apply()
    }

    fun getInt(preferenceKey: String, defaultValue: Int): Int {
        return sharedPreferences?.getInt(preferenceKey, defaultValue) ?: defaultValue
    }

    fun putLong(preferenceKey: String, value: Long) {
        sharedPreferences?.edit()?.putLong(preferenceKey, value)?.apply()
    }

    /**
     * The default parameter lets callers omit it and get 0 for a missing key.
     */
    fun getLong(preferenceKey: String, defaultValue: Long = 0): Long {
        return sharedPreferences?.getLong(preferenceKey, defaultValue) ?: defaultValue
    }

    fun clearAllPrefs() {
        sharedPreferences?.edit()?.clear()?.apply()
    }

    /**
     * Copies entries through set, so only String, Int, Boolean, Float, Long and null values are
     * written; string sets match no branch and are skipped.
     */
    private fun SharedPreferences.copyTo(dest: SharedPreferences) {
        all.forEach { (key, value) ->
            dest.set(key, value)
        }
    }

    /**
     * Uses one editor per call and applies it once, so all changes made inside operation are saved
     * together.
     */
    inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        val editor = this.edit()
        operation(editor)
        editor.apply()
    }

    fun SharedPreferences.set(key: String, value: Any?) {
        when (value) {
            // A null value goes to putString with null, which Android treats the same as removing
            // the key.
            null, is String -> edit { it.putString(key, value as? String) }
            is Int -> edit { it.putInt(key, value) }
            is Boolean -> edit { it.putBoolean(key, value) }
            is Float -> edit { it.putFloat(key, value) }
            is Long -> edit { it.putLong(key, value) }
        }
    }

    private fun SharedPreferences.clear() {
        edit { it.clear() }
    }

    /**
     * The constructor uses this to delete the migrated RCA key from the old file.
     */
    fun SharedPreferences.remove(key: String) {
        edit { it.remove(key) }
    }

    companion object {
        const val PAGO_SDK_PREFS = "pago_sdk_prefs"
        /**
         * The RCA key in this file is moved into PAGO_SDK_PREFS whenever that file is opened.
         */
        const val OLD_ENCRYPTED_PREFS = "encrypted_prefs_name"

        /**
         * Each call builds a new instance and reopens the encrypted file, so the migration check
         * runs again for the default name.
         */
        fun create(context: Context?, prefsName: String = PAGO_SDK_PREFS): SharedPreference {
            return SharedPreference(context, prefsName)
        }
    }
}
