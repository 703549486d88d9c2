package app.pago.core.sdkApi

import android.os.Parcelable

/**
 * An action a flow starts with (a deeplink); passed to the flow's activity as an intent extra.
 */
interface StartFlowAction : Parcelable
