/*
 * Option lists for the car form: vehicle types, engine types and car brands.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.ui.account.car.Brand
import com.talnetix.amparcat.ui.account.car.EngineType
import com.talnetix.amparcat.ui.account.car.VehicleType

/**
 * Only vehicleTypes is renamed, from carTypes; engineTypes and carBrands match their JSON keys by
 * property name.
 */
class CarFormOptionsResponseData(@SerializedName("carTypes") val vehicleTypes: List<VehicleType>,
                                 val engineTypes: List<EngineType>,
                                 val carBrands: List<Brand>) : BaseData()
