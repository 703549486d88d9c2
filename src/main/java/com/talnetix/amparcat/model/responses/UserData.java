/*
 * Gson model whose user JSON key fills mUser, which stays null when the key is absent.
 */
package com.talnetix.amparcat.model.responses;

import com.google.gson.annotations.SerializedName;
import com.talnetix.amparcat.model.User;

public class UserData extends BaseData {
    @SerializedName("user")
    User mUser;

    public User getUser() {
        return mUser;
    }
}
