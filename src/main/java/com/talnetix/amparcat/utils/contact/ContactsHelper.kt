/*
 * Keeps an in-memory map from a normalised phone number to a contact's display name, shared
 * through one instance. initContacts fills the map from the contacts provider when READ_CONTACTS
 * is granted. A later grant, passed in through onRequestPermissionsResult, fills it at that point.
 * getContactName looks numbers up with the same normalising key.
 */
package com.talnetix.amparcat.utils.contact

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.talnetix.amparcat.utils.AmParcatApp

/**
 * Phone-book names by phone number, read once from the device contacts when the app may read them.
 */
class ContactsHelper private constructor() {

    private val names = HashMap<String, String>()

    /**
     * Entries are added and overwritten but never cleared, so a second call keeps names from the
     * first.
     */
    fun initContacts(context: Context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) return
        val phone = ContactsContract.CommonDataKinds.Phone.NUMBER
        val name = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        context.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(phone, name), null, null, null)?.use {
            while (it.moveToNext()) {
                val number = it.getString(0) ?: continue
                // Rows with no number or no name are skipped; when several numbers share a key,
                // the last row read wins.
                names[key(number)] = it.getString(1) ?: continue
            }
        }
    }

    fun getContactName(number: String?): String? = number?.let { names[key(it)] }

    /** A READ_CONTACTS grant, from whichever screen asked, loads the phone book. */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val index = permissions.indexOf(Manifest.permission.READ_CONTACTS)
        // The grant is found by permission name, whatever the request code.
        if (index >= 0 && grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED) {
            AmParcatApp.getInstance()?.let { initContacts(it) }
        }
    }

    /** The last nine digits, so "+40 712 345 678" and "0712345678" match. */
    private fun key(number: String) = number.filter { it.isDigit() }.takeLast(9)

    companion object {
        @get:JvmName("sharedInstance")
        val shared = ContactsHelper()

        @JvmStatic
        fun getShared() = shared
    }
}
