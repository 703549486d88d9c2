/*
 * Shows and saves one user document of a given DocumentType. The companion either builds the
 * fragment directly or starts UserListActivity under the "userDocument" key. Both paths pass a
 * "typeId" string and a Parceler-wrapped "document", and unwrapDocument reads that "document"
 * argument back. Medical insurance documents also get a call button and an action button that
 * opens a purchase URL. Saving goes through SessionUtils.saveUserDocument, and the boolean
 * callback reports whether it succeeded.
 */
package com.talnetix.amparcat.ui.account.document

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.AbstractDocument
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.model.UserDocument
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.UserDocumentResponse
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.widgets.AppCallButton
import com.talnetix.amparcat.ui.widgets.DocumentFieldView
import com.talnetix.amparcat.utils.UrlUtils

import java.io.File
import java.util.HashMap

import org.parceler.Parcels

class UserDocumentFragment : BaseDocumentFragment(), DocumentFieldView.Listener {
    companion object {
        private const val TAG: String = "UserDocumentFragment"
        /**
         * The title is set only when the bundle's "typeId" matches a DocumentType; otherwise
         * titleResId keeps its default. The bundle is used unchanged as the arguments, so it must
         * use the same keys that unwrapDocument reads.
         */
        fun createWith(bundle: Bundle): UserDocumentFragment {
            val f: UserDocumentFragment = UserDocumentFragment()
            Log.d(TAG, "createWith bundle typeId=${bundle.getString("typeId")}")
            DocumentType.getById(bundle.getString("typeId"))?.let {
                f.titleResId = it.titleResId
            }
            f.setArguments(bundle)
            return f
        }

        fun createWith(type: DocumentType, document: UserDocument? = null): UserDocumentFragment {
            val f: UserDocumentFragment = UserDocumentFragment()
            f.titleResId = type.titleResId
            f.setArguments(buildBundle(type, document))
            return f
        }

        /**
         * The "document" key is left out when document is null, so a new-document fragment has no
         * parcelable under that key.
         */
        private fun buildBundle(type: DocumentType, document: UserDocument?): Bundle {
            val bundle: Bundle = Bundle()
            bundle.putString("typeId", type.getId())
            document?.let { bundle.putParcelable("document", Parcels.wrap(it)) }
            return bundle
        }

        /**
         * Unlike buildBundle, this wraps and puts the document even when it is null.
         */
        fun openActivity(activity: Activity, type: DocumentType, document: UserDocument? = null) {
            UserListActivity.start(
                    activity,
                    "userDocument",
                    object : HashMap<String, Any?>() {
                        init {
                            put("typeId", type.getId())
                            put("document", Parcels.wrap(document))
                        }
                    })
        }

        /**
         * The type id comes from the document's own _type field, so no DocumentType is needed
         * here.
         */
        fun openActivity(context: Context, document: UserDocument, newTask: Boolean = true) {
            UserListActivity.start(
                    context,
                    "userDocument",
                    object : HashMap<String, Any?>() {
                        init {
                            put("typeId", document._type)
                            put("document", Parcels.wrap(document))
                        }
                    },
                    newTask
            )
        }
    }

    override fun unwrapDocument(): AbstractDocument? {
        return (Parcels.unwrap<AbstractDocument?>(this.getArguments()?.getParcelable<Parcelable>("document")))
    }

    /**
     * Only the medical insurance type has an action button title; every other type, and a null
     * type, gives null.
     */
    override val actionButtonTitle: Int?
        get() {
            type?.let {
                if (it.getId() == DocumentType.MedicalInsurance.getId()) {
                    return R.string.car_document_buy
                }
            }
            return null
        }


    override fun setupUI() {
        super.setupUI()
        type?.let {
            if (it.getId() == DocumentType.MedicalInsurance.getId()) {
                // The button gets a fixed display title and a separate number to dial.
                val callButton: AppCallButton = AppCallButton(requireContext())
                callButton.setTitle("0300-000.000", "0300000000")
                binding?.let { binding ->
                    binding.extraFieldsContainer.addView(callButton)
                }
                // The layout params are read after addView because the container assigns them. The
                // 50-pixel top margin is applied only when they are LinearLayout params.
                val layoutParams: ViewGroup.LayoutParams? = callButton.getLayoutParams()
                var params: LinearLayout.LayoutParams? = null
                if (layoutParams is LinearLayout.LayoutParams) {
                    params = layoutParams
                }
                params?.topMargin = 50
                callButton.setLayoutParams(params)
            }
        }
    }

    /**
     * Returns at once when type is null. Only medical insurance does anything here.
     */
    override fun onActionButtonPressed() {
        val type: DocumentType = type ?: return

        val activity: FragmentActivity? = getActivity()
        if (type.getId() == DocumentType.MedicalInsurance.getId()) {
            // Nothing opens if the fragment is detached from its activity or no buy URL exists for
            // the type.
            activity?.let { activity: FragmentActivity ->
                val url = DocumentType.getBuyUrl(type)
                url?.let { url ->
                    UrlUtils.openUrlIn(activity, url)
                }
            }
            return
        }
    }

    override fun doSaveCall(extraDetails: HashMap<String, String>, fileType: DocumentFileType?, imageFile: File?, callback: (Boolean) -> Unit) {
        // document?.id and document?.mediaId are null for a new document. The current
        // expirationDate and the extra details are sent with the file.
        SessionUtils.saveUserDocument(fileType, imageFile, document?.id, type?.getId(), expirationDate, extraDetails, document?.mediaId, object : ApiCallback<BaseResponse<UserDocumentResponse>>() {
            override fun success(responseBody: BaseResponse<UserDocumentResponse>) {
                callback.invoke(true)
            }

            override fun failure(errorMessage: String) {
                // The base class's failure handling runs before the caller is told the save
                // failed.
                super.failure(errorMessage)
                callback.invoke(false)
            }
        })
    }
}
