/*
 * Holds the access token from "access_token" and the logged-in user; both default to null.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.AppUser

class LoginV2ResponseData(
        @SerializedName("access_token")
        val accessToken: String? = null,
        @SerializedName("user")
        val user: AppUser? = null
) : BaseData()
