/*
 * Fills a fixed set of ParkingHistoryDetailsRow views from either a Parking or a ParkingDetails.
 * Both update overloads write every row, so whichever one ran last fully determines the display.
 * Timestamps are taken as seconds, converted to milliseconds and formatted with the shared
 * dataFormat. Durations and amounts go through FormatUtils.
 */
package com.talnetix.amparcat.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talnetix.amparcat.databinding.ParkingHistoryDetailsBinding
import com.talnetix.amparcat.model.Parking
import com.talnetix.amparcat.model.ParkingDetails
import com.talnetix.amparcat.utils.FormatUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ParkingHistoryDetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ParkingHistoryDetailsBinding

    init {
        binding = ParkingHistoryDetailsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun update(parking: Parking) {
        binding.transactionParkingRow.setValue(parking.id)
        binding.cityRow.setValue(parking.place?.area?.city?.name)
        // Parking supplies no operator, client, email or phone here, so those rows get a dash
        // placeholder.
        binding.operatorRow.setValue("-")
        binding.areaRow.setValue(parking.place?.area?.name)
        binding.placeRow.setValue(parking.place?.name)
        // Duration is the difference in seconds: for example, endDate 5400 minus startDate 1800
        // passes 3600 to formatTime.
        binding.durationRow.setValue(FormatUtils.formatTime(parking.endDate - parking.startDate)?.toString())
        binding.carNumberRow.setValue(parking.carNumber)
        // Multiplying by 1000 turns epoch seconds into the milliseconds that Date expects.
        binding.startDateRow.setValue(dataFormat.format(Date((parking.startDate * 1000))))
        binding.endDateRow.setValue(dataFormat.format(Date((parking.endDate * 1000))))
        // A Parking has no separate order date, so startDate is reused.
        binding.orderDateRow.setValue(dataFormat.format(Date((parking.startDate * 1000))))
        binding.sumRow.setValue(FormatUtils.formatRon(parking.price.toFloat(), context, 1))
        binding.clientNameRow.setValue("-")
        binding.emailRow.setValue("-")
        binding.phoneRow.setValue("-")
    }

    fun update(details: ParkingDetails) {
        binding.transactionParkingRow.setValue(details.id)
        binding.cityRow.setValue(details.cityName)
        binding.operatorRow.setValue(details.operatorName)
        binding.areaRow.setValue(details.areaName)
        binding.placeRow.setValue(details.placeName)
        binding.durationRow.setValue(FormatUtils.formatTime(details.duration.toLong())?.toString())
        binding.carNumberRow.setValue(details.carNumber)
        binding.startDateRow.setValue(dataFormat.format(Date((details.startDate * 1000))))
        binding.endDateRow.setValue(dataFormat.format(Date((details.endDate * 1000))))
        binding.orderDateRow.setValue(dataFormat.format(Date((details.orderDate * 1000))))
        binding.sumRow.setValue(FormatUtils.formatRon(details.totalAmount.toFloat(), context, 1))

        // also returns the fleet itself, so the run branch executes only when fleet is null. A
        // fleet booking shows the fleet's name and email with no phone; otherwise the rows show
        // the user's own name, email and phone.
        details.fleet?.also {
            binding.clientNameRow.setValue(it.name)
            binding.emailRow.setValue(it.email)
            binding.phoneRow.setValue("-")
        } ?: run {
            binding.clientNameRow.setValue(details.userFullName)
            binding.emailRow.setValue(details.userEmail)
            binding.phoneRow.setValue(details.userPhoneNumber)
        }

        // Reads the formatted dates back from the rows, so the log shows exactly the text on
        // screen.
        Log.d(TAG, "update details startDate=${binding.startDateRow.value}, endDate=${binding.endDateRow.value}")
    }

    companion object {
        private const val  TAG = "ParkingHistoryDetailsView"
        /**
         * No time zone is set, so times appear in the device's default zone. Locale.US keeps the
         * digits and separators the same whatever the device language.
         */
        val dataFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
    }
}
