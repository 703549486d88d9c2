package com.talnetix.amparcat.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.imageio.ImageIO

/**
 * Backend stand-in routes of the credits and utilities part: credit balance and transactions, transfers and credit
 * requests between users (by phone number), credit packages and their purchase, merchant credit-payment requests,
 * rewards, vendors and their subscriptions, partner campaigns, banners, windshield-note templates (preview image,
 * e-mail, laminated order), nearby parking places / self-pay points / vendors, active-parking checks and rental cars.
 *
 * The catalogues (packages, rewards, vendors, campaigns, banners, notes, self-pay points, rental cars) are the fixed
 * reference data in data/credits.json; what users do is kept in the store ("transactions", "transfers",
 * "credit_orders", "credit_payment_requests", "user_rewards", "campaign_registrations", "banner_stats",
 * "windshield_emails", "windshield_orders"). A credit-payment request is made by a merchant, not by the app: tests
 * put one into "credit_payment_requests" ({id, user_id, amount, beneficiary, message, status:"pending"}).
 *
 * Buying credits answers unpaid: v1/credit/buy makes a pending order (a card page, or a payment intent for Google
 * Pay / Revolut) and adds no credits. Only a test's own call of POST v1/credit/buy/{orderId}/pay pays it; the page
 * (v1/credit/buy/{orderId} as it looks again) then leads back to the app.
 */
object CreditsRoutes : Routes {
    private const val NEAR_METERS = 5000.0
    private const val RETURN_URL = "amparcat://creditsSuccess"
    private val transactionDate = format("yyyy-MM-dd'T'HH:mm:ssZ")
    private val backendDate = format("yyyy-MM-dd'T'HH:mm:ssXXX")

