package com.talnetix.amparcat.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Backend stand-in routes of the parking part: places (around a position, by name, details with the payment
 * options of the place's area, prices), parkings (create with credits / free / Google Pay token, extend, stop,
 * auto-extend, list, details, report), SMS parkings, bookings, parking subscriptions, feedback, and the card
 * payment page. Places, areas and their prices are the reference data (data/places.json); parkings, bookings,
 * pending card payments and feedback are kept in the store ("parkings", "card_payments", "sms_parkings",
 * "subscriptions", "feedback").
 *
 * Card payments answer unpaid: a card order gets a payment page (v1/payment/card/{id}) and no parking. Only a
 * test's own call of POST v1/payment/card/{id}/pay pays it, which then starts the parking.
 */
object ParkingRoutes : Routes {
    private const val NEAR_METERS = 5000.0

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
            val mine = parkingsOf(user).reversed()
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
            Backend.store.table("reports")[id] = json("id" to id, "user_id" to user.str("id"), "parkings" to parkingsOf(user).size)
            ok(json("url" to "reports/$id.csv"))
        }

        b.post("v1/parking/sms/create") { call ->
            val user = call.user()
            val place = place(call.param("place_id")) ?: return@post fail("Place not found")
            val id = Backend.store.nextId()
            Backend.store.table("sms_parkings")[id] = json("id" to id, "user_id" to user.str("id"),
                "place_id" to place.str("id"), "car_number" to call.param("car_number"),
                "duration" to (call.param("duration")?.toLongOrNull() ?: 3600L),
                "latitude" to call.param("latitude"), "longitude" to call.param("longitude"))
            ok(json("parkingId" to id.toInt(), "user" to CoreRoutes.publicUser(user),
                "sms_config" to json("number" to "7420", "message" to "${place.str("parking_code")} ${call.param("car_number")}")))
        }

        b.post("v1/parking/sms/confirm") { call ->
            val user = call.user()
            val sms = Backend.store.table("sms_parkings").remove(call.param("parking_id") ?: "")
                ?: return@post fail("Parking not found")
            if (call.param("success") != "true") return@post ok(json("user" to CoreRoutes.publicUser(user)))
            val place = place(sms.str("place_id"))!!
            val parking = newParking(user, place, sms.str("car_number"), sms.num("duration").toLong(),
                sms.num("latitude"), sms.num("longitude"), round(place.getAsJsonObject("area").num("price") * sms.num("duration") / 3600), "sms", false)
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
                "passengers" to call.param("passengers"))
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
            val mine = Backend.store.table("subscriptions").values.filter { it.str("user_id") == user.str("id") }
            ok(json("subscriptions" to JsonArray().apply { mine.drop(offset).take(limit).forEach { add(it) } }))
        }

        b.post("v1/feedback/parking/save") { call ->
            val user = call.user()
            val id = Backend.store.nextId()
            Backend.store.table("feedback")[id] = json("id" to id, "user_id" to user.str("id"), "rating" to call.param("rating"),
                "comments" to call.param("comments"), "parking_id" to call.param("parking_id"))
            ok()
        }

        // The card payment page: it takes no card here (unpaid); closing it leaves no parking.
        b.get("v1/payment/card/{orderId}") { call ->
            val order = Backend.store.table("card_payments")[call.path("orderId")] ?: return@get fail("Payment not found")
            Reply(200, "<html><body><h3>Card payment</h3><p>${order.num("price")} RON</p><p>Status: ${order.str("status")}</p></body></html>",
                "text/html; charset=utf-8")
        }

        // Only a test's own call pays a card order; the parking (or booking) then starts.
        b.post("v1/payment/card/{orderId}/pay") { call ->
            val order = Backend.store.table("card_payments")[call.path("orderId")] ?: return@post fail("Payment not found")
            if (order.str("status") == "paid") return@post fail("Already paid")
            order.addProperty("status", "paid")
            val user = Backend.store.users[order.str("user_id")] ?: return@post fail("User not found")
            ok(json("parking" to withTimeLeft(startOrder(user, order)), "return_URL" to "amparcat://parking/success"))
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
        val order = json("kind" to "parking", "user_id" to user.str("id"), "place_id" to place.str("id"),
            "parking_id" to extended?.str("id"), "car_number" to (call.param("car_number") ?: user.str("default_car_number")),
            "duration" to duration, "latitude" to call.param("latitude"), "longitude" to call.param("longitude"),
            "auto_extend" to (call.param("auto_extend") == "true"))
        return when {
            optionType == "free" -> {
                order.addProperty("price", 0.0); order.addProperty("payment_type", "free")
                ok(json("parking" to withTimeLeft(startOrder(user, order)), "user" to CoreRoutes.publicUser(user)))
            }
            type == "credit" -> {
                val price = option?.takeIf { it.str("payment_type") == "credit" }?.num("price") ?: round(area.num("credit_price") * hours)
                if (user.num("credit") < price) return fail("Insufficient credits")
                user.addProperty("credit", round(user.num("credit") - price))
                order.addProperty("price", price); order.addProperty("payment_type", "credit")
                ok(json("parking" to withTimeLeft(startOrder(user, order)), "user" to CoreRoutes.publicUser(user)))
            }
            !call.param("google_pay_token").isNullOrEmpty() -> {
                // The token comes from the Google Pay stand-in only when its sheet was paid.
                order.addProperty("price", round(area.num("price") * hours)); order.addProperty("payment_type", type)
                ok(json("parking" to withTimeLeft(startOrder(user, order)), "user" to CoreRoutes.publicUser(user)))
            }
            else -> {
                order.addProperty("price", round(area.num("price") * hours)); order.addProperty("payment_type", type)
                cardPage(call, user, order)
            }
        }
    }

    /** A card (or Revolut) order waits, unpaid, on its payment page; no parking is made. */
    private fun cardPage(call: Call, user: JsonObject, order: JsonObject): Reply {
        val id = Backend.store.nextId()
        order.addProperty("id", id); order.addProperty("status", "pending")
        Backend.store.table("card_payments")[id] = order
        val base = "http://${call.exchange.requestHeaders.getFirst("Host")}/api/"
        return ok(json("paymentUrl" to "${base}v1/payment/card/$id", "return_URL" to "amparcat://parking/",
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

    /** Payment options of the place's area: credits and card for 1, 2 and 4 times the minimum time, and free. */
    private fun options(place: JsonObject): JsonArray {
        val area = place.getAsJsonObject("area")
        val step = maxOf(area.num("min_duration").toLong(), 30L) * 60
        val list = JsonArray()
        for (k in listOf(1, 2, 4)) {
            val seconds = step * k
            for ((type, priceKey) in listOf("credit" to "credit_price", "card" to "price")) {
                val price = round(area.num(priceKey) * seconds / 3600.0)
                list.add(json("id" to "${place.str("id")}-$type-$seconds", "name" to "${seconds / 60} min",
                    "price" to price, "display_price" to "$price ${if (type == "credit") "CRD" else "RON"}",
                    "payment_type" to type, "duration" to seconds, "action_type" to "parking"))
            }
        }
        return list
    }

    private fun bookPrice(place: JsonObject, start: String?, end: String?, carType: String?): Double {
        val s = start?.toLongOrNull() ?: now()
        val e = end?.toLongOrNull() ?: (s + 86400)
        val van = if (carType == "1") 1.5 else 1.0
        return round(place.getAsJsonObject("area").num("price") * maxOf(e - s, 0) / 3600.0 * van)
    }

    private fun places(): List<JsonObject> = Backend.store.reference.getAsJsonArray("places")?.map { it.asJsonObject } ?: emptyList()
    private fun place(id: String?): JsonObject? = places().firstOrNull { it.str("id") == id }
    private fun parkingsOf(user: JsonObject) = Backend.store.table("parkings").values.filter { it.str("user_id") == user.str("id") }
    private fun ownParking(user: JsonObject, id: String?) = Backend.store.table("parkings")[id ?: ""]?.takeIf { it.str("user_id") == user.str("id") }
    private fun now() = System.currentTimeMillis() / 1000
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
