/*
 * Wraps the user object read from the JSON key "user", beside BaseData's status fields.
 */
package com.talnetix.amparcat.model.responses

import com.google.gson.annotations.SerializedName
import com.talnetix.amparcat.model.AppUser

class AppUserData(@SerializedName("user") val user: AppUser?) : BaseData()
