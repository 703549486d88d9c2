package com.talnetix.amparcat.stubs.backend

import app.pago.rca.stubs.backend.RcaBackend
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.random.Random

/**
 * Backend stand-in routes of the car-insurance SDK's part (sync/AmParcatApi.java: pago/auth-token, pago/rca/purchase):
 * the signed-in user's token for the SDK's server, which this backend asks of the SDK backend stand-in
 * (app.pago.rca.stubs.backend.RcaBackend, the only tokens that server accepts), and the purchase of the offer the SDK
 * hands to the app. A purchase takes its name and price from the SDK's server, gets a payment page
 * (pago/rca/purchase/{id}) and stays unpaid (table "pago_purchases"); only a test's own call of
 * POST pago/rca/purchase/{id}/pay pays it, and the SDK's server then issues the policy. The flow's e-mail check
 * (pago/email/code, pago/email/verify): a six-digit code for an address, kept by user in table "pago_email_codes" (where a
 * test reads it); this machine sends no mail, so the mail is printed.
 */
object PagoRoutes : Routes {
    override fun register(b: Backend) {
        b.get("pago/auth-token") { call ->
            val user = call.user()
            val (token, expiry) = RcaBackend.issueToken(user.str("id").orEmpty())
            val expiresAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(expiry))
            ok(json("token" to json("accessToken" to token, "tokenType" to "Bearer", "expiresAt" to expiresAt, "expirationDateMs" to expiry)))
        }

        b.post("pago/rca/purchase") { call ->
            val user = call.user()
            val intent = call.json().getAsJsonObject("payment_intent") ?: return@post fail("No payment to purchase")
            val paymentUuid = intent.str("uuid") ?: return@post fail("No payment to purchase")
            val payment = RcaBackend.unpaidPayment(user.str("id").orEmpty(), paymentUuid) ?: return@post fail("The offer is no longer available")
            val id = Backend.store.nextId()
            Backend.store.table("pago_purchases")[id] = json("id" to id, "user_id" to user.str("id"), "payment_uuid" to paymentUuid,
                "name" to payment.str("name"), "price" to payment.get("price"), "registration_number" to intent.str("registrationNumber"),
                "status" to "pending")
            ok(json("paymentUrl" to "http://${call.header("Host")}/api/pago/rca/purchase/$id"))
        }

        b.post("pago/email/code") { call ->
            val user = call.user()
            val email = call.param("email")?.trim()
            if (email.isNullOrEmpty() || !email.contains('@')) return@post fail("Enter a valid e-mail address")
            val code = Random.nextInt(100000, 1000000).toString()
            Backend.store.table("pago_email_codes")[user.str("id").orEmpty()] = json("email" to email, "code" to code)
            println("[app backend stand-in] e-mail to $email: your code is $code")
            ok()
        }

        b.post("pago/email/verify") { call ->
            val userId = call.user().str("id").orEmpty()
            val pending = Backend.store.table("pago_email_codes")[userId]
            if (pending == null || pending.str("email") != call.param("email")?.trim() || pending.str("code") != call.param("code"))
                return@post fail("The code is not valid")
            Backend.store.table("pago_email_codes").remove(userId)
            ok()
        }

        // The payment page: it takes no card here (unpaid).
        b.get("pago/rca/purchase/{id}") { call ->
            val purchase = Backend.store.table("pago_purchases")[call.path("id")] ?: return@get fail("Payment not found")
            Reply(200, "<html><body><h3>RCA policy payment</h3><p>${purchase.str("name")} - ${purchase.str("registration_number")}</p>" +
                "<p>${purchase.str("price")} RON</p><p>Status: ${purchase.str("status")}</p></body></html>", "text/html; charset=utf-8")
        }

        // Only a test's own call pays a purchase; the SDK's server then issues the policy.
        b.post("pago/rca/purchase/{id}/pay") { call ->
            val purchase = Backend.store.table("pago_purchases")[call.path("id")] ?: return@post fail("Payment not found")
            if (purchase.str("status") == "paid") return@post fail("Already paid")
            val policy = RcaBackend.purchasePaid(purchase.str("user_id").orEmpty(), purchase.str("payment_uuid").orEmpty()) ?: return@post fail("The offer is no longer available")
            purchase.addProperty("status", "paid")
            purchase.add("policy_uuid", policy.get("uuid"))
            ok(json("return_URL" to "amparcat://pago/rca/payment/success"))
        }
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
}
