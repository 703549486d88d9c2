/*
 * Drives document screens that are opened by type id: a car document tied to one of the user's
 * cars, and a user document. Both go through fillAndSave, which picks a date, attaches a small PDF
 * written to the cache dir and saves. The tests then read the stub backend's document and media
 * tables, or the session. A date field's round trip is also checked, and that logout drops the
 * user documents the session holds.
 */
package com.talnetix.amparcat.ui.account

import android.app.Activity
import android.net.Uri
import android.view.View
import com.google.gson.JsonArray
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.DocumentField
import com.talnetix.amparcat.model.DocumentFieldType
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.stubs.backend.Backend
import com.talnetix.amparcat.stubs.backend.json
import com.talnetix.amparcat.ui.account.AccountTestSupport.open
import com.talnetix.amparcat.ui.account.AccountTestSupport.pickDate
import com.talnetix.amparcat.ui.account.AccountTestSupport.signIn
import com.talnetix.amparcat.ui.account.AccountTestSupport.waitUntil
import com.talnetix.amparcat.ui.widgets.AppDocumentFileViewer
import com.talnetix.amparcat.ui.widgets.DocumentDatePicker
import com.talnetix.amparcat.ui.widgets.DocumentFieldView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Car documents and user documents: expiry date and a file, kept with the uploaded file. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {

    /** The user picks an expiry date (year 2030) and a scanned PDF, then saves. */
    private fun fillAndSave(screen: Activity) {
        // Only the year is passed; the rest of the date comes from pickDate.
        pickDate(screen.findViewById(R.id.expirationDateTV), 2030)
        // The viewer takes both a Uri and a File, so a real file is written; its content starts
        // with a PDF header.
        val scan = File(screen.cacheDir, "scan.pdf").apply { writeText("%PDF-1.4 scan") }
        screen.findViewById<AppDocumentFileViewer>(R.id.imageViewer).setImage(Uri.fromFile(scan), scan, DocumentFileType.PDF)
        screen.findViewById<View>(R.id.saveButton).performClick()
    }

    @Test
    fun uploadsACarDocumentWithItsExpiryDate() {
        // The car document needs a car with this number on the account, so signIn seeds user_cars
        // with one default car.
        signIn("user_cars" to JsonArray().apply { add(json("id" to "1", "car_number" to "B123ABC", "is_default" to true)) })
        fillAndSave(open("carDocument", mapOf("typeId" to "itp", "car_number" to "B123ABC")).get())
        // The session keeps car documents by car number, and saving is asynchronous, so the test
        // polls until the list under this number is filled.
        waitUntil { SessionUtils.getCarDocuments()["B123ABC"].isNotEmpty() }
        // single fails if no document, or more than one, was stored.
        val stored = Backend.store.table("car_documents").values.single()
        // Only the first ten characters of the stored expiry are compared, so any time of day the
        // backend adds is ignored.
        assertEquals("itp 2030-01-15", stored["type"].asString + " " + stored["expire_date"].asString.take(10))
        // The document points to its file through media_id, and that media row must record the PDF
        // type given to the viewer.
        assertEquals("application/pdf", Backend.store.table("media")[stored["media_id"].asString]!!["mime_type"].asString)
    }

    @Test
    fun aDateFieldReadsTheBackendDateAndGivesItBack() {
        signIn()
        val screen = open("userDocument", mapOf("typeId" to "medical_insurance")).get()
        // The picker is built by hand on the opened screen with a listener that ignores changes,
        // so only its value handling is tested.
        val picker = DocumentDatePicker(screen, screen, DocumentField("issued_at", R.string.expiration_date_hint, DocumentFieldType.DatePicker()),
            listener = object : DocumentFieldView.Listener { override fun onFieldValueChange(field: DocumentField, value: String?) {} })
        // The value goes in with a time of day and must come back unchanged, time included.
        picker.setValue("2030-01-15 10:30:00")
        assertEquals("2030-01-15 10:30:00", picker.getValue())
    }

    @Test
    fun savesAUserDocument() {
        signIn()
        fillAndSave(open("userDocument", mapOf("typeId" to "medical_insurance")).get())
        waitUntil { Backend.store.table("user_documents").isNotEmpty() }
        assertEquals("medical_insurance", Backend.store.table("user_documents").values.single()["type"].asString)
    }

    @Test
    fun logoutForgetsTheUserDocuments() {
        signIn()
        val screen = open("userDocument", mapOf("typeId" to "medical_insurance")).get()
        fillAndSave(screen)
        waitUntil { SessionUtils.getUserDocument(DocumentType.MedicalInsurance) != null }
        // The next user on this phone does not see the insurance of the one who logged out.
        SessionUtils.logout(screen.applicationContext)
        // After logout the session holds no medical insurance document.
        assertNull(SessionUtils.getUserDocument(DocumentType.MedicalInsurance))
    }
}
