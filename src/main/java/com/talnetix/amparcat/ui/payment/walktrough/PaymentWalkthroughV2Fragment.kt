/*
 * Shows the Compose version of the payment method picker and hands the chosen mode on to the
 * payment screen. PaymentWalkthroughV2Fragment renders PaymentWalkthroughScreen, which lays out
 * the PaymentOption list from buildOptions as a grid of PaymentButton cells. A tap sends the
 * option's type string back through onClick into continueWith. continueWith closes the hosting
 * activity, stores the mode in SessionUtils, aligns PlaceOrder.currentOrder with any place and
 * coordinates found in the activity intent, clears the order's fleet and then opens the payment
 * screen. Both this fragment's open and PaymentWalkthroughFragment.open start UserListActivity
 * with the same screen key.
 */
package com.talnetix.amparcat.ui.payment.walktrough

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import com.talnetix.amparcat.R
import com.google.android.gms.maps.model.LatLng
import com.talnetix.amparcat.model.ParkingPaymentMode
import com.talnetix.amparcat.model.Place
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.ui.base.BaseComposeFragment
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.utils.AnalyticsUtils
import com.talnetix.amparcat.utils.order.PlaceOrder
import org.parceler.Parcels
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talnetix.amparcat.ui.compose.AppInfo
import com.talnetix.amparcat.ui.compose.AppText
import com.talnetix.amparcat.ui.wallet.RevolutPromoView
import com.talnetix.amparcat.utils.unleash.UnleashHandler

class PaymentWalkthroughV2Fragment : BaseComposeFragment(
    R.string.payment_walkthrough_title
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the same screen name as PaymentWalkthroughFragment, so both versions are logged
        // under one name.
        AnalyticsUtils.screenTrackingAnalytics(
            "Payment Walkthrough"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this screen from adding items to the options menu.
        setHasOptionsMenu(false)
    }

    @Composable
    override fun buildComposeContent() {
        // Every tap passes the option's type unchanged, so that string becomes the saved parking
        // payment mode.
        PaymentWalkthroughScreen(onClick = { type -> continueWith(type) })
    }

    private fun continueWith(@ParkingPaymentMode paymentMode: String) {
        // The activity is finished first, but its intent is still read below for the place and
        // coordinates extras.
        activity?.finish()

        SessionUtils.saveParkingPaymentMode(paymentMode)

        // The place and coordinates the opener passed (PaymentWalkthroughFragment.open) are the
        // ones the payment screen is opened for.
        val place = Parcels.unwrap<Place>(activity?.intent?.getParcelableExtra("KEY_PLACE"))
        val coords = activity?.intent?.getParcelableExtra<LatLng>("KEY_COORDINATES")
        // Example: if the order holds place id 10 and the intent carries place id 12, the order is
        // rebuilt for place 12, keeping the current car number and card and taking the intent's
        // coordinates. If the ids match or no place came in, only non-null coordinates replace the
        // order's coordinates, and otherwise the order is left as it is.
        if (place != null && place.id != PlaceOrder.currentOrder.place?.id) {
            PlaceOrder.initWith(place, PlaceOrder.currentOrder.carNumber, PlaceOrder.currentOrder.card, coords)
        } else if (coords != null) {
            PlaceOrder.currentOrder.coordinates = coords
        }

        // Whichever branch ran above, the order reaches the payment screen with no fleet set.
        PlaceOrder.currentOrder.fleet = null

        PlaceOrder.openPaymentScreen(activity)
    }

    companion object {
        fun open(activity: Activity?) {
            // Unlike PaymentWalkthroughFragment.open, this forwards no place or coordinates.
            UserListActivity.start(activity, "paymentWalkThrough")
        }
    }
}

/**
 * Builds the options in display order: card, credit, the EuPlatesc entry when the EuPlatescParking
 * flag is on, then Revolut Pay, so the grid has three or four cells. The EuPlatesc entry uses the
 * Google Pay logo and title while reporting the type "EuPlatescPayment".
 */
