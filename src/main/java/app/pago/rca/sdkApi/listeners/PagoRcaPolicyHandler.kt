package app.pago.rca.sdkApi.listeners

import app.pago.core.sdkApi.PagoResponse

/**
 * Request a policy duplicate for the partner.
 * @param policyUuid, the uuid of the policy
 * @param email, the email that the PDF will be sent to
 * @param callback, should come with true as success or failed with Error as argument
 * */
interface PagoRcaPolicyHandler {
    /**
     * The callback gets true on success or PagoResponse.Error; policyUuid and email may be null.
     */
    fun onPolicyRequested(policyUuid: String?, email: String?, callback: (PagoResponse<Boolean>) -> Unit)
}
