/*
 * Lists the subscription definitions offered for one document type and opens a definition's detail
 * screen when one is tapped. The fragment reads the document type from its arguments, falling back
 * to road assistance, and passes it to SubscriptionListScreen. That screen starts a
 * SubscriptionListViewModel and switches between a spinner, an empty-state text and a lazy list of
 * compact items. createWith also sets the title from the document type. openActivity launches the
 * list through UserListActivity under the "vendorSubscriptions" key.
 */
package com.talnetix.amparcat.ui.subscription

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.model.DocumentType
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.DocumentVendor
import com.talnetix.amparcat.ui.compose.AppCtaButtonListItem
import com.talnetix.amparcat.ui.compose.AppInfo
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.compose.appClickable
import com.talnetix.amparcat.utils.getPresenterActivity

class SubscriptionListFragment : BaseComposeFragment() {

    /**
     * This default is kept when there are no arguments or when they lack a "documentType" string.
     */
    private var documentType: String = DocumentType.RoadAssistance.id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            it.getString("documentType")?.let { documentTypeId ->
                documentType = documentTypeId
            }
        }
    }

    @Composable
    override fun buildComposeContent() {
        SubscriptionListScreen(documentType = documentType)
    }

    companion object {
        /**
         * The bundle becomes the arguments unchanged, so its "documentType" is what onCreate later
         * reads.
         */
        fun createWith(bundle: Bundle): SubscriptionListFragment {
            return SubscriptionListFragment().also {
                it.arguments = bundle

                // When DocumentType.getById gives null for the id, titleResId keeps its default.
                val documentType =
                    bundle.getString("documentType")?.let { documentTypeId ->
                        DocumentType.getById(documentTypeId)
                    }

                documentType?.let { type ->
                    it.titleResId = type.titleResId
                }
            }
        }

        /**
         * documentType goes into the extras under the "documentType" key, the same key that
         * createWith and onCreate read.
         */
        fun openActivity(activity: Activity?, documentType: String) {
            UserListActivity.start(
                activity,
                "vendorSubscriptions",
                hashMapOf<String, Any>("documentType" to documentType)
            )
        }
    }
}

@Composable
fun SubscriptionListScreen(documentType: String, viewModel: SubscriptionListViewModel = viewModel()) {
    viewModel.start(documentType)
    val context = LocalContext.current
    Column {
        AppInfo( "Subscription definition info text here")
        // The spinner is checked before the empty case. The empty text therefore appears only once
        // loading has ended with no definitions, which includes a response without data.
        if (viewModel.loading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colorResource(id = R.color.accentColor))
            }
        } else {
            if (viewModel.subscriptions.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = "empty subscriptions text", color = Color.Black)
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                ) {
                    // An empty column with 12 dp of bottom padding serves as a gap above the first
                    // item.
                    item { Column(modifier = Modifier.padding(bottom = 12.dp)) {} }
                    // imageUrls fills in one entry at a time as the media lookups finish. Until an
                    // item's entry arrives, that item gets null.
                    items(viewModel.subscriptions) { definition ->
                        SubscriptionListItemSmall(
                            definition,
                            viewModel.imageUrls[definition.id]
                        ) {
                            // it is the definition handed back by the item's onClick. documentType
                            // is forwarded so the detail and payment screens keep it.
                            context.getPresenterActivity()?.addFragment(SubscriptionDefinitionFragment.create(it, documentType))
                        }
                    }
                }
            }
        }
    }
}

/**
 * A card with a full-width cropped image, the name and the perk list. SubscriptionListScreen uses
 * the small variant below instead.
 */
@Composable
private fun SubscriptionListItem(
    definition: DocumentVendor.SubscriptionDefinition,
    url: String?,
    onClick: ((DocumentVendor.SubscriptionDefinition) -> Unit)? = null
) {
    Card(modifier = Modifier.padding(10.dp), backgroundColor = Color.White, contentColor = Color.Black) {
        // The whole column is clickable, and a null onClick makes the tap do nothing.
        Column(modifier = Modifier
            .fillMaxWidth()
            .appClickable { onClick?.invoke(definition) }) {
            val context = LocalContext.current
            val request = ImageRequest.Builder(context)
                .data(url)
                .crossfade(true)
                .build()
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
            ) {
                AppTitle(text = definition.name ?: "")
                definition.perks?.forEach {
                    Row(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                        Canvas(modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .size(6.dp)) {
                            drawCircle(Color.Black)
                        }
                        AppText(text = it.name ?: "")
                    }
                }
            }
        }
    }
}

@Composable
fun SubscriptionListItemSmall(
    definition: DocumentVendor.SubscriptionDefinition,
    url: String?,
    onClick: ((DocumentVendor.SubscriptionDefinition) -> Unit)? = null
) {
    AppCtaButtonListItem(
        text = definition.name ?: "",
        leftIcon = url?.let { rememberAsyncImagePainter(model = it) },
        textAlign = TextAlign.Start,
        onClick = { onClick?.invoke(definition) }
    )
}

@Preview
@Composable
private fun SubscriptionListItemPreview() {
    // Uses the same sample data as the definition screen's preview, but with every argument named.
    val definition = DocumentVendor.SubscriptionDefinition(
        id = "704a3069-9a43-11ec-9322-005056b753a2",
        name = "Asistenta Rutiera",
        purchase_method = "direct_payment",
        price_per_year = 99f,
        discount_percentage = 25f,
        applicable_document_types = arrayListOf("road_assistance"),
        perks = arrayListOf(
            DocumentVendor.SubscriptionDefinition.Perk(name = "Asistenta Rutiera 24/7"),
            DocumentVendor.SubscriptionDefinition.Perk(name = "Tractare in caz de accident"),
            DocumentVendor.SubscriptionDefinition.Perk(name = "uport telefonic sau online"),
        ),
        availability_days = 365
    )
    SubscriptionListItemSmall(definition = definition, url = "https://cdn.pixabay.com/photo/2015/04/23/22/00/tree-736885__480.jpg")
}