    override fun register(b: Backend) {
        // ---- credits ----
        b.get("v1/credit/balance") { call ->
            val credit = call.user().num("credit")
            ok(json("balance" to json("total" to credit, "usable" to credit, "message" to null)))
        }

        b.get("v1/transaction/list") { call ->
            val user = call.user()
            val mine = rows("transactions").filter { it.str("user_id") == user.str("id") }.reversed()
            ok(json("transactions" to page(mine, call), "total" to mine.size))
        }

        b.post("v1/transaction/transfer") { call ->
            val user = call.user()
            val amount = call.param("sumtotransfer")?.toDoubleOrNull() ?: 0.0
            val other = userByPhone(call.param("phonenumber")) ?: return@post fail("No user has this phone number")
            if (other.str("id") == user.str("id")) return@post fail("You cannot transfer credits to yourself")
            if (amount <= 0) return@post fail("Enter a number of credits")
            if (user.num("credit") < amount) return@post fail("Insufficient credits")
            move(user, other, amount)
            newTransfer(sender = user, receiver = other, amount = amount, type = "TRANSFER", status = "APPROVED")
            ok()
        }

        // A request asks the other user (the sender) to send credits to the requester (the receiver).
        b.post("v1/transaction/request-transfer") { call ->
            val user = call.user()
            val amount = call.param("sum")?.toDoubleOrNull() ?: 0.0
            val other = userByPhone(call.param("phonenumber")) ?: return@post fail("No user has this phone number")
            if (other.str("id") == user.str("id")) return@post fail("You cannot request credits from yourself")
            if (amount <= 0) return@post fail("Enter a number of credits")
            newTransfer(sender = other, receiver = user, amount = amount, type = "REQUEST_TRANSFER", status = "PENDING")
            ok()
        }

        b.get("v1/transaction/my-transfer-requests") { call ->
            val user = call.user()
            val mine = rows("transfers").filter { isParty(it, user) }.reversed()
            ok(json("transfers" to page(mine.map { publicTransfer(it) }, call)))
        }

        b.get("v1/transaction/credit-request/{id}") { call ->
            val user = call.user()
            val transfer = rows("transfers").firstOrNull { it.str("id") == call.path("id") && isParty(it, user) }
                ?: return@get fail("Transfer not found")
            ok(json("transfer" to publicTransfer(transfer)))
        }

        // Only the user asked for the credits answers a pending request; accepting moves the credits.
        b.post("v1/transaction/transfer-change-status") { call ->
            val user = call.user()
            val transfer = Backend.store.table("transfers")[call.param("transferRequestId") ?: ""]
                ?.takeIf { it.str("sender_id") == user.str("id") && it.str("transfer_type") == "REQUEST_TRANSFER" }
                ?: return@post fail("Request not found")
            if (transfer.str("status") != "PENDING") return@post fail("The request was already answered")
            when (call.param("status")) {
                "APPROVED" -> {
                    val amount = transfer.num("sum")
                    if (user.num("credit") < amount) return@post fail("Insufficient credits")
                    val receiver = Backend.store.users[transfer.str("receiver_id")] ?: return@post fail("User not found")
                    move(user, receiver, amount)
                    transfer.addProperty("status", "APPROVED")
                }
                "REJECTED" -> transfer.addProperty("status", "REJECTED")
                else -> return@post fail("Unknown status")
            }
            ok()
        }

        b.get("v1/credit-account/recharge-payment-type") { call ->
            call.user()
            ok(json("paymentTypes" to ref().getAsJsonObject("payment_types").get(call.param("type") ?: "personal")))
        }

        b.get("v1/credit/packages") { call ->
            call.user()
            val type = call.param("paymentType")
            ok(json("packages" to JsonArray().apply {
                refList("packages").forEach { add(it.deepCopy().apply { addProperty("payment_type", type) }) }
            }))
        }

        // The card page (no paymentType or OnlinePayment) or a payment intent; both leave the order unpaid.
        b.get("v1/credit/buy") { call ->
            val user = call.user()
            val pack = refList("packages").firstOrNull { it.str("id") == call.param("packageId") } ?: return@get fail("Package not found")
            val type = call.param("paymentType") ?: "OnlinePayment"
            val id = Backend.store.nextId()
            val order = json("id" to id, "user_id" to user.str("id"), "package_id" to pack.str("id"), "credit" to pack.num("credit"),
                "price" to pack.num("price"), "payment_type" to type, "credit_account_type" to call.param("creditAccountType"),
                "card_id" to call.param("cardId"), "status" to "pending")
            Backend.store.table("credit_orders")[id] = order
            if (type == "OnlinePayment") page(order, call)
            else ok(json("payment_intent" to if (type == "RevolutPayment")
                json("payment_token" to "order-$id", "data" to Backend.gson.toJson(json("public_id" to "order-$id")))
                else JsonParser.parseString(Backend.gson.toJson("pi_${id}_secret"))))
        }

        b.get("v1/credit/buy/sms") { call ->
            val user = call.user()
            val pack = refList("packages").firstOrNull { it.str("id") == call.param("packageId") } ?: return@get fail("Package not found")
            val id = Backend.store.nextId()
            val order = json("id" to id, "user_id" to user.str("id"), "package_id" to pack.str("id"), "credit" to pack.num("credit"),
                "price" to pack.num("price"), "payment_type" to "SMSPayment", "status" to "pending")
            Backend.store.table("credit_orders")[id] = order
            page(order, call)
        }

        // The order's page again (the page's refresh): once paid, it leads back to the app.
        b.get("v1/credit/buy/{orderId}") { call ->
            page(Backend.store.table("credit_orders")[call.path("orderId")] ?: return@get fail("Order not found"), call)
        }

        // Only a test's own call pays a credits order; the credits are then added and the invoice issued. The card page
        // (OnlinePayment) takes the card's number and expiry "MM/YY" unless the order was made with a saved card; that
        // card is then saved.
        b.post("v1/credit/buy/{orderId}/pay") { call ->
            val order = Backend.store.table("credit_orders")[call.path("orderId")] ?: return@post fail("Order not found")
            if (order.str("status") == "paid") return@post fail("Already paid")
            val user = Backend.store.users[order.str("user_id")] ?: return@post fail("User not found")
            val cardNumber = call.param("card_number")?.filter { it.isDigit() }?.takeIf { it.length >= 12 }
            val newCard = order.str("payment_type") == "OnlinePayment" && order.str("card_id").isNullOrEmpty()
            if (newCard && cardNumber == null) return@post fail("Enter the card number")
            order.addProperty("status", "paid")
            if (newCard) AccountRoutes.saveCard(user, cardNumber!!, call.param("expiry_date"))
            AccountRoutes.issueInvoice(user, order.num("price"), "${order.num("credit").toInt()} credits", base(call))
            addCredit(user, order.num("credit"), "Credits bought", "recharge")
            ok(json("return_URL" to RETURN_URL))
        }

        // ---- merchant credit-payment requests ----
        b.get("v1/credit-payment-request/{id}") { call ->
            val user = call.user()
            val request = paymentRequest(call) ?: return@get fail("Payment request not found")
            val id = request.str("id")
            val pending = request.str("status") == "pending"
            val credit = user.num("credit")
            ok(json("paymentRequest" to json("id" to id, "amount" to request.num("amount"),
                    "beneficiary" to request.str("beneficiary"), "message" to request.str("message")),
                "confirmUrl" to if (pending) "v1/credit-payment-request/$id/confirm" else null,
                "cancelUrl" to if (pending) "v1/credit-payment-request/$id/cancel" else null,
                "balance" to json("total" to credit, "usable" to credit, "message" to null)))
        }

        b.get("v1/credit-payment-request/{id}/confirm") { call ->
            val user = call.user()
            val request = paymentRequest(call)?.takeIf { it.str("status") == "pending" } ?: return@get fail("Payment request not found")
            val amount = request.num("amount")
            if (user.num("credit") < amount) return@get fail("Insufficient credits")
            addCredit(user, -amount, "Payment to ${request.str("beneficiary") ?: "merchant"}", "payment")
            request.addProperty("status", "paid")
            ok()
        }

        b.get("v1/credit-payment-request/{id}/cancel") { call ->
            call.user()
            val request = paymentRequest(call)?.takeIf { it.str("status") == "pending" } ?: return@get fail("Payment request not found")
            request.addProperty("status", "cancelled")
            ok()
        }

        // ---- rewards ----
        b.get("v3/user/rewards") { call ->
            val user = call.user()
            val status = call.param("status") ?: "pending"
            val search = call.param("search_text")?.trim()?.lowercase()
            val found = refList("rewards").map { reward(user, it) }
                .filter { it.str("status") == status && (search.isNullOrEmpty() || it.str("name")!!.lowercase().contains(search)) }
            ok(json("rewards" to page(found, call), "total" to found.size))
        }

        b.post("v3/user/rewards/{id}/claim") { call ->
            val user = call.user()
            val item = refList("rewards").firstOrNull { it.str("id") == call.path("id") } ?: return@post fail("Reward not found")
            if (reward(user, item).str("status") != "pending") return@post fail("The reward was already claimed")
            Backend.store.table("user_rewards")["${user.str("id")}:${item.str("id")}"] =
                json("status" to "claimed", "claimed_at" to backendDate.format(Date()))
            ok(json("rewards" to JsonArray().apply { add(reward(user, item)) }, "message" to "Thank you! The reward is yours."))
        }

        b.post("v3/user/rewards/{id}/use") { call ->
            val user = call.user()
            val item = refList("rewards").firstOrNull { it.str("id") == call.path("id") } ?: return@post fail("Reward not found")
            val state = Backend.store.table("user_rewards")["${user.str("id")}:${item.str("id")}"]
                ?.takeIf { it.str("status") == "claimed" } ?: return@post fail("Claim the reward first")
            state.addProperty("used_at", backendDate.format(Date()))
            val location = item.getAsJsonObject("location")
            val km = location?.let { distance(call.param("latitude")?.toDoubleOrNull() ?: 0.0, call.param("longitude")?.toDoubleOrNull() ?: 0.0,
                it.num("latitude"), it.num("longitude")) / 1000 }
            ok(json("reward" to reward(user, item), "usage" to item.get("usage"), "location" to location,
                "distance_km" to km, "duration_minutes" to km?.let { it * 2 }))
        }

        // ---- vendors, subscriptions, campaigns ----
        b.get("v1/vendor/list") { call ->
            val type = call.param("document_type")
            ok(json("vendors" to refList("vendors").filter { type == null || it.getAsJsonArray("document_types").any { t -> t.asString == type } }))
        }

        b.get("v2/vendor/subscription-definitions") { call ->
            val type = call.param("document_type")
            ok(json("subscription_definitions" to refList("subscription_definitions")
                .filter { type == null || it.getAsJsonArray("applicable_document_types").any { t -> t.asString == type } }))
        }

        b.get("v2/partner/campaigns") { call ->
            val user = call.user()
            ok(json("campaigns" to refList("campaigns").map { c ->
                val registered = Backend.store.table("campaign_registrations").containsKey("${user.str("id")}:${c.str("slug")}")
                json("id" to c.str("id"), "name" to c.str("name"), "slug" to c.str("slug"),
                    "user_status" to if (registered) "registered" else "unregistered")
            }))
        }

        b.post("v2/partner/campaigns/{slug}/register") { call ->
            val user = call.user()
            val campaign = refList("campaigns").firstOrNull { it.str("slug") == call.path("slug") } ?: return@post fail("Campaign not found")
            val code = call.param("code")?.trim()
            if (campaign.getAsJsonArray("codes").none { it.asString.equals(code, ignoreCase = true) }) return@post fail("The code is not valid")
            Backend.store.table("campaign_registrations")["${user.str("id")}:${campaign.str("slug")}"] = json("code" to code)
            ok()
        }

        // ---- banners ----
        b.get("banners") { call ->
            val screen = call.param("screen")
            ok(json("banners" to refList("banners").filter { bn ->
                bn.get("active")?.asBoolean != false && (screen == null || bn.getAsJsonArray("screens").any { it.asString == screen })
            }.sortedByDescending { it.num("priority") }.map { it.deepCopy().apply { remove("screens") } }))
        }
        b.get("banner/{id}/seen") { call -> bannerStat(call, "seen") }
        b.get("banner/{id}/opened") { call -> bannerStat(call, "opened") }

        // ---- windshield notes ----
        b.get("v1/windshield_note/list") { call ->
            ok(json("windshield_notes" to refList("windshield_notes").map {
                it.deepCopy().apply { addProperty("preview_url", "${base(call)}v1/windshield_note/${it.str("id")}/preview") }
            }))
        }

        b.get("v1/windshield_note/{id}/calculate_price") { call ->
            val note = note(call) ?: return@get fail("Note not found")
            ok(json("order_price" to note.num("unit_price") * (call.param("quantity")?.toIntOrNull() ?: 1)))
        }

        b.get("v1/windshield_note/{id}/preview") { call ->
            val note = note(call) ?: return@get fail("Note not found")
            previewImage(note, call.param("phone_number"), call.param("credit_number"))
        }

        b.post("v1/windshield_note/{id}/send_email") { call ->
            val user = call.user()
            val note = note(call) ?: return@post fail("Note not found")
            val email = call.param("email_address")?.trim()
            if (email.isNullOrEmpty() || !email.contains("@")) return@post fail("Enter a valid e-mail address")
            val id = Backend.store.nextId()
            Backend.store.table("windshield_emails")[id] = json("id" to id, "user_id" to user.str("id"), "note_id" to note.str("id"),
                "email_address" to email, "phone_number" to call.param("phone_number"), "credit_number" to call.param("credit_number"))
            ok()
        }

        b.post("v1/windshield_note/{id}/order_laminate") { call ->
            val user = call.user()
            val note = note(call) ?: return@post fail("Note not found")
            val body = call.json()
            val quantity = body.num("quantity").toInt()
            if (quantity <= 0) return@post fail("Enter a quantity")
            val id = Backend.store.nextId()
            Backend.store.table("windshield_orders")[id] = body.deepCopy().apply {
                addProperty("id", id); addProperty("user_id", user.str("id")); addProperty("note_id", note.str("id"))
                addProperty("price", note.num("unit_price") * quantity)
            }
            ok()
        }

        // ---- nearby, checks, rentals ----
        b.get("v1/places/nearest-parking-places") { call ->
            val (lat, lng) = position(call)
            val places = (Backend.store.reference.getAsJsonArray("places")?.map { it.asJsonObject } ?: emptyList())
                .map { it to distance(lat, lng, it.num("center_lat"), it.num("center_long")) }
                .filter { it.second <= NEAR_METERS }.sortedBy { it.second }
                .map { (p, d) ->
                    val area = p.getAsJsonObject("area")
                    json("_id" to p.str("id"), "name" to p.str("name"), "polygon" to p.str("polygon"), "area_id" to area?.str("id"),
                        "max_nr_places" to p.str("max_nr_places"), "status" to "active", "time" to 0, "added_by" to "",
                        "center_lat" to p.num("center_lat"), "center_long" to p.num("center_long"),
                        "city_id" to (area?.getAsJsonObject("city")?.num("id") ?: 0.0), "schedule" to "",
                        "schedule_parts" to p.get("schedules"), "available_parking_spots" to -1).apply { distances(this, d) }
                }
            ok(json("parking_places" to places))
        }

        b.get("v1/places/nearest") { call ->
            val (lat, lng) = position(call)
            ok(json("locations" to near(refList("self_pay_points"), lat, lng, "latitude", "longitude")))
        }

        b.get("v1/vendor/get_activities") { _ -> ok(json("activities" to ref().get("vendor_activities"))) }

        b.get("v1/vendor/nearest-pois") { call ->
            val (lat, lng) = position(call)
            val activity = call.param("activity")
            ok(json("locations" to near(refList("nearby_vendors").filter { activity == null || it.str("activity") == activity }, lat, lng, "lat", "lng")))
        }

        b.get("v2/user/car/nearest-active-parking-in-bucharest") { call ->
            call.user()
            val (lat, lng) = position(call)
            val active = activeParkings().filter { p ->
                p.getAsJsonObject("place")?.str("id") == call.param("place_id") ||
                    distance(lat, lng, p.num("latitude"), p.num("longitude")) <= 500
            }
            ok(json("in_parking_bucharest" to active.isNotEmpty(), "parkings" to active.map { json("car_number" to it.str("car_number")) }))
        }

        b.get("v2/user/car/check-active-parking-in-bucharest") { call ->
            call.user()
            val car = call.param("car_number")?.replace(" ", "")?.uppercase() ?: return@get fail("Enter a car number")
            val active = activeParkings().any { it.str("car_number")?.replace(" ", "")?.uppercase() == car }
            ok(json("in_parking_bucharest" to active,
                "message" to if (active) "$car has an active parking registration" else "$car has no active parking registration"))
        }

        // Each car with a plain placeholder image that shows its title and description (the app's card shows only the image).
        b.get("v1/driving/rental-cars") { call ->
            ok(json("rental_cars" to refList("rental_cars").map {
                it.deepCopy().apply { addProperty("image_url", "${base(call)}v1/driving/rental-cars/${it.str("id")}/image") }
            }))
        }

        b.get("v1/driving/rental-cars/{id}/image") { call ->
            val car = refList("rental_cars").firstOrNull { it.str("id") == call.path("id") } ?: return@get fail("Car not found", 404)
            rentalCarImage(car)
        }
    }

