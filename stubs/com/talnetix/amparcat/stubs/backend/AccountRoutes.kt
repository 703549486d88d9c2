package com.talnetix.amparcat.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Stand-in for the account part of the app's backend (sync/AmParcatApi.java): the user's edits (cars, cards,
 * billing data, password, auto extend/parking, reminder interval), phone number with an SMS code, car and
 * notification settings, notification options, subscription details, menu, administrative messages, data policies,
 * data recovery, account deletion, car and user documents with their uploaded files, penalty points and the
 * driving licence. It works on the session user's JSON (the AppUser shape) and tables of [Backend.store];
 * fixed reference data (menu rows, messages, policies, driving schools, default options) is data/account.json.
 * An SMS code is not sent anywhere: it is kept in the table "sms_codes" (by user id), where a test reads it.
 */
object AccountRoutes : Routes {
    private val store get() = Backend.store
    private val random = Random()
    private val dateTime get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    private val backendDate get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)

    @Volatile
    private var reference: JsonObject? = null

    /** data/account.json, read once. */
    fun reference(): JsonObject = reference ?: run {
        val rel = "com/talnetix/amparcat/stubs/backend/data/account.json"
        val file = listOf(File("stubs/$rel"), File(System.getProperty("amparcat.stubs.dir", "stubs"), rel)).firstOrNull { it.isFile }
        (file?.let { JsonParser.parseString(it.readText()).asJsonObject } ?: JsonObject()).also { reference = it }
    }

    private fun refList(name: String): List<JsonObject> = reference().getAsJsonArray(name)?.map { it.asJsonObject.deepCopy() } ?: listOf()

    private fun JsonObject.list(name: String): JsonArray =
        (get(name)?.takeIf { it.isJsonArray }?.asJsonArray) ?: JsonArray().also { add(name, it) }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject.userId() = str("id") ?: ""

    private fun userOk(user: JsonObject) = ok(json("user" to CoreRoutes.publicUser(user)))

    private fun bool(v: String?) = v == "true" || v == "1"

    /** Rows of a table that belong to the user. */
    private fun rowsOf(table: String, user: JsonObject) = store.table(table).values.filter { it.str("user_id") == user.userId() }

    private fun page(items: List<JsonElement>, offset: Int, limit: Int): JsonArray =
        JsonArray().apply { items.drop(offset.coerceAtLeast(0)).take(if (limit > 0) limit else items.size).forEach { add(it) } }

    override fun register(b: Backend) {
        // ----- user edits: one route whose fields tell the change -----
        b.post("v1/user/edit") { call -> edit(call, call.user()) }
        b.post("v1/user/settings/notifications") { call ->
            val user = call.user()
            user.add("notification_settings", json("via_email" to bool(call.param("via_email")),
                "via_push" to bool(call.param("via_push")), "via_sms" to bool(call.param("via_sms"))))
            userOk(user)
        }
        b.get("v1/user/delete") { call ->
            val user = call.user()
            store.users.remove(user.userId())
            store.sessions.entries.removeIf { it.value == user.userId() }
            ok()
        }

        // ----- cars -----
        b.post("v2/user/car/add-or-edit") { call ->
            val user = call.user()
            val body = call.json()
            val number = body.str("car_number")?.trim()?.uppercase()
            if (number.isNullOrEmpty()) return@post fail("Enter the car number")
            val cars = user.list("user_cars")
            val car = cars.map { it.asJsonObject }.firstOrNull {
                it.str("car_number") == number || (body.str("uuid") != null && it.str("pago_u_u_i_d") == body.str("uuid"))
            } ?: newCar(cars, number)
            car.addProperty("car_number", number)
            body.str("vehicle_identification_number")?.let { car.addProperty("vehicle_identification_number", it) }
            body.get("pago_object")?.let { car.add("pago_object", it) }
            body.str("uuid")?.let { car.addProperty("pago_u_u_i_d", it) }
            if (body.get("is_default")?.takeIf { !it.isJsonNull }?.asBoolean == true) setDefaultCar(user, number)
            userOk(user)
        }
        b.post("v2/user/car/edit") { call ->
            val user = call.user()
            val car = findCar(user, call.param("car_number")) ?: return@post fail("Car not found")
            val models = formOptions("carBrands").flatMap { it.getAsJsonArray("car_models")?.map { m -> m.asJsonObject } ?: listOf() }
            call.param("car_type_id")?.let { car.add("car_type", json("id" to it, "name" to formName(formOptions("carTypes"), it))) }
            call.param("engine_type_id")?.let { car.add("engine_type", json("id" to it, "name" to formName(formOptions("engineTypes"), it))) }
            call.param("car_brand_id")?.let { car.add("car_brand", json("id" to it, "name" to formName(formOptions("carBrands"), it))) }
            call.param("car_model_id")?.let { car.add("car_model", json("id" to it, "name" to formName(models, it))) }
            call.param("vehicle_identification_number")?.let { car.addProperty("vehicle_identification_number", it) }
            if (call.param("notification_settings_via_email") != null || call.param("notification_settings_via_push") != null ||
                call.param("notification_settings_via_sms") != null) {
                car.add("notification_settings", json("via_email" to bool(call.param("notification_settings_via_email")),
                    "via_push" to bool(call.param("notification_settings_via_push")), "via_sms" to bool(call.param("notification_settings_via_sms"))))
            }
            if (bool(call.param("is_default"))) setDefaultCar(user, car.str("car_number"))
            userOk(user)
        }
        // The car screen's lists (types, engines, brands with their models): reference data.
        b.get("v2/user/car/form-options") { call ->
            call.user()
            ok(reference().getAsJsonObject("car_form_options") ?: JsonObject())
        }
        b.post("v2/user/car/report") { call ->
            val user = call.user()
            val id = store.nextId()
            store.table("car_reports")[id] = json("id" to id, "user_id" to user.userId(),
                "csv" to "car_number,is_default\n" + user.list("user_cars").joinToString("") {
                    val c = it.asJsonObject; "${c.str("car_number")},${c.get("is_default")}\n"
                })
            ok(json("url" to "${Backend.start()}v2/user/car/report/$id"))
        }
        b.get("v2/user/car/report/{id}") { call ->
            val report = store.table("car_reports")[call.path("id")] ?: return@get fail("Not found", 404)
            Reply(200, report.str("csv") ?: "", "text/csv; charset=utf-8")
        }

        // ----- phone number: the code is kept in "sms_codes" -----
        b.post("v1/user/phone-number") { call ->
            val user = call.user()
            val phone = call.param("phone_number")?.trim() ?: ""
            if (!Regex("\\+?[0-9]{8,15}").matches(phone)) return@post fail("Invalid phone number")
            val code = (1000 + random.nextInt(9000)).toString()
            store.table("sms_codes")[user.userId()] = json("user_id" to user.userId(), "phone_number" to phone,
                "code" to code, "hash" to call.param("hash"))
            ok()
        }
        b.get("v1/user/phone-number/check") { call ->
            val user = call.user()
            val pending = store.table("sms_codes")[user.userId()]
            if (pending == null || pending.str("phone_number") != call.param("phone_number") || pending.str("code") != call.param("confirmation_code"))
                return@get fail("The code is not valid")
            store.table("sms_codes").remove(user.userId())
            user.addProperty("phone_number", pending.str("phone_number"))
            userOk(user)
        }
        b.delete("v1/user/phone-number/remove") { call ->
            val user = call.user()
            user.add("phone_number", JsonNull.INSTANCE)
            userOk(user)
        }

        // ----- notification options: the user's own list, first the reference defaults -----
        b.get("v1/user/notification-options") { call -> ok(json("options" to options(call.user()))) }
        b.post("v1/user/notification-options/update") { call ->
            val user = call.user()
            val current = options(user)
            for (o in call.json().getAsJsonArray("options") ?: JsonArray()) {
                val sent = o.asJsonObject
                current.map { it.asJsonObject }.firstOrNull { it.str("name") == sent.str("name") }?.add("value", sent.get("value"))
            }
            ok(json("options" to current))
        }

        // ----- a parking subscription's details (table "subscriptions", whose list ParkingRoutes answers) -----
        b.get("v1/subscription/{subscriptionId}") { call ->
            val sub = rowsOf("subscriptions", call.user()).firstOrNull { it.str("id") == call.path("subscriptionId") }
                ?: return@get fail("Subscription not found", 404)
            ok(json("subscription" to publicDoc(sub)))
        }

        // ----- menu rows and administrative messages (reference data; read state per user) -----
        b.get("v1/user_menu") { ok(json("items" to refList("user_menu"))) }
        b.get("v2/user/administrative-messages") { call ->
            val user = call.user()
            val messages = refList("administrative_messages").map { m -> m.apply { readState(user, this) } }
            ok(json("administrativeMessages" to page(messages, call.param("offset")?.toInt() ?: 0, call.param("limit")?.toInt() ?: 0)))
        }
        b.get("v2/user/count-administrative-messages") { call ->
            val user = call.user()
            ok(json("unreadCount" to refList("administrative_messages").count { readAt(user, it.str("id")) == null }))
        }
        b.post("v2/user/read-administrative-message/{id}") { call ->
            val user = call.user()
            val id = call.path("id")
            if (refList("administrative_messages").none { it.str("id") == id }) return@post fail("Message not found", 404)
            store.table("administrative_reads").getOrPut("${user.userId()}:$id") {
                json("user_id" to user.userId(), "message_id" to id, "read_at" to dateTime.format(Date()))
            }
            ok()
        }

        // ----- invoices: rows of table "invoices" with the user's id (written by the payment parts) -----
        b.get("user/invoices") { call ->
            val invoices = rowsOf("invoices", call.user()).reversed()
            ok(json("invoices" to page(invoices, call.param("offset")?.toInt() ?: 0, call.param("limit")?.toInt() ?: 0)))
        }
        b.get("user/invoices/{id}/pdf") { call ->
            val invoice = store.table("invoices")[call.path("id")] ?: return@get fail("Invoice not found", 404)
            pdf(listOf("Invoice ${invoice.str("series_name")} - ${invoice.str("number")}", "Issued: ${invoice.str("issue_date")}",
                invoice.str("description") ?: "", "Total: ${invoice.str("full_amount")} RON"))
        }
        b.get("user/invoices/{id}") { call ->
            val invoice = rowsOf("invoices", call.user()).firstOrNull { it.str("id") == call.path("id") }
                ?: return@get fail("Invoice not found", 404)
            ok(json("invoice" to invoice, "url" to invoice.str("invoice_url")))
        }

        // ----- data policies -----
        b.get("v1/data-policy-info") { ok(json("policies" to refList("data_policies"))) }
        b.get("v2/user/data-policy-info") { call ->
            val user = call.user()
            // Only the choices the user has made; a policy without one is not listed.
            val policies = refList("data_policies").mapNotNull { p ->
                val saved = store.table("user_policies")["${user.userId()}:${p.str("id")}"] ?: return@mapNotNull null
                json("id" to p.str("id"), "created_at" to saved.str("created_at"), "checked_at" to saved.str("checked_at"),
                    "is_checked" to (saved.get("is_checked")?.asBoolean ?: false), "policy" to p)
            }
            ok(json("policies" to policies))
        }
        b.post("v2/user/set-data-policy-info") { call ->
            val user = call.user()
            for (p in call.json().getAsJsonArray("policies") ?: JsonArray()) {
                val o = p.asJsonObject
                val id = o.str("id") ?: continue
                val now = dateTime.format(Date())
                val row = store.table("user_policies").getOrPut("${user.userId()}:$id") { json("user_id" to user.userId(), "created_at" to now) }
                row.addProperty("is_checked", o.get("isChecked")?.asBoolean ?: false)
                row.addProperty("checked_at", now)
            }
            ok()
        }

        // ----- data recovery -----
        // The session's (anonymous) user asks for a code sent to an e-mail address; whoever gives that address and
        // code later gets this user's session. The code is not mailed: it is kept in "recovery_codes".
        b.post("v1/account/recovery/code") { call ->
            val user = call.user()
            val email = call.param("email")?.trim()?.lowercase()
            if (email.isNullOrEmpty() || !email.contains('@')) return@post fail("Enter a valid e-mail address")
            store.table("recovery_codes")[email] = json("user_id" to user.userId(), "code" to (100000 + random.nextInt(900000)).toString())
            ok()
        }
        b.post("account/recover") { call ->
            val email = call.param("email")?.trim()?.lowercase() ?: ""
            val pending = store.table("recovery_codes")[email]
            if (pending == null || pending.str("code") != call.param("recoveryCode")) return@post fail("The code is not valid")
            store.table("recovery_codes").remove(email)
            val user = store.users[pending.str("user_id")] ?: return@post fail("No account with this e-mail address")
            ok(json("access_token" to store.openSession(user.userId()), "user" to CoreRoutes.publicUser(user)))
        }

        // ----- car and user documents, with their uploaded files -----
        b.get("v2/user/car/{car_number}/get-documents") { call ->
            val user = call.user()
            ok(json("documents" to rowsOf("car_documents", user).filter { it.str("car_number") == call.path("car_number") }.map { publicDoc(it) }))
        }
        b.post("v2/user/car/{car_number}/save-document") { call ->
            val user = call.user()
            findCar(user, call.path("car_number")) ?: return@post fail("Car not found")
            ok(json("document" to publicDoc(saveDocument("car_documents", user, call, call.path("car_number")))))
        }
        b.post("v2/user/car/{car_number}/upload-rca") { call ->
            val user = call.user()
            val car = findCar(user, call.path("car_number")) ?: return@post fail("Car not found")
            val file = call.files.values.firstOrNull() ?: return@post fail("Choose a file")
            car.addProperty("rca_file_id", saveMedia(user, file, call.param("rcaType") ?: "image/jpeg", "rca"))
            userOk(user)
        }
        b.get("v2/user/get-documents") { call -> ok(json("documents" to rowsOf("user_documents", call.user()).map { publicDoc(it) })) }
        b.post("v2/user/save-document") { call ->
            ok(json("document" to publicDoc(saveDocument("user_documents", call.user(), call, null))))
        }
        b.get("v2/media/{media_id}") { call ->
            val media = store.table("media")[call.path("media_id")]
            if (media == null || media.str("user_id") != call.user().userId()) return@get fail("File not found", 404)
            ok(json("url" to "${Backend.start()}v2/media/${media.str("id")}/file"))
        }

        // ----- penalty points and driving licence -----
        b.get("v1/penalty-points/status") { call -> ok(status(call.user())) }
        b.post("v1/penalty-points/add") { call ->
            val user = call.user()
            val points = call.param("points")?.toIntOrNull() ?: return@post fail("Enter the number of points")
            val id = store.nextId()
            val point = json("id" to id, "user_id" to user.userId(), "penalty_date" to call.param("penalty_date"), "points" to points,
                "notes" to (call.param("notes") ?: ""), "created_at" to backendDate.format(Date()))
            store.table("penalty_points")[id] = point
            action(user, "PenaltyPointAction", call.param("notes"), "penalty_point" to point)
            ok()
        }
        b.post("v1/penalty-points/edit") { call ->
            val user = call.user()
            val point = rowsOf("penalty_points", user).firstOrNull { it.str("id") == call.param("penalty_point_id") }
                ?: return@post fail("Penalty points not found")
            call.param("points")?.toIntOrNull()?.let { point.addProperty("points", it) }
            call.param("notes")?.let { point.addProperty("notes", it) }
            call.param("penalty_date")?.let { point.addProperty("penalty_date", it) }
            ok()
        }
        b.post("v1/penalty-points/delete") { call ->
            val user = call.user()
            val id = call.param("penalty_point_id")
            if (rowsOf("penalty_points", user).none { it.str("id") == id }) return@post fail("Penalty points not found")
            store.table("penalty_points").remove(id)
            store.table("penalty_actions").values.removeIf { it.getAsJsonObject("penalty_point")?.str("id") == id }
            ok()
        }
        b.get("v1/penalty-points/history") { call ->
            val actions = rowsOf("penalty_actions", call.user()).reversed()
            ok(json("actions" to page(actions, call.param("offset")?.toInt() ?: 0, call.param("limit")?.toInt() ?: 0)))
        }
        b.get("v1/driving/schools") { ok(json("schools" to refList("driving_schools"))) }
        b.post("v1/driving-license/suspend") { call ->
            val user = call.user()
            val days = call.param("suspended_days")?.toIntOrNull() ?: return@post fail("Enter the number of days")
            val id = store.nextId()
            val proofDays = if (bool(call.param("has_driving_proof"))) call.param("driving_proof_days")?.toIntOrNull() ?: 0 else 0
            val license = json("id" to id, "user_id" to user.userId(), "suspended_date" to call.param("suspended_date"),
                "activation_date" to null, "suspended_days" to days, "proofs" to JsonArray(), "proof_available_days" to proofDays)
            store.table("suspended_licenses")[id] = license
            // The points counted so far go with this suspension.
            rowsOf("penalty_points", user).filter { it.str("suspended_license_id") == null }.forEach { it.addProperty("suspended_license_id", id) }
            action(user, "SuspendLicenseAction", call.param("notes"), "license" to license)
            ok()
        }
        b.post("v1/driving-license/activate") { call ->
            val user = call.user()
            val license = rowsOf("suspended_licenses", user).firstOrNull { it.str("id") == call.param("driving_license_id") }
                ?: return@post fail("Driving licence not found")
            license.addProperty("activation_date", call.param("activation_date"))
            action(user, "ActivateLicenseAction", call.param("notes"), "license" to license)
            ok()
        }
        b.post("v1/driving-license/proof/add") { call ->
            val user = call.user()
            val license = rowsOf("suspended_licenses", user).firstOrNull { it.str("id") == call.param("driving_license_id") }
                ?: return@post fail("Driving licence not found")
            val days = call.param("driving_proof_days")?.toIntOrNull() ?: return@post fail("Enter the number of days")
            val received = call.param("received_at")?.let { runCatching { backendDate.parse(it) }.getOrNull() } ?: Date()
            val proof = json("id" to store.nextId(), "start_date" to dateTime.format(received), "days" to days)
            license.list("proofs").add(proof)
            license.addProperty("proof_available_days", (license.get("proof_available_days")?.asInt ?: 0) + days)
            action(user, "ExtendDrivingProofAction", call.param("notes"), "license" to license, "proof" to proof)
            ok()
        }
    }

    private fun edit(call: Call, user: JsonObject): Reply {
        val p = call.form + call.query
        val cars = user.list("user_cars")
        when {
            p.containsKey("remove_car_number") && p.containsKey("car_number") -> {
                val car = findCar(user, p["remove_car_number"]) ?: return fail("Car not found")
                val number = p["car_number"]!!.trim().uppercase()
                if (number.isEmpty()) return fail("Enter the car number")
                if (findCar(user, number) != null && number != car.str("car_number")) return fail("The car number is already saved")
                car.addProperty("car_number", number)
            }
            p.containsKey("remove_car_number") -> {
                val car = findCar(user, p["remove_car_number"]) ?: return fail("Car not found")
                cars.remove(car)
                if (car.get("is_default")?.asBoolean == true && cars.size() > 0) cars[0].asJsonObject.addProperty("is_default", true)
            }
            p.containsKey("car_number") -> {
                val number = p["car_number"]!!.trim().uppercase()
                if (number.isEmpty()) return fail("Enter the car number")
                if (findCar(user, number) != null) return fail("The car number is already saved")
                newCar(cars, number)
            }
            p.containsKey("default_car_number") -> {
                findCar(user, p["default_car_number"]) ?: return fail("Car not found")
                setDefaultCar(user, p["default_car_number"])
            }
            p.containsKey("remove_card") -> {
                val cards = user.list("mobil_pay_tokens")
                val card = cards.firstOrNull { it.asJsonObject.str("id") == p["card_id"] } ?: return fail("Card not found")
                cards.remove(card)
            }
            p.containsKey("default_card") -> {
                val cards = user.list("mobil_pay_tokens")
                if (cards.none { it.asJsonObject.str("id") == p["card_id"] }) return fail("Card not found")
                cards.forEach { it.asJsonObject.addProperty("is_default", it.asJsonObject.str("id") == p["card_id"]) }
            }
            p.containsKey("billing") -> {
                val billings = user.list("billings")
                val existing = billings.map { it.asJsonObject }.firstOrNull { p["id"] != null && it.str("id") == p["id"] }
                val billing = existing ?: JsonObject().also { it.addProperty("id", store.nextId()); billings.add(it) }
                for (key in listOf("first_name", "last_name", "email", "phone_number", "address", "city", "county", "customer_type",
                    "unique_registration_code", "company_name")) billing.addProperty(key, p[key] ?: "")
                billing.addProperty("receive_email_notifications", bool(p["receive_email_notifications"]))
                val isDefault = bool(p["is_default"])
                if (isDefault) billings.forEach { it.asJsonObject.addProperty("is_default", false) }
                billing.addProperty("is_default", isDefault)
            }
            p.containsKey("new_password") -> {
                val stored = user.str("password")
                if (stored != null && stored != p["old_password"]) return fail("The current password is wrong")
                if (p["new_password"].isNullOrEmpty() || p["new_password"] != p["confirm_new_password"]) return fail("The passwords differ")
                user.addProperty("password", p["new_password"])
            }
            p.containsKey("auto_extend") -> user.addProperty("auto_extend_parking", bool(p["auto_extend"]))
            p.containsKey("auto_parking") -> user.addProperty("auto_parking", bool(p["auto_parking"]))
            p.containsKey("auto_parking_agree") -> user.addProperty("agree_auto_parking", bool(p["auto_parking_agree"]))
            p.containsKey("notification_interval") -> user.addProperty("notification_interval", p["notification_interval"]!!.toInt())
            else -> return fail("Nothing to change")
        }
        return userOk(user)
    }

    private fun findCar(user: JsonObject, number: String?): JsonObject? =
        user.list("user_cars").map { it.asJsonObject }.firstOrNull { it.str("car_number").equals(number?.trim(), ignoreCase = true) }

    /** A new car; the first one is the default. A car number of a fleet (reference data) belongs to that fleet. */
    private fun newCar(cars: JsonArray, number: String): JsonObject =
        json("id" to store.nextId(), "car_number" to number, "date" to dateTime.format(Date()), "is_default" to (cars.size() == 0),
            "notification_settings" to json("via_email" to false, "via_push" to true, "via_sms" to false),
            "fleet" to refList("fleets").firstOrNull { f -> f.getAsJsonArray("car_numbers").any { it.asString == number } }
                ?.apply { remove("car_numbers") }).also { cars.add(it) }

    private fun formOptions(name: String): List<JsonObject> =
        reference().getAsJsonObject("car_form_options")?.getAsJsonArray(name)?.map { it.asJsonObject } ?: listOf()

    private fun formName(options: List<JsonObject>, id: String) = options.firstOrNull { it.str("id") == id }?.str("name") ?: id

    /**
     * Saves the card a paid card payment was made with (the number entered on the payment page) to the user's cards;
     * it is the default when the user has no default card. [expiry] is "MM/YY".
     */
    fun saveCard(user: JsonObject, cardNumber: String, expiry: String?): JsonObject {
        val cards = user.list("mobil_pay_tokens")
        // The token expires at the end of the card's last month.
        val expires = expiry?.split('/')?.takeIf { it.size == 2 }?.let { (month, year) ->
            val end = java.util.Calendar.getInstance()
            end.clear()
            end.set(2000 + year.trim().toInt(), month.trim().toInt(), 1)
            end.add(java.util.Calendar.SECOND, -1)
            dateTime.format(end.time)
        }
        return json("id" to store.nextId(), "is_default" to cards.none { it.asJsonObject.get("is_default")?.asBoolean == true },
            "username" to 0, "pan_masked" to "**** **** **** ${cardNumber.takeLast(4)}", "token_expiration_date" to expires,
            "system_payment" to "card").also { cards.add(it) }
    }

    /** Issues the invoice of a paid order (table "invoices"); its PDF is served at its invoice_url. */
    fun issueInvoice(user: JsonObject, amount: Double, description: String, base: String): JsonObject {
        val id = store.nextId()
        val number = rowsOf("invoices", user).size + 1
        return json("id" to id, "user_id" to user.userId(), "series_name" to "AP", "number" to "%05d".format(number),
            "type" to "invoice", "invoice_type" to "invoice", "company_name" to "AmParcat", "description" to description,
            "issue_date" to backendDate.format(Date()), "added_date" to backendDate.format(Date()), "full_amount" to amount,
            "invoice_url" to "${base}user/invoices/$id/pdf").also { store.table("invoices")[id] = it }
    }

    private fun setDefaultCar(user: JsonObject, number: String?) =
        user.list("user_cars").forEach { it.asJsonObject.addProperty("is_default", it.asJsonObject.str("car_number").equals(number, ignoreCase = true)) }

    private fun options(user: JsonObject): JsonArray =
        store.table("notification_options").getOrPut(user.userId()) {
            json("user_id" to user.userId(), "options" to JsonArray().apply { refList("notification_options").forEach { add(it) } })
        }.getAsJsonArray("options")

    private fun readAt(user: JsonObject, id: String?) = store.table("administrative_reads")["${user.userId()}:$id"]?.str("read_at")

    private fun readState(user: JsonObject, message: JsonObject) {
        val at = readAt(user, message.str("id"))
        message.addProperty("read", at != null)
        message.addProperty("readAt", at)
    }

    /** Keeps an uploaded file (bytes kept as ISO-8859-1 text) and returns its media id. */
    private fun saveMedia(user: JsonObject, bytes: ByteArray, mime: String, name: String): String {
        val id = store.nextId()
        store.table("media")[id] = json("id" to id, "user_id" to user.userId(), "mime_type" to mime, "name" to name,
            "size" to bytes.size, "data" to String(bytes, Charsets.ISO_8859_1))
        return id
    }

    /** Adds or replaces (same id, or same type of the same car) a document from the multipart fields and file. */
    private fun saveDocument(table: String, user: JsonObject, call: Call, carNumber: String?): JsonObject {
        val type = call.param("type") ?: throw HttpError(400, "The document type is missing")
        val rows = store.table(table)
        val doc = rows.values.firstOrNull {
            it.str("user_id") == user.userId() && it.str("car_number") == carNumber &&
                (if (call.param("id") != null) it.str("id") == call.param("id") else it.str("type") == type)
        } ?: json("id" to store.nextId(), "user_id" to user.userId(), "car_number" to carNumber).also { rows[it.str("id")!!] = it }
        doc.addProperty("type", type)
        doc.addProperty("expire_date", call.param("expire_date"))
        doc.addProperty("extra_details", call.param("extra_details"))
        doc.addProperty("created_at", dateTime.format(Date()))
        val file = call.files["file"]
        val mediaId = if (file != null) saveMedia(user, file, if (file.size > 4 && String(file, 0, 4, Charsets.ISO_8859_1) == "%PDF") "application/pdf" else "image/jpeg", type)
        else call.param("media_id") ?: doc.str("media_id")
        doc.addProperty("media_id", mediaId)
        doc.add("media", mediaId?.let { store.table("media")[it] }?.let { json("id" to it.str("id"), "mime_type" to it.str("mime_type"), "name" to it.str("name")) } ?: JsonNull.INSTANCE)
        return doc
    }

    private fun publicDoc(doc: JsonObject) = doc.deepCopy().apply { remove("user_id") }

    private fun status(user: JsonObject): JsonObject {
        val license = rowsOf("suspended_licenses", user).lastOrNull()
        val count = rowsOf("penalty_points", user).filter { it.str("suspended_license_id") == null }.sumOf { it.get("points")?.asInt ?: 0 }
        return json("points_count" to count, "suspended_license" to license?.let { publicDoc(it) })
    }

    private fun action(user: JsonObject, type: String, notes: String?, vararg parts: Pair<String, JsonObject>) {
        val id = store.nextId()
        store.table("penalty_actions")[id] = json("id" to id, "user_id" to user.userId(), "created_at" to backendDate.format(Date()),
            "type" to type, "notes" to (notes ?: ""), *parts.map { it.first to publicDoc(it.second) }.toTypedArray())
    }
}
