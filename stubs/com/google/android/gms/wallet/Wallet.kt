// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served). The payment sheet answers
// unpaid (the user closes it: RESULT_CANCELED) unless a test's own call sets [PaymentSheet.paid]; then it answers
// RESULT_OK with a card token, as Google Pay does, through the activity's onActivityResult on the main looper.
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

/** What the stand-in payment sheet answers. */
object PaymentSheet {
    /** Set only by a test: the next sheets pay. */
    @JvmStatic var paid = false
    /** Google Pay readiness reported by isReadyToPay. */
    @JvmStatic var readyToPay = true
}

object Wallet {
    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun build() = WalletOptions(environment)
        }
    }

    @JvmStatic fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient(options.environment)
}

class IsReadyToPayRequest private constructor(val json: String) {
    companion object { @JvmStatic fun fromJson(json: String) = IsReadyToPayRequest(json) }
}

class PaymentDataRequest private constructor(private val json: String) {
    fun toJson() = json
    companion object { @JvmStatic fun fromJson(json: String) = PaymentDataRequest(json) }
}

class PaymentData private constructor(private val json: String) {
    fun toJson() = json

    companion object {
        internal const val EXTRA = "com.google.android.gms.wallet.PaymentData"
        internal fun of(json: String) = PaymentData(json)
        @JvmStatic fun getFromIntent(data: Intent): PaymentData? = data.getStringExtra(EXTRA)?.let { PaymentData(it) }
    }
}

class PaymentsClient internal constructor(val environment: Int) {
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(PaymentSheet.readyToPay)

    /** The sheet's answer: the payment data when paid, null when the user closed it. */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData?> {
        if (!PaymentSheet.paid) return Tasks.forResult(null)
        val token = "standin-gpay-" + java.util.UUID.randomUUID()
        val amount = JSONObject(request.toJson()).optJSONObject("transactionInfo")?.optString("totalPrice")
        return Tasks.forResult(PaymentData.of(JSONObject()
            .put("apiVersion", 2)
            .put("paymentMethodData", JSONObject().put("type", "CARD").put("description", "Visa •••• 1111")
                .put("tokenizationData", JSONObject().put("type", "PAYMENT_GATEWAY").put("token", token)))
            .put("totalPrice", amount).toString()))
    }
}

object AutoResolveHelper {
    const val RESULT_ERROR = 1
    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    /** Shows the sheet: its answer comes back through [activity]'s onActivityResult([requestCode], ...). */
    @JvmStatic fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val data = Intent()
            val code = when {
                !done.isSuccessful -> { data.putExtra(EXTRA_STATUS, done.exception?.message); RESULT_ERROR }
                done.result == null -> Activity.RESULT_CANCELED
                else -> { data.putExtra(PaymentData.EXTRA, (done.result as PaymentData).toJson()); Activity.RESULT_OK }
            }
            Handler(Looper.getMainLooper()).post {
                Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                    .apply { isAccessible = true }.invoke(activity, requestCode, code, data)
            }
        }
    }

    @JvmStatic fun getStatusFromIntent(data: Intent?): Status? =
        data?.getStringExtra(EXTRA_STATUS)?.let { Status(8, it) }
}