    // ---- helpers ----

    private fun newTransfer(sender: JsonObject, receiver: JsonObject, amount: Double, type: String, status: String) {
        val id = Backend.store.nextId()
        Backend.store.table("transfers")[id] = json("id" to id.toInt(), "created_at" to backendDate.format(Date()),
            "sender_id" to sender.str("id"), "sender_email" to sender.str("email"), "sender_number" to sender.str("phone_number"),
            "receiver_id" to receiver.str("id"), "receiver_email" to receiver.str("email"), "receiver_number" to receiver.str("phone_number"),
            "status" to status, "transfer_type" to type, "sum" to amount)
    }

    private fun publicTransfer(t: JsonObject) = t.deepCopy().apply {
        remove("sender_id"); remove("receiver_id"); addProperty("sum", clean(t.num("sum")))
    }

    private fun isParty(t: JsonObject, user: JsonObject) = t.str("sender_id") == user.str("id") || t.str("receiver_id") == user.str("id")

    private fun move(from: JsonObject, to: JsonObject, amount: Double) {
        addCredit(from, -amount, "Credits sent to ${to.str("phone_number")}", "transfer")
        addCredit(to, amount, "Credits received from ${from.str("phone_number")}", "transfer")
    }

    /** Changes the user's credit and records the transaction. */
    private fun addCredit(user: JsonObject, amount: Double, name: String, type: String) {
        user.addProperty("credit", Math.round((user.num("credit") + amount) * 100) / 100.0)
        val id = Backend.store.nextId()
        Backend.store.table("transactions")[id] = json("id" to id, "user_id" to user.str("id"), "amount" to amount,
            "added_date" to transactionDate.format(Date()), "type" to type, "name" to name)
    }