private fun buildOptions(): List<PaymentOption> {
    val options = arrayListOf(
        PaymentOption(
            type = "card",
            iconResId = R.drawable.payment_icon_card,
            iconTintResId = null,
            titleResId = R.string.card
        ),
        PaymentOption(
            type = "credit",
            iconResId = R.drawable.payment_icon_credits,
            iconTintResId = R.color.blue_text,
            titleResId = R.string.credits
        )
    )
    // The flag is read on every call, so a changed flag shows up the next time the options are
    // built.
    if (UnleashHandler.getFeature(UnleashHandler.Feature.EuPlatescParking)) {
        options.add(
            PaymentOption(
                type = "EuPlatescPayment",
                iconResId = R.drawable.ic_google_pay_logo_2020,
                iconTintResId = null,
                titleResId = R.string.google_pay
            )
        )
    }
    val revolutOption = PaymentOption(
        type = "revolut pay",
        iconResId = R.drawable.revolut_icon_logo_wine,
        iconTintResId = null,
        titleResId = R.string.revolut_pay
    )
    options.add(revolutOption)
    return options
}

/**
 * Because options defaults to buildOptions(), that default is evaluated again each time a caller
 * invokes this function without passing options, and the feature flag is read each time.
 */
@Composable
fun PaymentWalkthroughScreen(
    options: List<PaymentOption> = buildOptions(),
    onClick: (String) -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val horizontalPadding = 36.dp
    val availableWidth = screenWidth - horizontalPadding

    // Stacks the credits message, the Revolut promotion and the option grid vertically on a white
    // background.
    Column(
        modifier = Modifier
            .background(Color.White)
    ) {
        AppInfo(
            stringResource(id = R.string.use_credits_payment_method_message)
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 16.dp)
        ) {
            RevolutPromoView()
        }

        val minCellWidth = 120.dp
        // Adaptive(120dp) fits as many columns as the width allows. On a 360dp-wide screen, 36dp
        // of padding on each side leaves 288dp, which holds two columns after the 8dp gap, so four
        // options form two rows.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minCellWidth),
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterVertically),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        ) {
            // There is one cell per option, and GridItemSpan(1) keeps each in a single column.
            // With three options in two columns, the third sits alone in one cell instead of
            // stretching across the row.
            items(
                count = options.size,
                span = { GridItemSpan(1) },
            ) { index ->
                val item = options[index]
                PaymentButton(item, onClick)
            }
        }
    }
}

@Composable
fun PaymentButton(
    option: PaymentOption,
    onClick: (String) -> Unit
) {
    // The button's own content padding is zero, so the inner column's 8dp padding is the only
    // inset around the icon and title.
    Button(
        onClick = { onClick(option.type) },
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
            contentColor = colorResource(id = R.color.blue_text)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .padding(horizontal = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 4dp bottom padding is applied inside the fixed 100x80dp size, leaving 76dp of
            // height for the icon itself.
            Image(
                painter = painterResource(id = option.iconResId),
                contentDescription = null,
                modifier = Modifier
                    .width(100.dp)
                    .height(80.dp)
                    .padding(bottom = 4.dp),
                colorFilter = option.iconTintResId?.let {
                    ColorFilter.tint(color = colorResource(id = it))
                }
            )
            // The title resource is upper-cased at display time, so the strings themselves can
            // stay in normal case.
            AppText(
                stringResource(id = option.titleResId).uppercase(),
                color = colorResource(id = R.color.blue_text),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Preview(
    name = "Payment Walkthrough Screen",
    showBackground = true
)
@Composable
fun PaymentWalkthroughScreenPreview() {
    val items = listOf(
        PaymentOption(
            type = "card",
            iconResId = R.drawable.payment_icon_card,
            iconTintResId = null,
            titleResId = R.string.card
        ),
        PaymentOption(
            type = "credit",
            iconResId = R.drawable.payment_icon_credits,
            iconTintResId = R.color.blue_text,
            titleResId = R.string.credits
        ),
        PaymentOption(
            type = "revolut pay",
            iconResId = R.drawable.revolut_icon_logo_wine,
            iconTintResId = null,
            titleResId = R.string.revolut_pay
        ),
    )

    PaymentWalkthroughScreen(options = items, onClick = {  })
}
