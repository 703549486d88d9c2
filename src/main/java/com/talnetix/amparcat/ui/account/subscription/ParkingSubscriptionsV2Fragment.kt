/*
 * Shows a paged list of the user's parking subscriptions, renders each row, and opens a detail
 * screen when a row is tapped. The base list fragment asks `loadData` for each page by offset, and
 * `loadData` fetches `pagingSize` items from the API. The fragment supplies `Adapter`, which
 * inflates one `ViewHolder` per row and passes the click listener through. `ViewHolder.updateUI`
 * fills the row from a `ParkingSubscription`, using one date formatter shared by all holders.
 */
package com.talnetix.amparcat.ui.account.subscription

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemParkingSubscriptionBinding
import com.talnetix.amparcat.model.ParkingSubscription
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.ui.base.UserListActivity
import com.talnetix.amparcat.ui.base.list.BaseListAdapter
import com.talnetix.amparcat.ui.base.list.BaseListFragment
import com.talnetix.amparcat.utils.FormatUtils
import com.talnetix.amparcat.utils.UIUtils
import java.text.SimpleDateFormat
import java.util.Date

class ParkingSubscriptionsV2Fragment : BaseListFragment<ParkingSubscription>(R.string.title_parking_subscriptions, descriptionResId = R.string.parking_subscriptions_message, emptyTextResId = R.string.no_parking_subscriptions) {

    /**
     * Base handling runs first; the detail screen is added only when the host activity is a
     * `UserListActivity`, so any other host opens nothing.
     */
    override fun onItemPressed(item: ParkingSubscription, position: Int?) {
        super.onItemPressed(item, position)
        (activity as? UserListActivity)?.addFragment(ParkingSubscriptionFragment.createWith(item))
    }

    override fun createAdapter(): BaseListAdapter<ParkingSubscription> = Adapter(this)

    /**
     * A failed call can leave `response` null, so the callback then gets null data together with
     * the error text.
     */
    override fun loadData(offset: Int, callback: (data: List<ParkingSubscription>?, error: String?) -> Unit) {
        ApiHelper.getApi()
            .getParkingSubscriptions(offset, pagingSize)
            .enqueue(ApiCallbackKt({ _, response, error, _ ->
                callback(response?.data?.subscriptions, error)
            }))
    }

    class Adapter(listener: BaseListAdapter.ClickListener<ParkingSubscription>) : BaseListAdapter<ParkingSubscription>(listener) {
        /**
         * Rows are identified by the subscription's string id.
         */
        override fun getItemIdString(item: ParkingSubscription) = item.id

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemParkingSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding, listener)
        }
    }

    open class ViewHolder(val binding: ItemParkingSubscriptionBinding, listener: BaseListAdapter.ClickListener<ParkingSubscription>) :
        BaseListAdapter.ViewHolder<ParkingSubscription>(binding, binding.container, listener) {

        companion object {
            /**
             * Formats in the device's default time zone and locale, because neither is given here.
             */
            private val DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm")
        }

        override fun updateUI(item: ParkingSubscription) {
            super.updateUI(item)

            binding.carNumberTV.text = item.carNumber
            // With area names "A1" the text is "A1, " plus the formatted duration; empty area
            // names drop the separator, so the text is only the duration.
            binding.areaTV.text = item.areaNames + (if (item.areaNames.isNotEmpty()) ", " else "") + FormatUtils.formatDurationInDays(item.duration)

            // Timestamps are in seconds and are scaled to milliseconds; a null start date falls
            // back to epoch zero.
            val validFrom = DateFormat.format(Date((item.startDate ?: 0L) * 1000))
            val validTo = DateFormat.format(Date(item.endDate * 1000))
            val fullLabel = itemView.context.getString(R.string.valid_from_to, validFrom, validTo)
            val validFromStartIndex = fullLabel.indexOf(validFrom)
            // The search starts after the first date, so when both dates format identically the
            // second span lands on the second copy.
            val validToStartIndex = fullLabel.indexOf(validTo, validFromStartIndex + validFrom.length)
            // Highlight both dates inside the label
            val spannable = SpannableString(itemView.context.getString(R.string.valid_from_to, validFrom, validTo))
            // The indices came from `fullLabel`, and they match here because this string is built
            // from the same resource and arguments.
            spannable.setSpan(
                ForegroundColorSpan(itemView.context.getColor(R.color.blue_text)),
                validFromStartIndex,
                validFromStartIndex + validFrom.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(itemView.context.getColor(R.color.blue_text)),
                validToStartIndex,
                validToStartIndex + validTo.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The area line turns gray once the subscription has expired and stays blue otherwise.
            binding.areaTV.setTextColor(
                UIUtils.getColor(if (item.isExpired) R.color.gray_text else R.color.blue_text)
            )

            // Availability details are shown only for subscriptions that have not expired.
            binding.availabilityContainer.isVisible = item.isExpired.not()
            binding.availableLabel.text = spannable

            // Always blanked, so a recycled row shows no leftover text.
            binding.expirationDateTV.text = ""
        }
    }
}