    private fun userByPhone(phone: String?): JsonObject? {
        val key = phone?.filter { it.isDigit() }?.takeLast(9)?.takeIf { it.length == 9 } ?: return null
        return Backend.store.users.values.firstOrNull { it.str("phone_number")?.filter { c -> c.isDigit() }?.takeLast(9) == key }
    }

    private fun paymentRequest(call: Call): JsonObject? {
        val user = call.user()
        return Backend.store.table("credit_payment_requests")[call.path("id")]
            ?.takeIf { it.str("user_id") == null || it.str("user_id") == user.str("id") }
    }

    /** A catalogue reward with this user's status: "pending" (available), then "claimed". */
    private fun reward(user: JsonObject, item: JsonObject): JsonObject {
        val state = Backend.store.table("user_rewards")["${user.str("id")}:${item.str("id")}"]
        val validUntil = Date(System.currentTimeMillis() + item.num("valid_days").toLong() * 86_400_000)
        return json("id" to item.str("id"), "name" to item.str("name"), "description" to item.str("description"),
            "activated" to (state != null), "status" to (state?.str("status") ?: "pending"), "usage_type" to item.str("usage_type"),
            "valid_until" to backendDate.format(validUntil), "expiration_date" to backendDate.format(validUntil),
            "created_at" to state?.str("claimed_at"))
    }

