/*
 * Gson model for a login reply. The access_token and user JSON keys fill the two fields, which
 * stay null when a key is absent.
 */
package com.talnetix.amparcat.model.responses;

import com.google.gson.annotations.SerializedName;
import com.talnetix.amparcat.model.User;

public class LoginResponseData extends BaseData {
    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("user")
    private User mUser;

    public User getUser() {
        return mUser;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
