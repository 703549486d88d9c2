/*
 * Holds the details of one past parking, mapped by Gson from snake_case keys: place names, car
 * number, dates, amounts, the user's contact fields and a fleet. It is not Parcelable; its only
 * behaviour is toString. Dates are epoch seconds, so toString multiplies start and end by 1000
 * into Date. It then prints each one both raw and formatted through
 * ParkingHistoryDetailsView.dataFormat.
 */
package com.talnetix.amparcat.model

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.ui.widgets.ParkingHistoryDetailsView
import java.util.Date

/**
 * Only id lacks a default, so it is the one argument every caller must pass.
 */
class ParkingDetails(
    val id: String,
    @SerializedName("city_name") val cityName: String = "",
    @SerializedName("operator_name") val operatorName: String = "",
    @SerializedName("area_name") val areaName: String = "",
    @SerializedName("place_name") val placeName: String = "",
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("car_number") val carNumber: String = "",
    @SerializedName("start_date") val startDate: Long = 0,
    @SerializedName("end_date") val endDate: Long = 0,
    @SerializedName("order_date") val orderDate: Long = 0,
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("total_amount") val totalAmount: Double = 0.0,
    @SerializedName("vat") val vat: Double = 0.0,
    @SerializedName("user_full_name") val userFullName: String = "",
    @SerializedName("user_email") val userEmail: String = "",
    @SerializedName("user_phone_number") val userPhoneNumber: String = "",
    val fleet: Fleet? = null
) {
    /**
     * The output includes the user's full name, email and phone number and the fleet's own
     * toString; orderDate stays raw, unformatted.
     */
    override fun toString(): String = "ParkingDetails(" +
            "id='$id', " +
            "cityName='$cityName', " +
            "operatorName='$operatorName', " +
            "areaName='$areaName', " +
            "placeName='$placeName', " +
            "duration=$duration, " +
            "carNumber='$carNumber', " +
            "startDate=$startDate" +
            " ('${ParkingHistoryDetailsView.dataFormat.format(Date(startDate * 1000))}')" +
            ", " +
            "endDate=$endDate" +
            " ('${ParkingHistoryDetailsView.dataFormat.format(Date(endDate * 1000))}')" +
            ", " +
            "orderDate=$orderDate, " +
            "amount=$amount, " +
            "totalAmount=$totalAmount, " +
            "vat=$vat, " +
            "userFullName='$userFullName', " +
            "userEmail='$userEmail', " +
            "userPhoneNumber='$userPhoneNumber', " +
            "fleet=$fleet" +
            ")"
}