    private fun bannerStat(call: Call, kind: String): Reply {
        val id = call.path("id")
        val key = "${call.userOrNull()?.str("id")}:$id"
        val stat = Backend.store.table("banner_stats").getOrPut(key) { json("banner_id" to id, "seen" to 0, "opened" to 0) }
        stat.addProperty(kind, stat.num(kind).toInt() + 1)
        return ok()
    }

    private fun note(call: Call) = refList("windshield_notes").firstOrNull { it.str("id") == call.path("id") }

    /** The printable note as a PNG: the template's text, the phone number and the credits left for the finder. */
    private fun previewImage(note: JsonObject, phone: String?, credits: String?): Reply {
        System.setProperty("java.awt.headless", "true")
        val image = BufferedImage(840, 595, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE; g.fillRect(0, 0, image.width, image.height)
        g.color = Color(0x15, 0xAB, 0xE8); g.fillRect(0, 0, image.width, 90)
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 48); g.drawString(note.str("template_name") ?: "", 40, 200)
        g.font = Font(Font.SANS_SERIF, Font.PLAIN, 40); g.drawString(phone ?: "", 40, 300)
        if (!credits.isNullOrEmpty() && credits != "0") g.drawString("$credits credits", 40, 380)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return Reply(200, "", "image/png", out.toByteArray())
    }

