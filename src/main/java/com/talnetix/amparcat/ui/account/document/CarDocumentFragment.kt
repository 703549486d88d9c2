/*
 * A BaseDocumentFragment subclass for one document tied to a car, reading the car number, vendor
 * and any existing document from its argument bundle. The companion factories and openActivity
 * write that bundle under the keys typeId, car_number, document and vendor, which unwrapDocument
 * and unwrapExtra read back. The document type id picks both the action button's title and what
 * pressing it does. An RCA purchase goes through PagoHandler, then refetches the car's documents
 * to refresh the screen. Saving hands everything to SessionUtils.carDocuments.save and reports the
 * outcome through a Boolean callback.
 */
package com.talnetix.amparcat.ui.account.document

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.model.DocumentVendor
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CarDocumentResponse
import com.talnetix.amparcat.model.responses.CarDocumentsResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.widgets.DocumentFieldView
import com.talnetix.amparcat.utils.UrlUtils
import com.talnetix.amparcat.utils.pago.PagoHandler

import java.io.File

import org.parceler.Parcels

class CarDocumentFragment: BaseDocumentFragment(), DocumentFieldView.Listener {
    /**
     * Yields null when the bundle has no "document" entry, which buildBundle produces when no
     * document was passed.
     */
    override fun unwrapDocument(): AbstractDocument? {
        return Parcels.unwrap(arguments?.getParcelable("document"))
    }

    var carNumber: String? = null
    var vendor: DocumentVendor? = null

    /**
     * buildBundle writes no "vendor" key, so fragments made by createWith(carNumber, type,
     * document) get no vendor from this.
     */
    override fun unwrapExtra() {
        carNumber = arguments?.getString("car_number")
        vendor = Parcels.unwrap(arguments?.getParcelable("vendor"))
    }

    override fun onResume() {
        super.onResume()

        // Close the screen when the car is no longer in the user's account
        val carNumber = carNumber
        // A null carNumber skips the check, so the screen stays. The screen also closes when
        // SessionUtils.appUser is null, because the safe call then yields null.
        if (carNumber != null &&
            SessionUtils.appUser?.getCarWithNumber(carNumber) == null) {
            activity?.onBackPressed()
            return
        }
    }

    /**
     * Example: a road assistance document with status_text "Expirat" gets the buy title, any other
     * status gets the extend title, and no status gets buy. RCA and Casco always get the buy
     * title, and every other type gets null.
     */
    override val actionButtonTitle: Int? get() {
        val type = type
        return when {
            type?.id == DocumentType.RoadAssistance.id -> {
                val status = document?.extraDetails?.get("status_text")
                if (status != null) {
                    Log.d("CarDocumentFragment", "setupActionButton status=$status")
                    if (status == "Expirat") {
                        R.string.road_assistance_buy_title
                    } else {
                        R.string.road_assistance_extend_title
                    }
                } else {
                    R.string.road_assistance_buy_title
                }
            }
            type?.id == DocumentType.Rca.id -> R.string.car_document_buy
            type?.id == DocumentType.Casco.id -> R.string.car_document_buy
            else -> null
        }
    }

