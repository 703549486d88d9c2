/*
 * Holds one customer billing profile that Gson reads and writes using the snake_case JSON keys in
 * the annotations; most fields are var so an edit form can change them in place.
 */
package com.talnetix.amparcat.ui.loto.profile.billing

import com.google.gson.annotations.SerializedName

/**
 * The id is nullable and has no default, so a profile that has not been saved yet can be built
 * with a null id; only id and customer_type are read-only, and customer_type defaults to
 * individual.
 */
data class LotoBillingData(
    @SerializedName("id")
    val id: String?,
    
    @SerializedName("first_name")
    var firstName: String = "",
    
    @SerializedName("last_name")
    var lastName: String = "",
    
    @SerializedName("email")
    var email: String = "",
    
    @SerializedName("phone_number")
    var phoneNumber: String = "",
    
    @SerializedName("address")
    var address: String = "",
    
    @SerializedName("city")
    var city: String = "",
    
    @SerializedName("county")
    var county: String = "",
    
    @SerializedName("customer_type")
    val type: String = "individual",
    
    @SerializedName("unique_registration_code")
    var cuiCif: String = "",
    
    @SerializedName("company_name")
    var companyName: String = "",
    
    @SerializedName("is_default")
    var isDefault: Boolean = false,
    
    @SerializedName("receive_email_notifications")
    var receiveEmailNotifications: Boolean = false
)
