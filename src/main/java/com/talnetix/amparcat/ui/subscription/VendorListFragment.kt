package com.talnetix.amparcat.ui.subscription

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity

class VendorListFragment : BaseComposeFragment() {

    companion object {
        fun createWith(bundle: Bundle): VendorListFragment {
            return VendorListFragment().apply {
                arguments = bundle
                // The title is set from the bundle here; a missing or unknown document type leaves
                // the title unchanged.
                DocumentType.getById(bundle.getString("documentType"))?.let {
                    setTitleResId(it.titleResId)
                }
            }
        }

        fun openActivity(activity: Activity?, documentType: String) {
            UserListActivity.start(activity, "vendors", hashMapOf("documentType" to documentType))
        }
    }

    /**
     * Used when the arguments carry no document type.
     */
    private var documentType: String = DocumentType.RoadAssistance.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments replace the default type, and the title is set again so fragments not built
        // through createWith still get it.
        arguments?.getString("documentType")?.let { arg ->
            documentType = arg
            DocumentType.getById(documentType)?.let { setTitleResId(it.titleResId) }
        }
    }

    @Composable
    override fun buildComposeContent() {
        VendorList(VendorListViewModel(documentType))
    }

}