    override fun onActionButtonPressed() {
        val type = type
        if (type != null) {
            // Type ids not listed here make the press do nothing.
            when (type.id){
                DocumentType.RoadAssistance.id -> {
                    val i = Intent(Intent.ACTION_VIEW)
                    // Opens the type's buy URL, built from the car number, with ACTION_VIEW, so
                    // whichever app handles the link shows it.
                    i.data = Uri.parse(DocumentType.getBuyUrl(type, carNumber))
                    startActivity(i)
                }
                DocumentType.Rca.id -> {
                    // The finish alert shows whatever the payment outcome. The refetch then
                    // replaces document with the freshly stored RCA entry before updateData and
                    // updateUI redraw the screen. A failed fetch only runs ApiCallback's default
                    // failure handling.
                    PagoHandler.startRca(activity) { success ->
                        Log.d("BaseDocumentFragment", "Rca buy success $success")
                        PagoHandler.showFinishAlert(activity, success)

                        // Without a car number there is nothing to refetch, so the flow ends after
                        // the alert.
                        val carNumber = carNumber ?: return@startRca

                        Log.d("BaseDocumentFragment", "refresh documents")

                        SessionUtils.carDocuments.fetch(carNumber, object : ApiCallback<BaseResponse<CarDocumentsResponse>>() {
                            override fun success(data: BaseResponse<CarDocumentsResponse>) {
                                Log.d("BaseDocumentFragment", "Rca reload car documents success")
                                document = SessionUtils.carDocuments.get(carNumber, DocumentType.Rca.id)
                                updateData()
                                updateUI()
                            }
                        })
                    }
                }
                DocumentType.Casco.id -> {
                    // When getBuyUrl returns null, nothing opens.
                    val url = DocumentType.getBuyUrl(type, carNumber)
                    url?.let {
                        UrlUtils.openUrlIn(activity, it)
                    }
                }
            }
        }
    }

    /**
     * For a new document, document?.id and mediaId pass null. A failure runs the base failure
     * handling before reporting false.
     */
    override fun doSaveCall(extraDetails: HashMap<String, String>, fileType: DocumentFileType?, imageFile: File?, callback: (Boolean) -> Unit) {
        SessionUtils.carDocuments.save(carNumber, fileType, imageFile, document?.id, type?.id, expirationDate,
                extraDetails, document?.mediaId, object : ApiCallback<BaseResponse<CarDocumentResponse>>() {
            override fun success(data: BaseResponse<CarDocumentResponse>) {
                callback(true)
            }

            override fun failure(error: String) {
                super.failure(error)
                callback(false)
            }
        })
    }

    companion object {

        /**
         * For bundles already holding the keys, such as the map openActivity builds. An unknown
         * typeId leaves titleResId unchanged.
         */
        fun createWith(bundle: Bundle): CarDocumentFragment {
            val fragment = CarDocumentFragment()

            Log.d("CarDocumentFragment", "createWith bundle typeId=${bundle.getString("typeId")}")
            val type = DocumentType.getById(bundle.getString("typeId"))
            type?.let {
                fragment.titleResId = it.titleResId
            }
            fragment.arguments = bundle
            return fragment
        }

        fun createWith(carNumber: String, type: DocumentType, document: CarDocument? = null): CarDocumentFragment {
            val fragment = CarDocumentFragment()
            fragment.titleResId = type.titleResId
            fragment.arguments = buildBundle(carNumber, type, document)
            return fragment
        }

        /**
         * The document key is only added when a document exists, so unwrapDocument returns null
         * for a new one.
         */
        private fun buildBundle(carNumber: String, type: DocumentType, document: CarDocument? = null): Bundle {
            val bundle = Bundle()
            bundle.putString("typeId", type.id)
            bundle.putString("car_number", carNumber)
            if (document != null) {
                bundle.putParcelable("document", Parcels.wrap(document))
            }
            return bundle
        }


        /**
         * Unlike buildBundle, this always puts "document" and "vendor" entries, wrapping them even
         * when they are null.
         */
        fun openActivity(activity: Context, type: DocumentType, carNumber: String, vendor: DocumentVendor? = null, document: CarDocument? = null ) {
            UserListActivity.start(activity, "carDocument", object : HashMap<String, Any>(){
                init {
                    put("typeId", type.id)
                    put("car_number", carNumber)
                    put("document", Parcels.wrap(document))
                    put("vendor", Parcels.wrap(vendor))
                }
            })
        }

        /**
         * The type id and car number come from the document itself, and newTask is passed through
         * to UserListActivity.start.
         */
        fun openActivity(context: Context, document: CarDocument, newTask: Boolean = true) {
            UserListActivity.start(context, "carDocument", object : HashMap<String, Any?>() {
                init {
                    put("typeId", document._type)
                    put("car_number", document.car_number)
                    put("document", Parcels.wrap(document))
                }
            }, newTask)
        }

    }
}
