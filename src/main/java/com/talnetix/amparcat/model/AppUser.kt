/*
 * Holds a user's account data, with Gson field names for JSON, and passes it between Android
 * components as a Parcelable. Creator.createFromParcel must read fields in exactly the order
 * writeToParcel writes them. Each nullable list goes out as a 0/1 presence flag, then a size, then
 * its items. The derived properties pick the default car, card or billing from the lists, and the
 * two default setters change isDefault flags on the list items themselves.
 */
package com.talnetix.amparcat.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import com.talnetix.amparcat.ui.credits.CreditAccount

data class AppUser(

    val id: String,
    val email: String?,
    val credit: Double = 0.0,

    val credit_accounts: List<CreditAccount>? = null,

    @SerializedName("user_cars") val cars: List<Car>? = ArrayList(),

    @SerializedName(
        "mobil_pay_tokens"
    ) val cards: List<Card>? = ArrayList(),

    @SerializedName(
        "notification_interval"
    ) var notificationInterval: Int = 900,
    @SerializedName(
        "phone_number"
    ) val phoneNumber: String? = null,

    @SerializedName("auto_extend_parking") var autoExtend: Boolean = false,
    @SerializedName("auto_parking") var autoParking: Boolean = false,
    @SerializedName("agree_auto_parking") var autoParkingTermsAccepted: Boolean = false,

    val subscriptions: List<ParkingSubscription> = ArrayList(),

    @SerializedName(
        "account_type"
    ) val accountType: String?,

    val billings: List<BillingData>? = ArrayList(),

    @SerializedName("notification_settings")
    val notificationsSettings: CarNotificationsSettings? = null,

    @SerializedName("role_list") val roleList: List<String>? = ArrayList()
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppUser> = Creator()
    }

    class Creator : Parcelable.Creator<AppUser> {
        /**
         * Arguments are read positionally in writeToParcel's order, so adding, removing or
         * reordering a field on one side breaks every later field.
         */
        override fun createFromParcel(source: Parcel): AppUser = AppUser(
            source.readString()!!,
            source.readString(),
            source.readDouble(),

            when {
                // A 0 flag means the list was null. Otherwise the next int is the count, so two
                // accounts arrive as 1, 2, account, account.
                source.readInt() == 0 -> null
                else -> ArrayList<CreditAccount>().apply {
                    repeat(source.readInt()) {
                        // Credit accounts are written by their own writeToParcel with no
                        // class-name header, so they are read directly through the generated
                        // creator.
                        add(parcelableCreator<CreditAccount>().createFromParcel(source))
                    }
                }
            },

            when {
                source.readInt() == 0 -> null
                else -> ArrayList<Car>().apply {
                    repeat(source.readInt()) {
                        // Cars were written with writeParcelable, which includes the class name,
                        // so they must be read back with readParcelable and a class loader.
                        add(source.readParcelable(AppUser::class.java.classLoader)!!)
                    }
                }
            },

            when {
                source.readInt() == 0 -> null
                else -> ArrayList<Card>().apply {
                    repeat(source.readInt()) {
                        add(
                            Card.CREATOR.createFromParcel(source)
                        )
                    }
                }
            },
            source.readInt(),
            source.readString(),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            ArrayList<ParkingSubscription>().apply {
                // Subscriptions are never null, so there is no presence flag, only a count.
                repeat(source.readInt()) {
                    add(ParkingSubscription.CREATOR.createFromParcel(source))
                }
            },
            source.readString(),
            when {
                // Billings use the same flag-and-count layout as the other nullable lists.
                source.readInt() == 0 -> null
                else -> ArrayList<BillingData>().apply {
                    repeat(source.readInt()) {
                        add(BillingData.CREATOR.createFromParcel(source))
                    }
                }
            },
            source.readParcelable(AppUser::class.java.classLoader),
            source.createStringArrayList()
        )

        override fun newArray(size: Int): Array<AppUser?> = arrayOfNulls(size)
    }

    /**
     * Returns the first car with a matching number, or null when cars is null or nothing matches.
     */
    fun getCarWithNumber(number: String): Car? {
        return cars?.find { it.carNumber == number }
    }

    /**
     * False when there is no default car, and also when the default car's number is empty.
     */
    val hasCarNumber: Boolean
        get() = defaultCarNumber.isNotEmpty()

    val hasPhoneNumber: Boolean
        get() = phoneNumber.isNullOrEmpty().not()

    val defaultCarHasFleet: Boolean
    get() = defaultCar?.fleet != null

    /**
     * True only when credit is exactly 0.0, so any nonzero balance, including a negative one,
     * counts as not new.
     */
    val isNewUser: Boolean
        get() = credit == 0.0

    /**
     * A null roleList counts as not anonymous.
     */
    val isAnonymous
        get() = roleList?.contains("ROLE_GUEST") == true

    val defaultCar: Car?
        get() = cars?.find { it.isDefault }

    /**
     * The setter marks every car whose number equals the value as default and clears all others. A
     * number that no car has leaves no default, and duplicate numbers leave several cars marked
     * while the getter returns the first.
     */
    var defaultCarNumber: String
        get() = defaultCar?.carNumber ?: ""
        set(value) = cars.orEmpty().forEach { it.isDefault = value == it.carNumber }

    /**
     * The setter matches cards by id. Passing null clears the default flag on every card.
     */
    var defaultCard: Card?
        get() = cards?.firstOrNull { it.isDefault }
        set(value) = cards.orEmpty().forEach { it.isDefault = value != null && it.id == value.id }

    // The last billing entry of the given type wins.
    fun getBilling(type: String): BillingData? = billings?.lastOrNull { it.type == type }

    /**
     * If several billings are flagged default, the first one wins, unlike getBilling, which takes
     * the last match.
     */
    val defaultBilling: BillingData?
        get() = billings?.find { it.isDefault }

    /**
     * credit_accounts and roleList are left out of this text.
     */
    override fun toString(): String {
        return "AppUser(id='$id', email=$email, credit=$credit, " +
                "notificationInterval=$notificationInterval, phoneNumber=$phoneNumber, " +
                "autoExtend=$autoExtend, autoParking=$autoParking, " +
                "autoParkingTermsAccepted=$autoParkingTermsAccepted, " +
                "accountType=$accountType, notificationsSettings=$notificationsSettings, " +
                "billings=$billings, subscriptions=$subscriptions, cars=$cars, cards=$cards" +
                ")"
    }

    override fun describeContents(): Int = 0

    /**
     * Compares the same sixteen fields that hashCode combines, so equal users always get equal
     * hash codes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUser) return false

        if (id != other.id) return false
        if (email != other.email) return false
        if (credit.compareTo(other.credit) != 0) return false
        if (credit_accounts != other.credit_accounts) return false
        if (cars != other.cars) return false
        if (cards != other.cards) return false
        if (notificationInterval != other.notificationInterval) return false
        if (phoneNumber != other.phoneNumber) return false
        if (autoExtend != other.autoExtend) return false
        if (autoParking != other.autoParking) return false
        if (autoParkingTermsAccepted != other.autoParkingTermsAccepted) return false
        if (subscriptions != other.subscriptions) return false
        if (accountType != other.accountType) return false
        if (billings != other.billings) return false
        if (notificationsSettings != other.notificationsSettings) return false
        if (roleList != other.roleList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + credit.hashCode()
        result = 31 * result + (credit_accounts?.hashCode() ?: 0)
        result = 31 * result + (cars?.hashCode() ?: 0)
        result = 31 * result + (cards?.hashCode() ?: 0)
        result = 31 * result + notificationInterval.hashCode()
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        // Booleans add 1 or 0 to the hash before the next multiply by 31.
        result = 31 * result + (if (autoExtend) 1 else 0)
        result = 31 * result + (if (autoParking) 1 else 0)
        result = 31 * result + (if (autoParkingTermsAccepted) 1 else 0)
        result = 31 * result + subscriptions.hashCode()
        result = 31 * result + (accountType?.hashCode() ?: 0)
        result = 31 * result + (billings?.hashCode() ?: 0)
        result = 31 * result + (notificationsSettings?.hashCode() ?: 0)
        result = 31 * result + (roleList?.hashCode() ?: 0)
        return result
    }

    /**
     * The write order here is the contract that createFromParcel depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(email)
        writeDouble(credit)
        when {
            // Writing only 0 for a null list tells the reader to skip the count and items.
            credit_accounts == null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(credit_accounts.size)
                // Items are written without a class header, matching the creator-based read.
                credit_accounts.forEach { it.writeToParcel(dest, flags) }
            }
        }
        when {
            cars == null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(cars.size)
                // Unlike the other lists, cars go through writeParcelable, which prefixes each
                // item with its class name.
                cars.forEach { writeParcelable(it, flags) }
            }
        }
        when {
            cards == null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(cards.size)
                cards.forEach { it.writeToParcel(dest, flags) }
            }
        }

        writeInt(notificationInterval)
        writeString(phoneNumber)
        writeInt(if (autoExtend) 1 else 0)
        writeInt(if (autoParking) 1 else 0)
        writeInt(if (autoParkingTermsAccepted) 1 else 0)
        // Subscriptions are written with no presence flag because the field is non-nullable.
        writeInt(subscriptions.size)
        subscriptions.forEach { it.writeToParcel(dest, flags) }
        writeString(accountType)
        when {
            billings == null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(billings.size)
                billings.forEach { it.writeToParcel(dest, flags) }
            }
        }
        // writeParcelable accepts null, and readParcelable on the reading side then returns null.
        writeParcelable(notificationsSettings, flags)
        // A null list is written with a negative count, which createStringArrayList turns back
        // into null.
        writeStringList(roleList)
    }
}