    /** A rental car's placeholder: a plain card with the car's title and description. */
    private fun rentalCarImage(car: JsonObject): Reply {
        System.setProperty("java.awt.headless", "true")
        val image = BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(0xE8, 0xF4, 0xFB); g.fillRect(0, 0, image.width, image.height)
        g.color = Color.BLACK
        // Centred, so that the card's centre crop keeps the words on a narrow or a wide screen.
        fun centred(text: String?, font: Font, y: Int) {
            g.font = font; g.drawString(text ?: "", (image.width - g.fontMetrics.stringWidth(text ?: "")) / 2, y)
        }
        centred(car.str("title"), Font(Font.SANS_SERIF, Font.BOLD, 48), 190)
        centred(car.str("description"), Font(Font.SANS_SERIF, Font.PLAIN, 34), 250)
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return Reply(200, "", "image/png", out.toByteArray())
    }

    private fun activeParkings(): List<JsonObject> {
        val now = System.currentTimeMillis() / 1000
        return rows("parkings").filter { it.str("status") == "active" && it.num("end_date") > now }
    }

    private fun near(items: List<JsonObject>, lat: Double, lng: Double, latKey: String, lngKey: String): List<JsonObject> =
        items.map { it to distance(lat, lng, it.num(latKey), it.num(lngKey)) }.filter { it.second <= NEAR_METERS }.sortedBy { it.second }
            .map { (item, d) -> item.deepCopy().apply { distances(this, d) } }

