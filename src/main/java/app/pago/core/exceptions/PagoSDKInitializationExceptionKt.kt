/*
 * Holds the messages used when SDK setup fails, one per missing or invalid setup item; the JvmName
 * annotation fixes the Java class in which these constants appear as static fields.
 */
@file:JvmName("PagoSDKInitializationExceptionKt")

package app.pago.core.exceptions

/**
 * Messages for missing items direct the integrator to the integration guide, while messages for
 * corrupted or invalid values ask them to contact the SDK team instead.
 */
public const val PAGO_EXCEPTION_MISSING_CONFIG: String =
    "Missing config.json file. For more details, please read " +
        "https://docs.example/rca/technical-solution/sdk-integration/android#r-initializing-the-sdk"

public const val PAGO_EXCEPTION_MISSING_TOKEN_HANDLER: String =
    "Missing token expiration handler. For more details, please read: " +
        "https://docs.example/rca/technical-solution/sdk-integration/" +
        "android#dn-handling-token-authentication"

public const val PAGO_EXCEPTION_INVALID_CONFIG: String =
    "Corrupted config.json file. Contact the Pago team."

public const val PAGO_EXCEPTION_MISSING_HOST_URL: String =
    "Missing hostUrl in config.json file. Contact the Pago team."

public const val PAGO_EXCEPTION_INVALID_HOST: String =
    "Invalid host url. Contact the Pago team."

public const val PAGO_EXCEPTION_INVALID_APP_ID: String =
    "Invalid AppId. Contact the Pago team."

public const val PAGO_EXCEPTION_INVALID_AUTH_HEADER: String =
    "Invalid authHeader. Contact the Pago team."
