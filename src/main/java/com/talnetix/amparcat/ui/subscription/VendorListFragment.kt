/*
 * Shows the vendors for one document type as a tappable list and, on a tap, opens the car document
 * screen for the signed-in user's default car. The fragment reads the document type id from its
 * arguments, sets its title from the matching DocumentType and passes a VendorListViewModel for
 * that id to VendorList. VendorList shows a spinner, an empty message or the list, depending on
 * the model's loading and vendors state. Taps on each VendorListItem row go back to VendorList's
 * click handler.
 */
package com.talnetix.amparcat.ui.subscription

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.DocumentVendor
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.account.document.CarDocumentFragment
import com.talnetix.amparcat.ui.compose.AppInfo
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.utils.getPresenterActivity

class VendorListFragment : BaseComposeFragment() {

    companion object {
        /**
         * Sets the title as soon as the bundle's documentType id resolves to a DocumentType; a
         * missing or unknown id leaves titleResId unchanged.
         */
        fun createWith(bundle: Bundle): VendorListFragment {
            return VendorListFragment().apply {
                arguments = bundle
                DocumentType.getById(bundle.getString("documentType"))?.let {
                    titleResId = it.titleResId
                }
            }
        }

        /**
         * Passes the id under documentType, the same key that createWith and onCreate read.
         */
        fun openActivity(activity: Activity?, documentType: String) {
            UserListActivity.start(activity, "vendors", hashMapOf<String, Any>("documentType" to documentType))
        }
    }

    /**
     * Fallback used when the arguments hold no documentType string.
     */
    private var documentType: String = DocumentType.RoadAssistance.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getString("documentType")?.let { arg ->
            documentType = arg
            DocumentType.getById(documentType)?.let { titleResId = it.titleResId }
        }
    }

    @Composable
    override fun buildComposeContent() {
        // Builds a new model here, and its init starts the vendors request.
        VendorList(VendorListViewModel(documentType))
    }

}

@Composable
fun VendorList(model: VendorListViewModel) {
    val context = LocalContext.current
    val presenterActivity = context.getPresenterActivity()

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        AppInfo("Vendor info text here")

        // Branch order matters: while loading, the spinner wins even if vendors already has items.
        // After loading, an empty list shows the message, which also covers a failed request
        // because the model then keeps its initial empty list.
        when {
            model.loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = colorResource(id = R.color.accentColor)
                    )
                }
            }

            model.vendors.isEmpty() -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "empty vendors text", color = Color.Black)
            }

            else -> {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                ) {
                    val vendors = model.vendors
                    // Each row's tap handler returns silently at the first failed guard. A missing
                    // presenter activity, no signed-in user, no default car number, or a
                    // documentType id that DocumentType.getById cannot resolve all leave the tap
                    // with no effect.
                    items(vendors) {

                        // Opens the document screen for the user's default car
                        VendorListItem(vendor = it) { vendor ->
                            if (presenterActivity == null) return@VendorListItem
                            val appUser = SessionUtils.getAppUser() ?: return@VendorListItem
                            val carNumber = appUser.defaultCarNumber ?: return@VendorListItem
                            val documentType = DocumentType.getById(model.documentType)
                                ?: return@VendorListItem
                            CarDocumentFragment.openActivity(presenterActivity, documentType, carNumber)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one vendor as a rounded button with its logo in a 200 dp square and its name over the
 * bottom centre on a 60% opaque white panel; a tap calls onClick with this vendor.
 */
@Composable
fun VendorListItem(vendor: DocumentVendor, onClick: (DocumentVendor) -> Unit) {

    Box(
        modifier = Modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Button(
            onClick = { onClick(vendor) }, shape = RoundedCornerShape(10.dp)
        ) {
            Box(contentAlignment = Alignment.BottomCenter) {
                Image(
                    painter = rememberAsyncImagePainter(vendor.logo),
                    contentScale = ContentScale.Inside,
                    contentDescription = "vendor logo",
                    modifier = Modifier.size(200.dp)
                )
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .background(Color.White.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                        .padding(6.dp)
                ) {

                    AppText(text = " " + vendor.name + " ")
                }
            }
        }

    }

}