    /** The distance fields the nearby screens show (car at 30 km/h, walking at 5 km/h). */
    private fun distances(o: JsonObject, meters: Double) {
        o.addProperty("mysql_distance", meters / 1000)
        o.addProperty("distance_car", "%.1f km".format(Locale.US, meters / 1000))
        o.addProperty("car_distance_in_meters", meters.toInt())
        o.addProperty("duration_car", "${maxOf(1, (meters / 500).toInt())} min")
        o.addProperty("walking_distance", "%.1f km".format(Locale.US, meters / 1000))
        o.addProperty("walking_duration", "${maxOf(1, (meters / 83).toInt())} min")
        o.addProperty("walking_distance_in_meters", meters.toInt())
    }

    private fun position(call: Call): Pair<Double, Double> = ((call.param("lat") ?: call.param("latitude"))?.toDoubleOrNull() ?: 0.0) to
        ((call.param("lng") ?: call.param("longitude"))?.toDoubleOrNull() ?: 0.0)

    private fun <T> page(items: List<T>, call: Call): JsonArray {
        val offset = call.param("offset")?.toIntOrNull() ?: 0
        val limit = call.param("limit")?.toIntOrNull() ?: 20
        return JsonArray().apply { items.drop(offset).take(limit).forEach { add(Backend.gson.toJsonTree(it)) } }
    }

    /** The order's payment page (card or SMS): it looks again every 5 s and, once paid, leads back to the app. */
    private fun page(order: JsonObject, call: Call): Reply {
        val id = order.str("id")
        val (title, text) = if (order.str("payment_type") == "SMSPayment") "Pay by SMS" to "Send CREDIT ${order.str("package_id")} to 7400 (${order.num("price")} RON)"
            else "Card payment" to "${order.num("price")} RON for ${order.num("credit").toInt()} credits"
        return ParkingRoutes.paymentPage(title, "$text, order $id", order.str("status"), RETURN_URL, "${base(call)}v1/credit/buy/$id")
    }

    private fun rows(table: String): List<JsonObject> = synchronized(Backend.store.table(table)) { Backend.store.table(table).values.toList() }

    private fun base(call: Call) = "http://${call.header("Host")}/api/"

    @Volatile
    private var data: JsonObject? = null

    /** The fixed catalogues: data/credits.json beside this file. */
    private fun ref(): JsonObject = data ?: run {
        val rel = "com/talnetix/amparcat/stubs/backend/data/credits.json"
        val file = listOf(File("stubs/$rel"), File(System.getProperty("amparcat.stubs.dir", "stubs"), rel)).firstOrNull { it.isFile }
        (file?.let { JsonParser.parseString(it.readText()).asJsonObject } ?: JsonObject()).also { data = it }
    }

    private fun refList(key: String): List<JsonObject> = ref().getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

    private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
        return 2 * 6371000.0 * Math.asin(Math.sqrt(a))
    }

    private fun clean(v: Double) = if (v == Math.floor(v)) v.toLong().toString() else v.toString()

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull && it.isJsonPrimitive }?.asString
    private fun JsonObject.num(key: String): Double = str(key)?.toDoubleOrNull() ?: 0.0
}
