/*
 * Builds a GoogleApiClient for Google sign-in that requests an ID token for the configured server
 * client ID, plus the user's email and profile.
 */
package com.talnetix.amparcat.ui.auth

import android.content.Context
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient

object GoogleLoginUtils {
    fun buildClient(
        context: Context,
        buildIntervention: ((GoogleApiClient.Builder) -> Unit)? = null
    ): GoogleApiClient {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(GOOGLE_SIGN_IN_REQUEST_ID_TOKEN)
            .requestEmail()
            .requestProfile()
            .build()
        val builder = GoogleApiClient.Builder(context)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
        // The hook gets the builder after the sign-in API is added and before build(), so callers
        // can add their own settings.
        if (buildIntervention != null) {
            buildIntervention.invoke(builder)
        }
        return builder.build()
    }

    private const val GOOGLE_SIGN_IN_REQUEST_ID_TOKEN = "<GOOGLE_SERVER_CLIENT_ID>.apps.googleusercontent.com"
}
