/*
 * Shows one subscription definition with its image, name, perks and yearly price, plus a buy
 * button that opens the payment screen for it. create packs the definition, wrapped with Parceler,
 * and an optional document type into the arguments. onCreate unwraps them into fields, and
 * buildComposeContent hands them to a SubscriptionDefinitionViewModel. The public
 * SubscriptionDefinitionView only checks for a missing definition and then calls the private
 * overload. That overload does the layout and reads the image URL from the view model's state.
 */
package com.talnetix.amparcat.ui.subscription

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.model.DocumentVendor
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import org.parceler.Parcels
import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.compose.AppCtaButton
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.compose.AppTitle
import com.talnetix.amparcat.ui.payment.summary.DocumentVendorSubscriptionPaymentFragment
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.getPresenterActivity

/**
 * The title starts empty and is set from the subscription name both in create and in onCreate.
 * Because onCreate sets it from the arguments, it is restored when the fragment is recreated.
 */
class SubscriptionDefinitionFragment : BaseComposeFragment(title = "") {

    private var subscription: DocumentVendor.SubscriptionDefinition? = null
    private var documentType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Undoes the Parcels.wrap done in create, under the same "subscription" key.
        subscription = Parcels.unwrap<DocumentVendor.SubscriptionDefinition>(
            arguments?.getParcelable<Parcelable>("subscription")
        )
        documentType = arguments?.getString("documentType")

        title = subscription?.name
    }

    @Composable
    override fun buildComposeContent() {
        // The view model is built directly rather than obtained from a ViewModelProvider. So each
        // time this function recomposes, a new instance is made and its media lookup runs again.
        val viewModel = SubscriptionDefinitionViewModel(subscription, documentType)
        SubscriptionDefinitionView(model = viewModel)
    }

    companion object {
        fun create(
            subscription: DocumentVendor.SubscriptionDefinition,
            documentType: String? = null,
        ): SubscriptionDefinitionFragment {
            return SubscriptionDefinitionFragment().apply {
                arguments = Bundle().apply {
                    // These key names must match the ones onCreate reads.
                    putParcelable("subscription", Parcels.wrap(subscription))
                    putString("documentType", documentType)
                }
                title = subscription.name
            }
        }
    }
}

@Composable
fun SubscriptionDefinitionView(model: SubscriptionDefinitionViewModel) {
    Log.d("SubscriptionDefinitionView", "viewModel: $model")
    val definition = model.subscription
    // With no definition passed in, only a plain text line is shown.
    if(definition == null) {
        AppText(text = "No subscription definition selected")
    } else {
        // imageUrl is Compose state in the view model, so reading it here recomposes this view
        // once the media lookup sets it.
        SubscriptionDefinitionView(definition, model.documentType, model.imageUrl)
    }
}

@Composable
private fun SubscriptionDefinitionView(
    definition: DocumentVendor.SubscriptionDefinition,
    documentType: String?,
    imageUrl: String?,
) {
    val context = LocalContext.current
    // This can be null, and the buy button then does nothing when tapped.
    val presenterActivity = context.getPresenterActivity()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // imageUrl stays null until the view model's lookup finishes. The request is rebuilt with
        // the loaded URL on the next composition.
        val imageRequest = ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build()
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )

        Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            AppTitle(
                text = definition.name ?: "",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = colorResource(R.color.blue_text),
            )

            Spacer(modifier = Modifier.height(16.dp))

            // A null perks list draws no rows. Each perk is drawn as a 6 dp black dot followed by
            // its name.
            definition.perks?.forEach {
                Row(modifier = Modifier.padding(vertical = 4.dp, horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Canvas(
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp)
                            .size(6.dp),
                        onDraw = {
                            drawCircle(
                                color = Color.Black
                            )
                        }
                    )

                    AppText(text = it.name ?: "")
                }
            }
        }

        val pricePerYear = definition.price_per_year
        // When price_per_year is null, no price row is shown at all.
        if(pricePerYear != null) {
            Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // A missing discount counts as 0, so the struck-through old price appears only for
                // a discount above zero. For example, price_per_year 99 with discount_percentage
                // 25 shows 99 struck through in red, next to discountedPrice. discountedPrice
                // falls back to 0 when null.
                if((definition.discount_percentage ?: 0f) > 0f) {
                    AppTitle(buildString { append(" "); append(FormatUtils.cleanNumber(pricePerYear)); append(" ") },
                        style = TextStyle(
                            color = Color.Red,
                            textDecoration = TextDecoration.LineThrough
                        ),
                        fontSize = 24.sp,
                        color = Color.Red
                    )
                    // Only this second number carries the " RON/CRD" suffix, so the unit is shown
                    // once after the discounted price.
                    AppTitle(buildString { append(" "); append(FormatUtils.cleanNumber(definition.discountedPrice ?: 0f)); append(" RON/CRD") },
                        fontSize = 24.sp,
                        color = colorResource(R.color.blue_text)
                    )
                } else {
                    AppTitle(buildString { append(FormatUtils.cleanNumber(pricePerYear)); append(" RON/CRD") },
                        fontSize = 24.sp,
                        color = colorResource(R.color.blue_text),
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // A tap opens the payment fragment for this definition. It also passes the document type
        // given to create, which may be null.
        AppCtaButton(
            text = stringResource(id = R.string.car_document_buy),
            onClick = {
                presenterActivity?.addFragment(DocumentVendorSubscriptionPaymentFragment.createWith(definition, documentType))
            }
        )
    }
}

@Preview
@Composable
private fun SubscriptionDefinitionViewPreview() {
    // The unnamed "direct_payment" is taken as the third constructor parameter. Kotlin allows this
    // only because the named id and name sit in their own positions.
    SubscriptionDefinitionView(
        definition = DocumentVendor.SubscriptionDefinition(
            id = "704a3069-9a43-11ec-9322-005056b753a2",
            name = "Asistenta Rutiera",
            "direct_payment",
            price_per_year = 99f,
            discount_percentage = 25f,
            applicable_document_types = arrayListOf("road_assistance"),
            availability_days = 365,
            perks = arrayListOf(
                DocumentVendor.SubscriptionDefinition.Perk(name = "Asistenta Rutiera 24/7"),
                DocumentVendor.SubscriptionDefinition.Perk(name = "Tractare in caz de accident"),
                DocumentVendor.SubscriptionDefinition.Perk(name = "uport telefonic sau online"),
            )
        ),
        documentType = null,
        imageUrl = "https://cdn.pixabay.com/photo/2015/04/23/22/00/tree-736885__480.jpg",
    )
}
