/*
 * Holds a Loto profile form as Compose snapshot state, and loads, checks and saves it through
 * LotoSession. update() copies a profile into the string fields, turning missing values into empty
 * strings. validate() sets one error flag per field and re-reads the location permission and GPS
 * state. saveProfile() runs validate() first, then gets the last known location and merges the
 * trimmed fields into the session profile. After a successful save it refills the form and fires
 * onSaveSuccess.
 */
package com.talnetix.amparcat.ui.loto.profile

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.talnetix.amparcat.R
import com.talnetix.amparcat.ui.loto.sync.LotoSession
import com.talnetix.amparcat.utils.ValidationUtils
import com.talnetix.amparcat.utils.location.LocationUtils

/**
 * onSaveSuccess fires after every successful save, before the per-call callback. onRequestLocation
 * fires only when a location press finds the permission missing.
 */
class LotoProfileViewModel(
    val onSaveSuccess: (()->Unit)? = null,
    val onRequestLocation: (()->Unit)? = null,
): ViewModel() {
    companion object {
        private const val TAG = "LotoProfileViewModel"

        /**
         * These are the choices for the county field, but validate() only checks that county is
         * not blank, not that it is in this list.
         */
        val judeteRomania = listOf(
            "București",
            "Alba", "Arad", "Argeș", "Bacău", "Bihor", "Bistrița-Năsăud", "Botoșani",
            "Brașov", "Brăila", "Buzău", "Caraș-Severin", "Călărași", "Cluj",
            "Constanța", "Covasna", "Dâmbovița", "Dolj", "Galați", "Giurgiu",
            "Gorj", "Harghita", "Hunedoara", "Ialomița", "Iași", "Ilfov",
            "Maramureș", "Mehedinți", "Mureș", "Neamț", "Olt", "Prahova",
            "Satu Mare", "Sălaj", "Sibiu", "Suceava", "Teleorman", "Timiș",
            "Tulcea", "Vaslui", "Vâlcea", "Vrancea"
        )
    }

    // region Params
    var loadingProfile by mutableStateOf(false)
        /**
         * loadingProfile changes only inside loadProfile().
         */
        private set
    var savingProfile by mutableStateOf(false)
        private set
    var firstName by mutableStateOf("")
    var lastName by mutableStateOf("")
    var cnp by mutableStateOf("")
    var address by mutableStateOf("")
    var city by mutableStateOf("")
    var county by mutableStateOf("")
    var country by mutableStateOf("")
    var email by mutableStateOf("")
    var phoneNumber by mutableStateOf("")

    var firstNameIsError by mutableStateOf(false)
    var lastNameIsError by mutableStateOf(false)
    var cnpIsError by mutableStateOf(false)

    var addressIsError by mutableStateOf(false)
    var cityIsError by mutableStateOf(false)
    var countyIsError by mutableStateOf(false)
    var countryIsError by mutableStateOf(false)

    /**
     * Email carries a message string instead of a flag. Null means valid, and validate() treats an
     * empty string as valid too.
     */
    var emailError by mutableStateOf<String?>(null)
    var phoneNumberIsError by mutableStateOf(false)
    /**
     * warnMessage is set only from a profile in update(), never by user input.
     */
    var warnMessage by mutableStateOf<String?>(null)
        private set

    var locationPermissionGranted by mutableStateOf(false)
    var locationEnabled by mutableStateOf(false)
    var locationFeatureIsError by mutableStateOf(false)
    /**
     * update() sets confirmAge from whether the profile has a non-empty cnp, so the age check
     * starts ticked for a profile that already has one.
     */
    var confirmAge by mutableStateOf(false)
    var confirmAgeError by mutableStateOf(false)
    // endregion

    init {
        // The form shows the session's cached profile straight away, before any loadProfile()
        // result arrives.
        update()
    }

    fun initLocation(context: Context?) {
        // With no context, both location flags keep their previous values.
        if (context == null) return

        locationPermissionGranted = LocationUtils.hasPermissions(context)
        // This passes false to checkGPSActive. onLocationPermissionPress passes true.
        locationEnabled = LocationUtils.checkGPSActive(context, false)
    }

    fun loadProfile() {
        loadingProfile = true
        Log.d(TAG, "loadProfile")

        LotoSession.loadProfile { profile, error ->
            loadingProfile = false

            // On error the form keeps its current values. A null profile without an error empties the form.
            if (error == null) update(profile)
        }
    }

    fun onLocationPermissionPress(context: Context) {
        Log.d(TAG, "onLocationPermissionPress onRequestLocation=$onRequestLocation")
        locationPermissionGranted = LocationUtils.hasPermissions(context)

        // Without permission, the caller is asked to request it and the GPS check is skipped, so
        // locationEnabled keeps its old value.
        if (!locationPermissionGranted) {
            onRequestLocation?.invoke()
            return
        }

        locationEnabled = LocationUtils.checkGPSActive(context, true)
    }

    /**
     * The default argument reads LotoSession.profile at each call, so update() with no arguments
     * picks up the current session profile.
     */
    fun update(profile: LotoProfile? = LotoSession.profile) {
        firstName = profile?.firstName ?: ""
        lastName = profile?.lastName ?: ""
        cnp = profile?.cnp ?: ""

        address = profile?.address?.address ?: ""
        city = profile?.address?.city ?: ""
        county = profile?.address?.county ?: ""
        country = profile?.address?.country ?: ""
        email = profile?.email ?: ""
        phoneNumber = profile?.phoneNumber ?: ""

        warnMessage = profile?.warnMessage
        // For example, a cnp of "" or null gives false, and "123" gives true.
        confirmAge = profile?.cnp?.isNotEmpty() == true
    }

    private fun validate(context: Context): Boolean {
        firstNameIsError = firstName.trim().isEmpty()
        lastNameIsError = lastName.trim().isEmpty()
        cnpIsError = cnp.trim().isEmpty()

        addressIsError = address.trim().isEmpty()
        cityIsError = city.trim().isEmpty()
        countyIsError = county.trim().isEmpty()
        countryIsError = country.trim().isEmpty()

        emailError = if (ValidationUtils.validateEmail(email.trim())) null
        else context.getString(R.string.invalid_email)

        phoneNumberIsError = phoneNumber.trim().isEmpty()

        // Location state is refreshed here because permission or GPS may have changed since the
        // last check.
        initLocation(context)
        locationFeatureIsError = !locationEnabled || !locationPermissionGranted

        confirmAgeError = !confirmAge

        // Every flag is assigned before this combined test, so the form shows all invalid fields
        // at once, not just the first one.
        return !firstNameIsError
                && !lastNameIsError
                && !cnpIsError
                && !addressIsError
                && !cityIsError
                && !countyIsError
                && !countryIsError
                && emailError.isNullOrEmpty()
                && !phoneNumberIsError
                && !locationFeatureIsError
                && !confirmAgeError
    }

    /**
     * If validation fails, the method shows a toast and returns without ever calling callback.
     */
    fun saveProfile(context: Context, callback: ((success: Boolean) -> Unit)? = null) {
        if (!validate(context)) {
            Toast.makeText(context, "Please fill out all fields!", Toast.LENGTH_LONG).show()
            return
        }

        // savingProfile stays true until LotoSession.saveProfile reports back in the nested
        // callback.
        savingProfile = true

        // copy() keeps every profile property the form does not edit. When there is no session
        // profile, a default LotoProfile() is the base.
        LocationUtils.getLastKnownLocation(context) { location ->
            LotoSession.saveProfile(
                (LotoSession.profile ?: LotoProfile()).copy(
                    firstName = firstName.trim(),
                    lastName = lastName.trim(),
                    cnp = cnp.trim(),
                    address = LotoProfile.Address(
                        address = address.trim(),
                        city = city.trim(),
                        county = county.trim(),
                        country = country.trim()
                    ),
                    email = email.trim(),
                    phoneNumber = phoneNumber.trim()
                )
            ) { success, error ->
                savingProfile = false

                if (success) {
                    // The form is refilled from LotoSession.profile, not from the local fields.
                    update()
                    onSaveSuccess?.invoke()
                }

                // The error value is not passed on, so callers only see success as true or false.
                callback?.invoke(success)
            }
        }
    }
}
