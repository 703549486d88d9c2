/*
 * Builds the first step of the booking payment screen. It lists an info message, a check-rates
 * button, the inherited date and car-type rows, and the computed rate, all taken from the current
 * order. Pressing the call-to-action pushes step two onto the hosting list activity.
 */
package com.talnetix.amparcat.ui.payment.summary.book

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.talnetix.amparcat.R
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.order.PlaceOrder

class BookParkingStep1PaymentFragment: BaseBookParkingPaymentFragment()
{
    companion object {
        private const val TAG = "BookParkingStep1PaymentFragment"

        private const val ID_CHECK_RATES = "check_rates"

        /**
         * Starts the hosting list activity with the "bookParkingPayment" key instead of creating
         * the fragment here. createWith builds the fragment from the passed arguments.
         */
        fun open(activity: Activity?) {
            UserListActivity.start(activity, "bookParkingPayment")
        }

        fun createWith(bundle: Bundle?): BookParkingStep1PaymentFragment {
            val fragment = BookParkingStep1PaymentFragment()
            fragment.setArguments(bundle);
            return fragment
        }
    }

    override fun buildItems(): MutableList<PaymentDetailsAdapter.Item> {
        return mutableListOf<PaymentDetailsAdapter.Item>().apply {
            add(PaymentDetailsAdapter.Item("info", PaymentDetailsAdapter.ItemType.Message, messageResId = R.string.parking_book_info))
            add(PaymentDetailsAdapter.Item.build(ID_CHECK_RATES, PaymentDetailsAdapter.ItemType.SimpleButton,
                    buttonTitle = getString(R.string.check_rates), buttonCallback = ::onClickCheckRates))
            add(buildStartDate())
            add(buildEndDate())
            add(buildCarType())
            // Shows bookPrice as cleaned by FormatUtils.cleanNumber. The value updates whenever
            // calculatePrice's callback calls refreshItems.
            add(PaymentDetailsAdapter.Item("", PaymentDetailsAdapter.ItemType.LargeValue,
                    label = getString(R.string.the_calculated_rate),
                    value = FormatUtils.cleanNumber(PlaceOrder.getCurrentOrder().bookPrice)))
        }
    }

    /**
     * Opens a web view of the price page under the API base URL, passing the order's place id as
     * the place_id query parameter.
     */
    private fun onClickCheckRates() {
        val placeId = PlaceOrder.getCurrentOrder().place?.id

        val url = Uri.parse(ApiHelper.getBaseUrl() + "v2/parking/book/display-prices").buildUpon()
                .appendQueryParameter("place_id", placeId)
                .toString()

        Log.d(TAG, "onItemClick ID_CHECK_RATES url=$url")

        UIUtil.showWebViewAlert(activity, url)
    }

    /**
     * Adds step two on top of this fragment through the hosting list activity, then returns false.
     */
    override fun onCTAPressed(onDone: () -> Unit): Boolean
    {
        getUserListActivity()?.addFragment(BookParkingStep2PaymentFragment())
        return false
    }
}
