/*
 * Holds a car record in the shape Gson reads and writes by the serialized names, together with its
 * policies under the key "rcas". One constructor builds it from an SDK BasePagoCar, and
 * mapToPagoCar turns it into the domain PagoCar, so data flows SDK to DTO to domain. Both
 * directions copy fields one to one, except that idOfLeasingCompany is renamed to leasingCompanyId
 * and back. Policies are thinned on the way in and tied to the car's uuid on the way out.
 */
package app.pago.rca.data.dto

import app.pago.rca.domain.models.car.PagoCar
import app.pago.rca.domain.models.car.PagoPolicy
import app.pago.rca.sdkApi.models.BasePagoCar

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and rcas, createdAt and complete default to null so callers may leave
 * them out.
 */
data class CarDto(
    @SerializedName("uuid")
    var uuid : String?,
    @SerializedName("categoryId")
    var categoryId : Int?,
    @SerializedName("brandId")
    var brandId: Int?,
    @SerializedName("model")
    var model : String?,
    @SerializedName("vin")
    var vin : String?,
    @SerializedName("cc")
    var cc : Int?,
    @SerializedName("seats")
    var seats : Int?,
    @SerializedName("power")
    var power : Int?,
    @SerializedName("maxWeight")
    var maxWeight : Int?,
    @SerializedName("year")
    var year : Int?,
    @SerializedName("color")
    var color : String?,
    @SerializedName("fuelTypeId")
    var fuelTypeId : Int?,
    @SerializedName("vehiclePurposeId")
    var vehiclePurposeId : Int?,
    @SerializedName("inLeasing")
    var inLeasing : Boolean?,
    @SerializedName("leasingCompanyId")
    var leasingCompanyId : Int?,
    @SerializedName("registrationNumber")
    var registrationNumber : String?,
    @SerializedName("identityCard")
    var identityCard : String?,
    @SerializedName("firstRegistration")
    var firstRegistration : Int?,
    @SerializedName("addressUUID")
    var addressUUID : String?,
    @SerializedName("rcas")
    var rcas : List<PolicyDto>? = null,
    @SerializedName("createdAt")
    var createdAt : Long? = null,
    @SerializedName("complete")
    var complete : Boolean? = null
) {

    /**
     * A null policyList gives a null rcas, not an empty list. With three policies of which one
     * lacks a uuid, rcas ends up with two entries. This constructor always sets complete to null,
     * so a later mapToPagoCar reports false.
     */
    constructor(pagoCar: BasePagoCar) : this(
        uuid = pagoCar.uuid,
        categoryId = pagoCar.categoryId,
        brandId = pagoCar.brandId,
        model = pagoCar.model,
        vin = pagoCar.vin,
        cc = pagoCar.cc,
        seats = pagoCar.seats,
        power = pagoCar.power,
        maxWeight = pagoCar.maxWeight,
        year = pagoCar.year,
        color = pagoCar.color,
        fuelTypeId = pagoCar.fuelTypeId,
        vehiclePurposeId = pagoCar.vehiclePurposeId,
        inLeasing = pagoCar.inLeasing,
        leasingCompanyId = pagoCar.idOfLeasingCompany,
        registrationNumber = pagoCar.registrationNumber,
        identityCard = pagoCar.identityCard,
        firstRegistration = pagoCar.firstRegistration,
        addressUUID = pagoCar.addressUUID,
        // policies without a uuid are skipped
        rcas = pagoCar.policyList?.mapNotNull { policy ->
            policy.uuid?.let {
                // Only uuid, the two dates, issuedPago and editable are passed into the policy
                // DTO.
                PolicyDto(
                    uuid = it,
                    endDate = policy.endDate,
                    startDate = policy.startDate,
                    issuedPago = policy.issuedPago,
                    editable = policy.editable
                )
            }
        },
        createdAt = pagoCar.createdAt,
        complete = null
    )

    /**
     * Builds the domain car field by field; a null rcas stays a null policyList, and a null
     * complete becomes false.
     */
    fun mapToPagoCar(): PagoCar = PagoCar(
        uuid = uuid,
        categoryId = categoryId,
        brandId = brandId,
        model = model,
        vin = vin,
        cc = cc,
        seats = seats,
        power = power,
        maxWeight = maxWeight,
        year = year,
        color = color,
        fuelTypeId = fuelTypeId,
        vehiclePurposeId = vehiclePurposeId,
        inLeasing = inLeasing,
        idOfLeasingCompany = leasingCompanyId,
        registrationNumber = registrationNumber,
        identityCard = identityCard,
        firstRegistration = firstRegistration,
        policyList = rcas?.map {
            // carId comes from the enclosing car's uuid rather than from the policy, so a car with
            // a null uuid yields policies whose carId is null.
            PagoPolicy(
                uuid = it.uuid,
                carId = uuid,
                endDate = it.endDate,
                startDate = it.startDate,
                issuedPago = it.issuedPago,
                editable = it.editable
            )
        },
        addressUUID = addressUUID,
        createdAt = createdAt,
        complete = complete ?: false
    )
}
