/*
 * Builds the shared booking payment-summary screen: rows for start date, end date and car type
 * read from and write to the single current order held by PlaceOrder, and a server price quote is
 * fetched for that order. Changing a date in a picker or a car-type segment stores the new value
 * on the order, then triggers refreshItems and calculatePrice. The price callback writes bookPrice
 * and refreshes the rows again. On view creation the price is requested and, if dates are missing,
 * the pickers open in sequence, start first and then end. Each date's validity sets its row colour
 * and adds an invalid-date note.
 */
package com.talnetix.amparcat.ui.payment.summary.book

import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import com.talnetix.amparcat.R
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.BookPriceData
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsAdapter
import com.talnetix.amparcat.ui.payment.summary.base.PaymentDetailsFragment
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.UIUtil
import com.talnetix.amparcat.utils.adding
import com.talnetix.amparcat.utils.order.PlaceOrder
import java.util.Date

open class BaseBookParkingPaymentFragment : PaymentDetailsFragment(R.string.payment_details, null, R.string.confirm)
{
    companion object {
        private const val TAG = "BookParkingPaymentFragment"

        private const val ID_START_DATE = "start_date"
        private const val ID_END_DATE = "end_date"
        private const val ID_CAR_TYPE = "car_type"
    }

    /**
     * Times are sent as whole seconds, so 1700000000123 ms becomes 1700000000. Nothing is sent if
     * either date is unset. A null response, or one without a price, leaves bookPrice unchanged
     * and skips the refresh.
     */
    protected fun calculatePrice()
    {
        val placeId = PlaceOrder.getCurrentOrder().place?.id
        val startTime = PlaceOrder.getCurrentOrder().startDate?.getTime() ?: return
        val endTime = PlaceOrder.getCurrentOrder().endDate?.getTime() ?: return
        ApiHelper.getApi().calculateBookPrice(placeId,
                startTime / 1000,
                endTime / 1000,
                PlaceOrder.getCurrentOrder().carTypeInt).enqueue(object: ApiCallback<BaseResponse<BookPriceData>>()
        {
            override fun success(response: BaseResponse<BookPriceData>?) {

                PlaceOrder.getCurrentOrder().bookPrice = response?.data?.price ?: return

                refreshItems()
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupButton(R.string.confirm)

        // This runs before the pickers open, so when a date is missing it returns early without
        // sending a request.
        calculatePrice()

        if (PlaceOrder.getCurrentOrder().startDate == null) {
            openStartDate()
        } else if (PlaceOrder.getCurrentOrder().endDate == null) {
            openEndDate()
        }


    }

    /**
     * An unset start date is shown as the current time. The change button is hidden only when the
     * date is valid and the order already has a parking.
     */
    protected fun buildStartDate(): PaymentDetailsAdapter.Item {
        val validStartDate = validStartDate()
        return PaymentDetailsAdapter.Item.build(
                ID_START_DATE,
                label = getString(R.string.starting_from),
                value = FormatUtils.formatDateToDayTime(PlaceOrder.getCurrentOrder().startDate ?: Date()),
                valueColorResId = if (validStartDate) R.color.blue_text else R.color.tractor_red,
                buttonTitle = if (validStartDate && PlaceOrder.getCurrentOrder().parking != null) null else getString(R.string.change_date),
                buttonCallback = ::openStartDate,
                infoTitle = if (validStartDate) null else getString(R.string.invalid_date), infoColor = R.color.tractor_red
        )
    }

    protected fun buildEndDate(): PaymentDetailsAdapter.Item {
        val validEndDate = validEndDate()
        return PaymentDetailsAdapter.Item.build(ID_END_DATE,
                label = getString(R.string.until),
                value = FormatUtils.formatDateToDayTime(PlaceOrder.getCurrentOrder().endDate ?: Date()),
                valueColorResId = if (validEndDate) R.color.blue_text else R.color.tractor_red,
                buttonTitle = getString(R.string.change_date),
                buttonCallback = ::openEndDate,
                infoTitle = if (validEndDate) null else getString(R.string.invalid_date), infoColor = R.color.tractor_red
        )
    }

    protected fun buildCarType(): PaymentDetailsAdapter.Item {
        Log.d(TAG, "buildItem order.carType=" + PlaceOrder.getCurrentOrder().carType)
        return PaymentDetailsAdapter.Item(ID_CAR_TYPE, PaymentDetailsAdapter.ItemType.Segments,
                segments = listOf(
                        PaymentDetailsAdapter.Item.Segment("autoturism", R.string.car_type_vehicle),
                        PaymentDetailsAdapter.Item.Segment("microbuz", R.string.car_type_minibus)
                ),
                selectedSegmentId = PlaceOrder.getCurrentOrder().carType)
    }

    /**
     * The price is recalculated only when the car type actually changes, so reselecting the
     * current segment sends no request.
     */
    override fun onItemSegmentSelected(itemId: String, segmentId: String) {
        super.onItemSegmentSelected(itemId, segmentId)

        if (ID_CAR_TYPE == itemId && segmentId != PlaceOrder.getCurrentOrder().carType) {
            PlaceOrder.getCurrentOrder().carType = segmentId
            calculatePrice()
        }
    }

    /**
     * Only places whose config type is "Booking" are checked, and every other type passes. For
     * booking places a missing start date is invalid. A set start date is valid if a parking is
     * already chosen or isInScheduleJustDay accepts it.
     */
    private fun validStartDate(): Boolean
    {
        val order = PlaceOrder.getCurrentOrder()

        if (order.place?.config?.type == "Booking") {
            order.startDate ?: return false
            return order.parking != null || order.isInScheduleJustDay(order.startDate!!)
        }

        return true
    }

    /**
     * For "Booking" places the end date must be set, must not be before the start date, and must
     * be accepted by isInScheduleJustDay. Equal start and end pass the order check because after
     * is strict.
     */
    private fun validEndDate(): Boolean
    {
        val order = PlaceOrder.getCurrentOrder()

        if (order.place?.config?.type == "Booking") {
            order.endDate ?: return false
            if (order.startDate != null && order.startDate!!.after(order.endDate!!))
                return false
            return order.isInScheduleJustDay(order.endDate!!)
        }

        return true
    }

    /**
     * The earliest selectable time is now. If the end date is still missing after a pick, the end
     * picker opens straight away, and its own callback does the refresh and recalculation.
     */
    private fun openStartDate() {
        context ?: return

        UIUtil.openDateTimePicker(
                context!!,
                PlaceOrder.getCurrentOrder().startDate ?: Date(),
                Date(),
                R.string.starting_from,
                R.string.starting_with_hour) { it: Date ->
            PlaceOrder.getCurrentOrder().startDate = it

            if (PlaceOrder.getCurrentOrder().endDate == null) {
                openEndDate()
            } else {
                refreshItems()
                calculatePrice()
            }
        }
    }

    private fun openEndDate() {
        context ?: return

        // The suggested end is the stored end date, else the start plus one day, else now plus one
        // day. For example, a start of Monday 10:00 suggests Tuesday 10:00.
        val endDate = PlaceOrder.getCurrentOrder().endDate
                ?: (PlaceOrder.getCurrentOrder().startDate?.adding(DateUtils.DAY_IN_MILLIS) ?: Date().adding(DateUtils.DAY_IN_MILLIS))

        // The earliest selectable end is the start date, or now when no start has been set.
        UIUtil.openDateTimePicker(
                context!!,
                endDate,
                PlaceOrder.getCurrentOrder().startDate ?: Date(),
                R.string.until,
                R.string.until_hour, UIUtil.DialogTheme.Violet) { it: Date ->
            PlaceOrder.getCurrentOrder().endDate = it
            refreshItems()
            calculatePrice()
        }
    }
}
