/*
 * Request body for adding or editing a car, built from a BasePagoCar plus optional local Car data.
 */
package com.talnetix.amparcat.model.requests

import app.pago.rca.sdkApi.models.BasePagoCar

import com.talnetix.amparcat.model.Car

data class AddOrEditCarRequest(
    val uuid: String?,
    val car_number: String?,
    val is_default: Boolean?,
    val vehicle_identification_number: String?,
    val pago_object: BasePagoCar
) {
    companion object {
        fun with(carNumber: String?, car: Car?, pagoCar: BasePagoCar): AddOrEditCarRequest {
            // uuid always comes from pagoCar. The VIN is pagoCar.vin when that is non-empty,
            // otherwise the VIN of car, and null when both are missing.
            return AddOrEditCarRequest(
                pagoCar.uuid,
                carNumber,
                car?.isDefault,
                if(pagoCar.vin?.isNotEmpty() == true) pagoCar.vin else car?.vehicleIdentificationNumber,
                pagoCar
            )
        }
    }
}
