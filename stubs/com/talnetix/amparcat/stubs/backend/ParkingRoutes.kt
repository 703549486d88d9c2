/*
 * Serves the parking routes by reading places and their areas from the store's reference data, and
 * by keeping parkings, orders, reports, feedback and subscriptions in store tables keyed by ids
 * from Backend.store.nextId(). Purchases other than SMS parkings are carried as an order object.
 * createParking settles free, fleet, credit and Google Pay orders at once through paid, taking a
 * credit order's price off the user's credits first. The booking route sends its credit orders
 * straight to startOrder. Card and Revolut orders wait in "card_payments", where cardPage puts
 * them, until the pay or notify route calls pay. paid turns an order into a subscription via
 * newSubscription, or into a parking via startOrder, which extends the order's parking_id when
 * that parking is the user's and otherwise creates one with newParking. Times are Unix seconds
 * from now(), and round keeps money to two decimals. Parkings returned through withTimeLeft are
 * copies without the stored user_id.
 */
package com.talnetix.amparcat.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Backend stand-in routes of the parking part: places (around a position, by name, details with the payment
 * options of the place's area, prices), parkings (create with credits / free / Google Pay token, extend, stop,
 * auto-extend, list, details, report), SMS parkings, bookings, parking subscriptions, feedback, and the card
 * payment page. Places, areas and their prices (with an area's free time, SMS payment and subscription) are the
 * reference data (data/places.json); parkings, bookings, pending card payments, reports and feedback are kept in the
 * store ("parkings", "card_payments", "sms_parkings", "subscriptions", "reports", "feedback"). A fleet car (its
 * fleet from AccountRoutes' data) parks on the fleet's account.
 *
 * Card payments answer unpaid: a card (or Revolut) order gets a payment page (v1/payment/card/{id}) and no parking.
 * Only a test's own call of POST v1/payment/card/{id}/pay pays it (a new card's number is saved), or, for Revolut,
 * the Revolut stand-in's report of a payment a test made (v1/payment/revolut/notify). A paid order issues its invoice
 * and then starts the parking, booking or subscription.
 */
object ParkingRoutes : Routes {
    private const val NEAR_METERS = 5000.0
    private const val RETURN_URL = "amparcat://parking/success"
    private val date get() = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US)

    override fun register(b: Backend) {
        b.get("v3/places") { call ->
            val lat = call.param("latitude")?.toDoubleOrNull() ?: 0.0
            val lng = call.param("longitude")?.toDoubleOrNull() ?: 0.0
            val search = call.param("search_item")?.trim()?.lowercase()
            val found = places().filter { p ->
                if (!search.isNullOrEmpty()) p.str("name")?.lowercase()?.contains(search) == true
                else distance(lat, lng, p.num("center_lat"), p.num("center_long")) <= NEAR_METERS
            }
            ok(json("places" to JsonArray().apply { found.forEach { add(it) } }))
        }

        b.get("v2/places/details") { call ->
            val place = place(call.param("place_id")) ?: return@get fail("Place not found")
            val area = place.getAsJsonObject("area")
            ok(json("place" to json("schedules" to place.get("schedules"), "area" to area),
                "payment_options" to options(place), "available_spots_reporting" to false, "available_spots" to 0))
        }

        b.get("v1/places/get-price") { call ->
            val place = place(call.param("place_id")) ?: return@get fail("Place not found")
            val hours = (call.param("duration")?.toLongOrNull() ?: 0L) / 3600.0
            val area = place.getAsJsonObject("area")
            ok(json("price" to round(area.num("price") * hours), "price_credit" to round(area.num("credit_price") * hours)))
        }

        b.get("v1/places/info-price") { _ ->
            ok(json("message" to "The price is the area's hourly price times the parking time."))
        }

        b.post("v2/user/parkings") { call -> createParking(call, call.user()) }

        b.get("v2/user/parkings/list") { call ->
            val user = call.user()
            val offset = call.param("offset")?.toIntOrNull() ?: 0
            val limit = call.param("limit")?.toIntOrNull() ?: 10
            val mine = inDates(call, parkingsOf(user).reversed())
            ok(json("parkings" to JsonArray().apply { mine.drop(offset).take(limit).forEach { add(withTimeLeft(it)) } },
                "total" to mine.size))
        }

        b.get("v2/user/parkings/stop/{parkingId}") { call ->
            val user = call.user()
            val parking = ownParking(user, call.path("parkingId")) ?: return@get fail("Parking not found")
            parking.addProperty("end_date", now())
            parking.addProperty("status", "stopped")
            ok(json("parking" to withTimeLeft(parking), "user" to CoreRoutes.publicUser(user)))
        }

        b.post("v1/user/parking/auto-extend") { call ->
            val user = call.user()
            val parking = ownParking(user, call.param("parking_id")) ?: return@post fail("Parking not found")
            parking.addProperty("auto_extend", call.param("auto_extend") == "true")
            ok(json("parking" to withTimeLeft(parking), "user" to CoreRoutes.publicUser(user)))
        }

        b.get("v1/user/parkings/details/{parkingId}") { call ->
            val user = call.user()
            val p = ownParking(user, call.path("parkingId")) ?: return@get fail("Parking not found")
            val place = p.getAsJsonObject("place")
            val area = place?.getAsJsonObject("area")
            ok(json("parking" to json("id" to p.str("id"), "city_name" to area?.getAsJsonObject("city")?.str("name"),
                "area_name" to area?.str("name"), "place_name" to place?.str("name"),
                "duration" to (p.num("end_date") - p.num("start_date")).toInt(), "car_number" to p.str("car_number"),
                "start_date" to p.num("start_date").toLong(), "end_date" to p.num("end_date").toLong(),
                "order_date" to p.num("start_date").toLong(), "amount" to p.num("price"), "total_amount" to p.num("price"),
                "user_email" to user.str("email"))))
        }

        b.get("v2/user/parkings/list/create-report") { call ->
            val user = call.user()
            val id = Backend.store.nextId()
            Backend.store.table("reports")[id] = json("id" to id, "user_id" to user.str("id"), "parkings" to parkingsOf(user).size,
                "lines" to parkingsOf(user).map { p ->
                    "${date.format(java.util.Date(p.num("start_date").toLong() * 1000))}  ${p.getAsJsonObject("place")?.str("name")}  " +
                        "${p.str("car_number")}  ${(p.num("end_date").toLong() - p.num("start_date").toLong()) / 60} min  ${p.num("price")} RON"
                })
            ok(json("url" to "${base(call)}v2/user/parkings/report/$id.pdf"))
        }

        // The report a user created: a PDF of the parkings it lists.
        b.get("v2/user/parkings/report/{file}") { call ->
            val report = Backend.store.table("reports")[call.path("file").removeSuffix(".pdf")] ?: return@get fail("Report not found", 404)
            pdf(listOf("Parking history (${report.num("parkings").toInt()} parkings)") + report.getAsJsonArray("lines").map { it.asString })
        }

        b.post("v1/parking/sms/create") { call ->
            val user = call.user()
            val place = place(call.param("place_id")) ?: return@post fail("Place not found")
            val sms = place.getAsJsonObject("area").getAsJsonObject("sms") ?: return@post fail("This place takes no SMS payment")
            val duration = call.param("duration")?.toLongOrNull() ?: 3600L
            val option = options(place).map { it.asJsonObject }.firstOrNull { it.str("id") == call.param("payment_option_id") }
            val id = Backend.store.nextId()
            Backend.store.table("sms_parkings")[id] = json("id" to id, "user_id" to user.str("id"),
                "place_id" to place.str("id"), "car_number" to call.param("car_number"), "duration" to duration,
                "price" to (option?.num("price") ?: round(sms.num("price") * duration / 3600.0)),
                "latitude" to call.param("latitude"), "longitude" to call.param("longitude"))
            // The parking waits for the app's confirmation that the SMS went out.
            ok(json("parking" to json("id" to id), "parkingId" to id.toInt(), "user" to CoreRoutes.publicUser(user),
                "sms_config" to json("provider_phone_number" to sms.str("provider_phone_number"),
                    "message_format" to "${place.str("parking_code")} ${call.param("car_number")}")))
        }

        b.post("v1/parking/sms/confirm") { call ->
            val user = call.user()
            val sms = Backend.store.table("sms_parkings").remove(call.param("parking_id") ?: "")
                ?: return@post fail("Parking not found")
            if (call.param("success") != "true") return@post ok(json("user" to CoreRoutes.publicUser(user)))
            val place = place(sms.str("place_id"))!!
            val parking = newParking(user, place, sms.str("car_number"), sms.num("duration").toLong(),
                sms.num("latitude"), sms.num("longitude"), sms.num("price"), "sms", false)
            ok(json("parking" to withTimeLeft(parking), "user" to CoreRoutes.publicUser(user), "parkingId" to parking.str("id")!!.toInt()))
        }

        b.post("v2/parking/book/calculate-price") { call ->
            val place = place(call.param("place_id")) ?: return@post fail("Place not found")
            ok(json("price" to bookPrice(place, call.param("start_date"), call.param("end_date"), call.param("car_type"))))
        }

        b.get("v2/parking/book/display-prices") { call ->
            val place = place(call.param("place_id"))
            val area = place?.getAsJsonObject("area")
            Reply(200, "<html><body><h3>${place?.str("name") ?: ""}</h3><p>${area?.num("price") ?: 0.0} RON / h</p></body></html>",
                "text/html; charset=utf-8")
        }

        b.post("v3/parking/book/create") { call ->
            val user = call.user()
            val place = place(call.param("place_id")) ?: return@post fail("Place not found")
            val start = call.param("start_date")?.toLongOrNull() ?: now()
            val end = call.param("end_date")?.toLongOrNull() ?: (start + 86400)
            val price = bookPrice(place, start.toString(), end.toString(), call.param("car_type"))
            val order = json("kind" to "booking", "user_id" to user.str("id"), "place_id" to place.str("id"),
                "car_number" to call.param("car_number"), "start_date" to start, "end_date" to end, "price" to price,
                "latitude" to call.param("latitude"), "longitude" to call.param("longitude"),
                "passengers" to call.param("passengers"), "card_id" to call.param("card_id"))
            if (call.param("payment_type") == "credit") {
                if (user.num("credit") < price) return@post fail("Insufficient credits")
                user.addProperty("credit", round(user.num("credit") - price))
                ok(json("parking" to withTimeLeft(startOrder(user, order)), "user" to CoreRoutes.publicUser(user)))
            } else cardPage(call, user, order)
        }

        b.get("v1/subscription/list/{limit}/{offset}") { call ->
            val user = call.user()
            val offset = call.path("offset").toIntOrNull() ?: 0
            val limit = call.path("limit").toIntOrNull() ?: 10
            val mine = inDates(call, Backend.store.table("subscriptions").values.filter { it.str("user_id") == user.str("id") }.reversed())
            ok(json("subscriptions" to JsonArray().apply { mine.drop(offset).take(limit).forEach { add(it) } }))
        }

        b.post("v1/feedback/parking/save") { call ->
            val user = call.user()
            val id = Backend.store.nextId()
            Backend.store.table("feedback")[id] = json("id" to id, "user_id" to user.str("id"), "rating" to call.param("rating"),
                "comments" to call.param("comments"), "parking_id" to call.param("parking_id"))
            ok()
        }

        // The card payment page: unpaid, closing it leaves no parking; it looks again every 5 s, and once paid (by a
        // test's call of its address + "/pay") it leads back to the app's return address.
        b.get("v1/payment/card/{orderId}") { call ->
            val order = Backend.store.table("card_payments")[call.path("orderId")] ?: return@get fail("Payment not found")
            paymentPage("Card payment", "${order.num("price")} RON", order.str("status"), RETURN_URL)
        }

        // Only a test's own call pays a card order (the card's number and expiry "MM/YY" as the page takes them, unless
        // the order was made with a saved card or through Revolut); the parking, booking or subscription then starts.
        b.post("v1/payment/card/{orderId}/pay") { call ->
            val order = Backend.store.table("card_payments")[call.path("orderId")] ?: return@post fail("Payment not found")
            if (order.str("status") == "paid") return@post fail("Already paid")
            val user = Backend.store.users[order.str("user_id")] ?: return@post fail("User not found")
            val cardNumber = call.param("card_number")?.filter { it.isDigit() }?.takeIf { it.length >= 12 }
            if (cardNumber == null && order.str("card_id") == null && order.str("payment_type") != "revolut") return@post fail("Enter the card number")
            ok(pay(call, user, order, cardNumber, call.param("expiry_date")).apply { addProperty("return_URL", RETURN_URL) })
        }

        // The payment provider tells the backend that a Revolut order (by its public id) was paid.
        b.post("v1/payment/revolut/notify") { call ->
            val order = Backend.store.table("card_payments")[call.param("order_token")?.removePrefix("order-") ?: ""]
                ?.takeIf { it.str("payment_type") == "revolut" } ?: return@post fail("Payment not found")
            if (order.str("status") == "paid") return@post fail("Already paid")
            val user = Backend.store.users[order.str("user_id")] ?: return@post fail("User not found")
            ok(pay(call, user, order, null, null))
        }
    }

    private fun createParking(call: Call, user: JsonObject): Reply {
        val duration = call.param("duration")?.toLongOrNull() ?: 0L
        val type = call.param("payment_type") ?: "credit"
        val extended = call.param("parking_id")?.takeIf { it.isNotEmpty() }?.let { ownParking(user, it) ?: return fail("Parking not found") }
        val place = extended?.getAsJsonObject("place") ?: place(call.param("place_id")) ?: return fail("Place not found")
        val option = options(place).map { it.asJsonObject }.firstOrNull { it.str("id") == call.param("payment_option_id") }
        val optionType = option?.str("payment_type")
        val hours = duration / 3600.0
        val area = place.getAsJsonObject("area")
        val subscription = option?.str("action_type") == "subscription"
        val carNumber = call.param("car_number") ?: user.str("default_car_number")
        val fleetId = call.param("fleet_id")?.takeIf { it.isNotEmpty() }
        val order = json("kind" to if (subscription) "subscription" else "parking", "user_id" to user.str("id"), "place_id" to place.str("id"),
            "parking_id" to extended?.str("id"), "car_number" to carNumber, "name" to option?.str("name"),
            "duration" to if (subscription) option!!.num("duration").toLong() else duration, "latitude" to call.param("latitude"),
            "longitude" to call.param("longitude"), "auto_extend" to (call.param("auto_extend") == "true"), "card_id" to call.param("card_id"))
        return when {
            optionType == "free" -> {
                order.addProperty("price", 0.0); order.addProperty("payment_type", "free")
                ok(paid(user, order))
            }
            fleetId != null -> {
                // A fleet car parks on the fleet's account: the user's credits stay as they are.
                val car = user.getAsJsonArray("user_cars")?.map { it.asJsonObject }?.firstOrNull { it.str("car_number") == carNumber }
                if (car?.get("fleet")?.takeIf { it.isJsonObject }?.asJsonObject?.str("id") != fleetId) return fail("The car is not in this fleet")
                order.addProperty("price", option?.num("price") ?: round(area.num("credit_price") * hours))
                order.addProperty("payment_type", "credit"); order.addProperty("fleet_id", fleetId)
                ok(paid(user, order))
            }
            type == "credit" -> {
                val price = option?.takeIf { it.str("payment_type") == "credit" }?.num("price") ?: round(area.num("credit_price") * hours)
                if (user.num("credit") < price) return fail("Insufficient credits")
                user.addProperty("credit", round(user.num("credit") - price))
                order.addProperty("price", price); order.addProperty("payment_type", "credit")
                ok(paid(user, order))
            }
            !call.param("google_pay_token").isNullOrEmpty() -> {
                // The token comes from the Google Pay stand-in only when its sheet was paid.
                order.addProperty("price", cardPrice(option, area, hours)); order.addProperty("payment_type", type)
                ok(paid(user, order).also { AccountRoutes.issueInvoice(user, order.num("price"), description(order), base(call)) })
            }
            else -> {
                order.addProperty("price", cardPrice(option, area, hours))
                order.addProperty("payment_type", if (call.param("payment_processor") == "revolut") "revolut" else type)
                cardPage(call, user, order)
            }
        }
    }

    /** A payment page that looks again every 5 s (at [again], else itself) and, once paid, leads back to the app's [returnUrl]. */
    internal fun paymentPage(title: String, text: String, status: String?, returnUrl: String, again: String? = null): Reply {
        val refresh = if (status == "paid") "0;url=$returnUrl" else "5" + (again?.let { ";url=$it" } ?: "")
        return Reply(200, "<html><head><meta http-equiv=\"refresh\" content=\"$refresh\"></head><body><h3>$title</h3><p>$text</p>" +
            "<p>Status: $status</p></body></html>", "text/html; charset=utf-8")
    }

    private fun cardPrice(option: JsonObject?, area: JsonObject, hours: Double) =
        option?.takeIf { it.str("payment_type") == "card" }?.num("price") ?: round(area.num("price") * hours)

    /** Pays a pending card (or Revolut) order: saves the card it was paid with, issues its invoice and starts it. */
    private fun pay(call: Call, user: JsonObject, order: JsonObject, cardNumber: String?, expiry: String?): JsonObject {
        order.addProperty("status", "paid")
        if (cardNumber != null && order.str("card_id") == null) AccountRoutes.saveCard(user, cardNumber, expiry)
        AccountRoutes.issueInvoice(user, order.num("price"), description(order), base(call))
        return paid(user, order)
    }

    /** What a paid order gives: its subscription, or its parking or booking (started or extended); with the user. */
    private fun paid(user: JsonObject, order: JsonObject): JsonObject =
        if (order.str("kind") == "subscription") json("subscription" to newSubscription(user, order), "user" to CoreRoutes.publicUser(user))
        else json("parking" to withTimeLeft(startOrder(user, order).apply { order.str("fleet_id")?.let { addProperty("fleet_id", it) } }),
            "user" to CoreRoutes.publicUser(user))

    /** A parking subscription of the order's place's area for its car, from now on; also in the user's subscriptions. */
    private fun newSubscription(user: JsonObject, order: JsonObject): JsonObject {
        val area = place(order.str("place_id"))!!.getAsJsonObject("area")
        val areaRef = json("id" to area.str("id"), "name" to area.str("name"))
        val id = Backend.store.nextId()
        val start = now()
        val subscription = json("id" to id, "name" to "${area.str("name")} ${order.str("name")}", "car_number" to order.str("car_number"),
            "duration" to order.num("duration").toLong(), "start_date" to start, "end_date" to start + order.num("duration").toLong(),
            "price" to order.num("price"), "payment_type" to order.str("payment_type"), "area" to areaRef,
            "areas" to JsonArray().apply { add(areaRef) }, "status" to "active", "payment_status" to "paid")
        (user.getAsJsonArray("subscriptions") ?: JsonArray().also { user.add("subscriptions", it) }).add(subscription.deepCopy())
        Backend.store.table("subscriptions")[id] = subscription.deepCopy().apply { addProperty("user_id", user.str("id")) }
        return subscription
    }

    /** The invoice's line for a paid order. */
    private fun description(order: JsonObject): String {
        val place = place(order.str("place_id"))?.str("name")
        return when (order.str("kind")) {
            "subscription" -> "Parking subscription ${order.str("name")}, $place, ${order.str("car_number")}"
            "booking" -> "Booking $place, ${order.str("car_number")}"
            else -> "Parking $place, ${order.num("duration").toLong() / 60} min, ${order.str("car_number")}"
        }
    }

    private fun base(call: Call) = "http://${call.exchange.requestHeaders.getFirst("Host")}/api/"

    /** A card (or Revolut) order waits, unpaid, on its payment page; no parking is made. */
    private fun cardPage(call: Call, user: JsonObject, order: JsonObject): Reply {
        val id = Backend.store.nextId()
        order.addProperty("id", id); order.addProperty("status", "pending")
        Backend.store.table("card_payments")[id] = order
        return ok(json("paymentUrl" to "${base(call)}v1/payment/card/$id", "return_URL" to "amparcat://parking/",
            "paymentExtraData" to Backend.gson.toJson(json("public_id" to "order-$id")), "user" to CoreRoutes.publicUser(user)))
    }

    /** Starts (or extends) the parking or booking of a paid order. */
    private fun startOrder(user: JsonObject, order: JsonObject): JsonObject {
        val place = place(order.str("place_id"))!!
        order.str("parking_id")?.let { id ->
            ownParking(user, id)?.let { p ->
                p.addProperty("end_date", maxOf(p.num("end_date").toLong(), now()) + order.num("duration").toLong())
                p.addProperty("price", round(p.num("price") + order.num("price")))
                return p
            }
        }
        return if (order.str("kind") == "booking")
            newParking(user, place, order.str("car_number"), order.num("end_date").toLong() - order.num("start_date").toLong(),
                order.num("latitude"), order.num("longitude"), order.num("price"), order.str("payment_type") ?: "card",
                false, order.num("start_date").toLong())
        else newParking(user, place, order.str("car_number"), order.num("duration").toLong(), order.num("latitude"),
            order.num("longitude"), order.num("price"), order.str("payment_type") ?: "card", order.get("auto_extend")?.asBoolean == true)
    }

    private fun newParking(user: JsonObject, place: JsonObject, carNumber: String?, duration: Long, lat: Double, lng: Double,
                           price: Double, paymentType: String, autoExtend: Boolean, start: Long = now()): JsonObject {
        val id = Backend.store.nextId()
        val p = json("id" to id, "user_id" to user.str("id"), "car_number" to carNumber, "place" to place,
            "start_date" to start, "end_date" to start + duration, "latitude" to lat, "longitude" to lng,
            "price" to price, "credit_price" to if (paymentType == "credit") price else 0.0, "payment_type" to paymentType,
            "status" to "active", "bundle" to false, "auto_extend" to autoExtend)
        Backend.store.table("parkings")[id] = p
        return p
    }

    /** The stored parking with its current state (active, seconds left). */
    private fun withTimeLeft(p: JsonObject): JsonObject {
        val left = p.num("end_date").toLong() - now()
        return p.deepCopy().apply {
            remove("user_id"); addProperty("is_active", left > 0 && p.str("status") == "active"); addProperty("sec_left", maxOf(left, 0))
        }
    }

    /**
     * Payment options of the place's area: credits and card for 1, 2 and 4 times the minimum time; where the area
     * offers them, a free time ("free_duration", seconds), SMS ("sms": its number and hourly price in EUR) and a
     * subscription ("subscription": days, price and credit price).
     */
    private fun options(place: JsonObject): JsonArray {
        val area = place.getAsJsonObject("area")
        val step = maxOf(area.num("min_duration").toLong(), 30L) * 60
        val list = JsonArray()
        val free = area.num("free_duration").toLong()
        if (free > 0) list.add(json("id" to "${place.str("id")}-free-$free", "name" to "${free / 60} min", "price" to 0.0,
            "display_price" to "0 RON", "payment_type" to "free", "duration" to free, "action_type" to "parking",
            "message" to "Parking is free here for ${free / 60} minutes"))
        val sms = area.getAsJsonObject("sms")
        for (k in listOf(1, 2, 4)) {
            val seconds = step * k
            for ((type, priceKey) in listOf("credit" to "credit_price", "card" to "price")) {
                val price = round(area.num(priceKey) * seconds / 3600.0)
                list.add(json("id" to "${place.str("id")}-$type-$seconds", "name" to "${seconds / 60} min",
                    "price" to price, "display_price" to "$price ${if (type == "credit") "CRD" else "RON"}",
                    "payment_type" to type, "duration" to seconds, "action_type" to "parking"))
            }
            if (sms != null) {
                val price = round(sms.num("price") * seconds / 3600.0)
                list.add(json("id" to "${place.str("id")}-sms-$seconds", "name" to "${seconds / 60} min", "price" to price,
                    "display_price" to "$price EUR", "payment_type" to "sms", "duration" to seconds, "action_type" to "parking",
                    "sms_config" to json("info_text" to "The app sends an SMS to ${sms.str("provider_phone_number")} with the place's code and your car number",
                        "provider_phone_number" to sms.str("provider_phone_number"))))
            }
        }
        area.getAsJsonObject("subscription")?.let { subscription ->
            val seconds = subscription.num("days").toLong() * 86400
            for ((type, priceKey) in listOf("credit" to "credit_price", "card" to "price")) {
                val price = subscription.num(priceKey)
                list.add(json("id" to "${place.str("id")}-subscription-$type-$seconds", "name" to "${seconds / 86400} days",
                    "price" to price, "display_price" to "$price ${if (type == "credit") "CRD" else "RON"}",
                    "payment_type" to type, "duration" to seconds, "action_type" to "subscription"))
            }
        }
        return list
    }

    private fun bookPrice(place: JsonObject, start: String?, end: String?, carType: String?): Double {
        val s = start?.toLongOrNull() ?: now()
        val e = end?.toLongOrNull() ?: (s + 86400)
        val van = if (carType == "2") 1.5 else 1.0
        return round(place.getAsJsonObject("area").num("price") * maxOf(e - s, 0) / 3600.0 * van)
    }

    private fun places(): List<JsonObject> = Backend.store.reference.getAsJsonArray("places")?.map { it.asJsonObject } ?: emptyList()
    private fun place(id: String?): JsonObject? = places().firstOrNull { it.str("id") == id }
    private fun parkingsOf(user: JsonObject) = Backend.store.table("parkings").values.filter { it.str("user_id") == user.str("id") }
    private fun ownParking(user: JsonObject, id: String?) = Backend.store.table("parkings")[id ?: ""]?.takeIf { it.str("user_id") == user.str("id") }
    private fun now() = System.currentTimeMillis() / 1000

    /** Of [items] (newest first), those whose start lies within the query's fromDate and untilDate, when given (history pages). */
    private fun inDates(call: Call, items: List<JsonObject>): List<JsonObject> {
        val format = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", java.util.Locale.US)
        val from = call.param("fromDate")?.let { format.parse(it).time / 1000 } ?: Long.MIN_VALUE
        val until = call.param("untilDate")?.let { format.parse(it).time / 1000 } ?: Long.MAX_VALUE
        return items.filter { it.num("start_date").toLong() in from..until }
    }
    private fun round(v: Double) = Math.round(v * 100) / 100.0

    private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = 6371000.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
        return 2 * r * Math.asin(Math.sqrt(a))
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.num(key: String): Double = get(key)?.takeIf { !it.isJsonNull }?.asString?.toDoubleOrNull() ?: 0.0
}
