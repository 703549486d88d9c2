/*
 * Defines a car record that serves as the SDK's BasePagoCar, is Parcelable, and holds a nested
 * list of RcaPolicy records. Gson fills the policies field from the JSON key "policyList". The
 * policyList property converts SDK policies into RcaPolicy. To pass a car between components,
 * writeToParcel writes every field in a fixed order and CREATOR reads them back in that same
 * order. Both sides must change together, or every later field is read from the wrong place.
 */
package com.talnetix.amparcat.utils.pago

import android.os.Parcelable
import app.pago.rca.sdkApi.BaseRcaPolicy
import app.pago.rca.sdkApi.models.BasePagoCar
import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.Car

/**
 * The order of the constructor parameters matters, because createFromParcel passes its values by
 * position.
 */
data class PagoCar(
		override var uuid: String?,
		override var registrationNumber: String?,
		override var addressUUID: String? = null,
		override var brandId: Int? = null,
		override var categoryId: Int? = null,
		override var cc: Int? = null,
		override var color: String? = null,
		override var createdAt: Long? = null,
		override var firstRegistration: Int? = null,
		override var fuelTypeId: Int? = null,
		override var idOfLeasingCompany: Int? = null,
		override var identityCard: String? = null,
		override var inLeasing: Boolean? = null,
		override var maxWeight: Int? = null,
		override var model: String? = null,
		override var power: Int? = null,
		override var seats: Int? = null,
		override var vehiclePurposeId: Int? = null,
		override var vin: String? = null,
		override var year: Int? = null,
		@SerializedName("policyList") var policies: List<RcaPolicy>? = null
) : BasePagoCar, Parcelable {
	companion object {
		// Reuses the Pago object already attached to the car, otherwise builds a minimal one from its identifiers.
		fun with(car: Car): PagoCar {
			// An attached object is returned as it is, so its field values win over those of the
			// Car.
			car.pago_object?.let { return it }

			// The fallback fills only the uuid, the plate and the VIN, and every other field stays
			// null. When pagoUuid is null, the uuid falls back to car.id.
			return PagoCar(
					uuid = car.pagoUuid ?: car.id,
					registrationNumber = car.carNumber,
					vin = car.vehicleIdentificationNumber
			)
		}

		@JvmField
		val CREATOR: Parcelable.Creator<PagoCar> =
				object : Parcelable.Creator<PagoCar> {
					override fun createFromParcel(
							`in`: android.os.Parcel
					): com.talnetix.amparcat.utils.pago.PagoCar {
						// Reads must follow writeToParcel step by step. Strings are read directly
						// because readString returns the null that writeString stored.
						var uuid: String? = `in`.readString()
						var registrationNumber: String? = `in`.readString()
						var addressUUID: String? = `in`.readString()
						// Each nullable number starts with a presence int. For example, brandId 7
						// is read as 1 then 7, while a null brandId is read as a single 0 with no
						// value after it.
						var brandId: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var categoryId: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var cc: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var color: String? = `in`.readString()
						// createdAt uses the same presence int, but the value after it is a long.
						var createdAt: Long? = if (`in`.readInt() == 0) null else `in`.readLong()
						var firstRegistration: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var fuelTypeId: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var idOfLeasingCompany: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var identityCard: String? = `in`.readString()
						// For Booleans, a presence int comes first, then 1 for true or 0 for
						// false.
						var inLeasing: Boolean? = if (`in`.readInt() == 0) null else `in`.readInt() != 0
						var maxWeight: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var model: String? = `in`.readString()
						var power: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var seats: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var vehiclePurposeId: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						var vin: String? = `in`.readString()
						var year: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
						// The list is read as a presence int, then a count, then that many inline
						// policies. For example, two policies give 1, 2, policy, policy.
						var policies: List<RcaPolicy>? = if (`in`.readInt() == 0) null else ArrayList<RcaPolicy>().also { collection ->
							`in`.readInt().let { repeat(it) { collection.add(RcaPolicy.CREATOR.createFromParcel(`in`)) } }
						}
						return PagoCar(uuid, registrationNumber, addressUUID, brandId, categoryId,
								cc, color, createdAt, firstRegistration, fuelTypeId,
								idOfLeasingCompany, identityCard, inLeasing, maxWeight, model,
								power, seats, vehiclePurposeId, vin, year, policies)
					}

					// Creates an empty array for Parcelable array reads.
					override fun newArray(size: Int): Array<PagoCar?> {
						return arrayOfNulls(size)
					}
				}
	}

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Every nullable number writes a 0, or a 1 followed by the value, so the reader knows whether
	 * a value follows.
	 */
	override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
		dest.writeString(uuid)
		dest.writeString(registrationNumber)
		dest.writeString(addressUUID)
		if (brandId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(brandId!!)}
		if (categoryId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(categoryId!!)}
		if (cc == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(cc!!)}
		dest.writeString(color)
		if (createdAt == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(createdAt!!)}
		if (firstRegistration == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(firstRegistration!!)}
		if (fuelTypeId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(fuelTypeId!!)}
		if (idOfLeasingCompany == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(idOfLeasingCompany!!)}
		dest.writeString(identityCard)
		if (inLeasing == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (inLeasing!!) 1 else 0)}
		if (maxWeight == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(maxWeight!!)}
		dest.writeString(model)
		if (power == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(power!!)}
		if (seats == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(seats!!)}
		if (vehiclePurposeId == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(vehiclePurposeId!!)}
		dest.writeString(vin)
		if (year == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(year!!)}
		// The policyList getter returns policies, so this check and the loop below see the same
		// list.
		if (policyList == null) dest.writeInt(0) else {
			dest.writeInt(1)
			dest.writeInt(policyList!!.size)
			// Each policy is written inline with no type marker, so the reader must assume that
			// every entry is an RcaPolicy.
			policies!!.forEach { it.writeToParcel(dest, flags) }
		}
	}

	// Exposes the stored policies through the SDK interface, converting incoming ones to RcaPolicy.
	override var policyList: List<BaseRcaPolicy>?
		get() = policies
		set(value) {
			// Every incoming element is copied into a new RcaPolicy, including elements that
			// already are one. A null list stays null.
			policies = value?.map { RcaPolicy.fromBase(it) }
		}

	/**
	 * Policy record nested in a car, with its own parcel layout that PagoCar embeds for each
	 * policy.
	 */
	data class RcaPolicy(
			override var carId: String? = null,
			override var editable: Boolean? = null,
			override var endDate: Long? = null,
			override var issuedPago: Boolean? = null,
			override var startDate: Long? = null,
			override var uuid: String? = null
	) : BaseRcaPolicy, Parcelable {
		companion object {
			/**
			 * Copies all six fields of any BaseRcaPolicy, so the list can be parcelled with a
			 * known type.
			 */
			fun fromBase(car: BaseRcaPolicy): RcaPolicy {
				return RcaPolicy(
						carId = car.carId,
						editable = car.editable,
						endDate = car.endDate,
						issuedPago = car.issuedPago,
						startDate = car.startDate,
						uuid = car.uuid
				)
			}

			@JvmField
			val CREATOR: Parcelable.Creator<RcaPolicy> =
					object : Parcelable.Creator<RcaPolicy> {
						override fun createFromParcel(
								`in`: android.os.Parcel
						): com.talnetix.amparcat.utils.pago.PagoCar.RcaPolicy {
							var carId: String? = `in`.readString()
							// Uses the same presence-int scheme as the car: Booleans are stored as
							// 1/0 after the flag, and dates as longs after the flag.
							var editable: Boolean? = if (`in`.readInt() == 0) null else `in`.readInt() != 0
							var endDate: Long? = if (`in`.readInt() == 0) null else `in`.readLong()
							var issuedPago: Boolean? = if (`in`.readInt() == 0) null else `in`.readInt() != 0
							var startDate: Long? = if (`in`.readInt() == 0) null else `in`.readLong()
							var uuid: String? = `in`.readString()
							return RcaPolicy(carId, editable, endDate, issuedPago, startDate, uuid)
						}

						override fun newArray(size: Int): Array<RcaPolicy?> {
							return arrayOfNulls(size)
						}
					}
		}

		override fun describeContents(): Int {
			return 0
		}

		/**
		 * The write order is carId, editable, endDate, issuedPago, startDate, uuid, which must
		 * match createFromParcel exactly, because several policies sit one after another in the
		 * car's parcel.
		 */
		override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
			dest.writeString(carId)
			if (editable == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (editable!!) 1 else 0)}
			if (endDate == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(endDate!!)}
			if (issuedPago == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(if (issuedPago!!) 1 else 0)}
			if (startDate == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(startDate!!)}
			dest.writeString(uuid)
		}
	}
}
