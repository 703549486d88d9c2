package app.pago.rca.stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the SDK backend behind PagoConfig.hostUrl (app.pago.rca.data.api.RcaApi at hostUrl, CameraApi at
 * hostUrl + "ocr/", and the UI config the data preload reads): a small HTTP server on 127.0.0.1 that keeps the cars,
 * persons, addresses, extra info, profile, offer requests, their offers and the chosen offers it is sent, and answers
 * from them; each user's data ([UserData], [of]) is kept apart by the app's user its token names. Fixed reference data
 * (static lists, car models, counties and cities, a small vehicle registry, insurers, companies, the UI config) is
 * rca_static.json beside this file. Answers use the SDK envelope
 * {error, errorCode, errorMsg, errorScreen, data}. A chosen offer is only recorded as UNPAID: paying is the app's part.
 *
 * Tokens: every SDK call (all but the UI config) needs header `Authorization: Bearer <token>` (the raw pago_config's
 * authHeader and tokenPrefix) with a token this server gave the app's backend for one of its users ([issueToken], asked
 * by the app backend stand-in's GET pago/auth-token) and not yet expired; any other token is answered 401. When the app's
 * backend reports a purchase of its user paid ([purchasePaid]), the chosen offer's policy is issued on that user's car.
 *
 * Start: `RcaBackend.start(port)` with the port of the raw pago_config hostUrl (idempotent); `reset()` empties the
 * store (all users and tokens). `RcaBackend.start(port, file)` keeps the store in that file across runs (the app's
 * start uses it).
 */
object RcaBackend {
    private val gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null
    /** The requests being answered now: while the SDK waits for an answer, its screen may yet change (the start waits for it). */
    val underWay = AtomicInteger()
    private val reference: JsonObject by lazy {
        val rel = "app/pago/rca/stubs/backend/rca_static.json"
        val file = listOf(File("stubs/$rel"), File(System.getProperty("amparcat.stubs.dir", "stubs"), rel)).first { it.isFile }
        JsonParser.parseString(file.readText()).asJsonObject
    }

    /** One app user's data. */
    class UserData {
        val cars = LinkedHashMap<String, JsonObject>()
        val persons = LinkedHashMap<String, JsonObject>()
        val addresses = LinkedHashMap<String, JsonObject>()
        val extraInfo = LinkedHashMap<String, JsonObject>()
        val requests = LinkedHashMap<String, JsonObject>()
        val offers = LinkedHashMap<String, JsonObject>()
        val payments = LinkedHashMap<String, JsonObject>()
        var profile = JsonObject().apply {
            add("email", JsonNull.INSTANCE); addProperty("deletedData", false)
            // This server gives the policies it issues to the app (GET rca/{uuid}/pdf) and sends no e-mail: seePolicy.
            addProperty("userConsentStatus", "UNDECIDED_NEW"); addProperty("seePolicy", true)
        }

        internal val stores get() = mapOf("cars" to cars, "persons" to persons, "addresses" to addresses, "extraInfo" to extraInfo,
            "requests" to requests, "offers" to offers, "payments" to payments)
    }

    /** The app's user (a token's subject) -> that user's data. */
    private val users = LinkedHashMap<String, UserData>()
    /** The data of the user whose token the request being answered carries (set in [route] and [purchasePaid]). */
    private var current = UserData()
    private val cars get() = current.cars
    private val persons get() = current.persons
    private val addresses get() = current.addresses
    private val extraInfo get() = current.extraInfo
    private val requests get() = current.requests
    private val offers get() = current.offers
    private val payments get() = current.payments
    private val profile get() = current.profile
    /** The tokens given to the app's backend: token -> (the app's user, expiry in ms). */
    private val tokens = LinkedHashMap<String, Pair<String, Long>>()
    private const val TOKEN_LIFETIME_MS = 3_600_000L
    /** When set (the start does), the store is read from this file at start and written back after each request. */
    private var dataFile: File? = null

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int, dataFile: File? = null): String {
        server?.let { return "http://127.0.0.1:${it.address.port}/" }
        reset()
        this.dataFile = dataFile
        dataFile?.takeIf { it.isFile }?.let { load(JsonParser.parseString(it.readText()).asJsonObject) }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { underWay.incrementAndGet(); try { handle(it) } finally { underWay.decrementAndGet() } }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "rca-backend-stand-in").apply { isDaemon = true } }
        s.start()
        server = s
        // The SDK's UI config preload reads its base from this property (PagoUIPreload.ASSETS_URL_PROPERTY)
        System.setProperty("amparcat.pago.assets.url", "http://127.0.0.1:${s.address.port}/sdk/")
        return "http://127.0.0.1:${s.address.port}/"
    }

    @JvmStatic
    fun stop() { server?.stop(0); server = null }

    @JvmStatic
    @Synchronized
    fun reset() {
        users.clear()
        tokens.clear()
    }

    /** The data of the app's user [subject] (the app backend stand-in and tests read it here). */
    @JvmStatic
    @Synchronized
    fun of(subject: String): UserData = users.getOrPut(subject) { UserData() }

    private fun toJson() = JsonObject().apply {
        add("users", JsonObject().apply { users.forEach { (subject, data) -> add(subject, JsonObject().apply {
            data.stores.forEach { (name, map) -> add(name, JsonObject().apply { map.forEach { (k, v) -> add(k, v) } }) }
            add("profile", data.profile)
        }) } })
        add("tokens", JsonObject().apply { tokens.forEach { (k, v) -> add(k, JsonObject().apply { addProperty("subject", v.first); addProperty("expiry", v.second) }) } })
    }

    private fun load(o: JsonObject) {
        o.getAsJsonObject("users")?.entrySet()?.forEach { (subject, u) ->
            val data = of(subject)
            data.stores.forEach { (name, map) -> u.asJsonObject.getAsJsonObject(name)?.entrySet()?.forEach { (k, v) -> map[k] = v.asJsonObject } }
            u.asJsonObject.getAsJsonObject("profile")?.let { data.profile = it }
        }
        o.getAsJsonObject("tokens")?.entrySet()?.forEach { (k, v) -> tokens[k] = v.asJsonObject["subject"].asString to v.asJsonObject["expiry"].asLong }
    }

    /** A token for the app backend's user [subject] (the app hands it to the SDK): the token and its expiry (ms). */
    @JvmStatic
    @Synchronized
    fun issueToken(subject: String): Pair<String, Long> {
        val token = UUID.randomUUID().toString().replace("-", "")
        val expiry = System.currentTimeMillis() + TOKEN_LIFETIME_MS
        tokens[token] = subject to expiry
        return token to expiry
    }

    /** The chosen offer [paymentUuid] of the app's user [subject] while it waits to be paid (the app's backend takes its
     *  price from here). */
    @JvmStatic
    @Synchronized
    fun unpaidPayment(subject: String, paymentUuid: String): JsonObject? = of(subject).payments[paymentUuid]?.takeIf { it["status"].asString == "UNPAID" }?.deepCopy()

    /** The app's backend reports the purchase of [paymentUuid] by its user [subject] paid: the policy of its offer is
     *  issued on that user's car. */
    @JvmStatic
    @Synchronized
    fun purchasePaid(subject: String, paymentUuid: String): JsonObject? {
        current = of(subject)
        val payment = payments[paymentUuid]?.takeIf { it["status"].asString == "UNPAID" } ?: return null
        val offer = offers[payment["offerUuid"].asString] ?: return null
        val car = requests[offer["requestUUID"].asString]?.get("carUUID")?.takeUnless { it.isJsonNull }?.asString?.let { cars[it] } ?: return null
        payment.addProperty("status", "PAID")
        val start = offer["startDate"]?.takeUnless { it.isJsonNull }?.asLong ?: System.currentTimeMillis()
        val end = java.util.Calendar.getInstance().apply { timeInMillis = start; add(java.util.Calendar.MONTH, offer["period"].asInt) }.timeInMillis
        val policy = JsonObject().apply {
            addProperty("uuid", UUID.randomUUID().toString()); add("carId", car["uuid"]); addProperty("startDate", start)
            addProperty("endDate", end); addProperty("issuedPago", true); addProperty("editable", false); add("insurerName", offer["name"])
        }
        car.getAsJsonArray("rcas").add(policy)
        save()
        return policy
    }

    /** The store written back to the start's file (after each request, and when the app's backend reports a payment). */
    private fun save() = dataFile?.let { file -> synchronized(this) { file.parentFile?.mkdirs(); file.writeText(gson.toJson(toJson())) } }

    private class Reply(val code: Int, val body: ByteArray, val type: String)

    private fun ok(data: JsonElement?) = Reply(200, gson.toJson(JsonObject().apply {
        addProperty("error", false); add("errorCode", JsonNull.INSTANCE); add("errorMsg", JsonNull.INSTANCE)
        add("errorScreen", JsonNull.INSTANCE); add("data", data ?: JsonNull.INSTANCE)
    }).toByteArray(), "application/json; charset=utf-8")

    private fun fail(message: String, code: Int = 400) = Reply(code, gson.toJson(JsonObject().apply {
        addProperty("error", true); addProperty("errorCode", code); addProperty("errorMsg", message)
        add("errorScreen", JsonObject().apply { addProperty("title", message); addProperty("message", message); addProperty("screenType", "popup") })
        add("data", JsonNull.INSTANCE)
    }).toByteArray(), "application/json; charset=utf-8")

    private fun handle(ex: HttpExchange) {
        val reply = try {
            synchronized(this) { route(ex) }
        } catch (e: Exception) {
            fail(e.message ?: e.toString(), 500)
        }
        save()
        // Its log: each call with its answer (a refused token named).
        println("[SDK backend stand-in] ${ex.requestMethod} ${ex.requestURI.path} -> ${reply.code}" +
            if (reply.code == 401) " (token not issued or expired: ${ex.requestHeaders.getFirst("Authorization")})" else "")
        ex.responseHeaders.add("Content-Type", reply.type)
        // Each answer closes its connection: this server drops a connection idle for 30 s, which the SDK's client (no retry
        // on a connection failure) would reuse after a user's pause and fail with an I/O error before any request arrived.
        ex.responseHeaders.add("Connection", "close")
        ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) ex.responseBody.use { it.write(reply.body) }
        ex.close()
    }

    private fun route(ex: HttpExchange): Reply {
        val path = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val raw = ex.requestBody.readBytes()
        val body: JsonElement? = if (raw.isEmpty() || ex.requestHeaders.getFirst("Content-Type")?.startsWith("multipart") == true) null
            else JsonParser.parseString(String(raw, Charsets.UTF_8))
        val p = path.joinToString("/")
        if (ex.requestMethod == "GET" && path.size == 3 && path[0] == "sdk" && path[2] == "uiConfig.json")
            return Reply(200, gson.toJson(reference["uiConfig"]).toByteArray(), "application/json; charset=utf-8")
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if (token == null || (tokens[token]?.second ?: 0L) < System.currentTimeMillis()) return fail("The token is not valid", 401)
        current = of(tokens[token]!!.first)
        return when {
            ex.requestMethod == "GET" && p == "rca/static" -> ok(staticData())
            ex.requestMethod == "GET" && p == "rca/static/models" ->
                ok(reference.getAsJsonObject("models")[query["brand"]] ?: JsonArray())
            ex.requestMethod == "GET" && p == "rca/static/counties" -> ok(reference["counties"])
            ex.requestMethod == "GET" && p == "rca/internal/timeout" -> Reply(200, ByteArray(0), "text/plain")
            p == "rca/cars" -> when (ex.requestMethod) {
                "GET" -> ok(JsonArray().apply { cars.values.forEach { add(it) } })
                "POST" -> ok(saveCar(body!!.asJsonObject))
                "PATCH" -> ok(JsonArray().apply { body!!.asJsonArray.forEach { add(saveCar(it.asJsonObject)) } })
                else -> fail("Not found: $p", 404)
            }
            ex.requestMethod == "DELETE" && path.size == 3 && p.startsWith("rca/cars/") ->
                if (cars.remove(path[2]) != null) ok(gson.toJsonTree(path[2])) else fail("Car not found", 404)
            ex.requestMethod == "POST" && p == "rca/utils/cars" -> lookUpCar(body!!.asJsonObject)
            ex.requestMethod == "POST" && p == "rca" -> savePolicy(body!!.asJsonObject)
            p == "rca/persons" -> when (ex.requestMethod) {
                "GET" -> ok(JsonArray().apply { persons.values.forEach { add(it) } })
                "POST" -> ok(store(persons, body!!.asJsonObject))
                else -> fail("Not found: $p", 404)
            }
            ex.requestMethod == "DELETE" && path.size == 3 && p.startsWith("rca/persons/") ->
                if (persons.remove(path[2]) != null) ok(gson.toJsonTree(path[2])) else fail("Person not found", 404)
            ex.requestMethod == "GET" && path.size == 4 && p.startsWith("rca/persons/") && path[3] == "document" -> infoNote(path[2])
            ex.requestMethod == "POST" && p == "rca/validate-cnp" -> ok(gson.toJsonTree(isValidCnp(body!!.asJsonObject["cnp"].asString)))
            p == "rca/addresses" -> when (ex.requestMethod) {
                "GET" -> ok(JsonArray().apply { addresses.values.forEach { add(it) } })
                "POST" -> ok(store(addresses, body!!.asJsonObject))
                else -> fail("Not found: $p", 404)
            }
            ex.requestMethod == "DELETE" && path.size == 3 && p.startsWith("rca/addresses/") ->
                if (addresses.remove(path[2]) != null) ok(gson.toJsonTree(path[2])) else fail("Address not found", 404)
            p == "rca/users" -> {
                if (ex.requestMethod == "POST") profile.add("email", body!!.asJsonObject["email"])
                ok(profile)
            }
            ex.requestMethod == "POST" && p == "rca/options" -> {
                val accepted = query["userConsent"] == "true"
                profile.addProperty("userConsentStatus", if (accepted) "ACCEPTED" else "REJECTED")
                profile.addProperty("deletedData", !accepted)
                if (!accepted) { cars.clear(); persons.clear(); addresses.clear() }
                ok(JsonObject().apply { add("deletedData", profile["deletedData"]); add("userConsentStatus", profile["userConsentStatus"]) })
            }
            p == "rca/extrainfo" -> when (ex.requestMethod) {
                "GET" -> ok(JsonArray().apply { extraInfo.values.forEach { add(it) } })
                "POST" -> { val o = body!!.asJsonObject; extraInfo[o["keyValue"].asString] = o; Reply(200, ByteArray(0), "text/plain") }
                else -> fail("Not found: $p", 404)
            }
            p == "rca/offers" && ex.requestMethod == "PUT" -> ok(requestOffers(body!!.asJsonObject))
            p == "rca/offers" && ex.requestMethod == "POST" -> chooseOffer(body!!.asJsonObject["uuid"].asString)
            p == "rca/calendar" && ex.requestMethod == "PUT" -> ok(calendar(body!!.asJsonObject))
            p == "rca/calendar-offers" && ex.requestMethod == "PUT" ->
                requests[body!!.asJsonObject["requestUUID"].asString]?.let { ok(it["offers"]) } ?: fail("Request not found", 404)
            ex.requestMethod == "GET" && path.size == 3 && path[0] == "rca" && path[2] == "pdf" -> policyPdf(path[1])
            ex.requestMethod == "GET" && p == "getLegalEntity" ->
                reference.getAsJsonObject("companies")[query["cui"]?.uppercase()?.removePrefix("RO")]
                    ?.let { ok(JsonObject().apply { add("name", it) }) } ?: fail("Company not found", 404)
            ex.requestMethod == "POST" && p == "ocr/cars" -> readDocument(raw, ex, car = true)
            ex.requestMethod == "POST" && p == "ocr/identity_card" -> readDocument(raw, ex, car = false)
            else -> fail("Not found: ${ex.requestMethod} $p", 404)
        }
    }

    private fun staticData() = JsonObject().apply {
        listOf("fuelTypes", "vehiclePurposes", "carCategories", "brands", "leasingLegalEntities", "userAddressIcons")
            .forEach { add(it, reference[it]) }
    }

    private fun store(map: MutableMap<String, JsonObject>, o: JsonObject): JsonObject {
        val uuid = o["uuid"]?.takeUnless { it.isJsonNull }?.asString ?: UUID.randomUUID().toString()
        o.addProperty("uuid", uuid)
        if (o["createdAt"] == null || o["createdAt"].isJsonNull) o.addProperty("createdAt", System.currentTimeMillis())
        map[uuid] = o
        return o
    }

    private val completeCarFields = listOf("registrationNumber", "categoryId", "brandId", "model", "vin", "cc", "seats", "power",
        "maxWeight", "year", "color", "identityCard", "fuelTypeId", "vehiclePurposeId")

    private fun saveCar(car: JsonObject): JsonObject {
        val uuid = car["uuid"]?.takeUnless { it.isJsonNull }?.asString
        // Policies stay with the car: an update that carries none keeps the stored ones, and one that carries others
        // (the app's cars list no policy) still keeps those this server issued.
        val stored = uuid?.let { cars[it] }
        if ((car["rcas"] == null || car["rcas"].isJsonNull) && stored != null) car.add("rcas", stored["rcas"])
        if (car["rcas"] == null || car["rcas"].isJsonNull) car.add("rcas", JsonArray())
        val sent = car.getAsJsonArray("rcas").mapNotNull { it.asJsonObject["uuid"]?.takeUnless { u -> u.isJsonNull }?.asString }
        stored?.getAsJsonArray("rcas")?.filter { it.asJsonObject["issuedPago"]?.asBoolean == true && it.asJsonObject["uuid"].asString !in sent }
            ?.forEach { car.getAsJsonArray("rcas").add(it) }
        // The SDK sends no completeness: a car is complete once it holds every registration field an offer needs.
        fun has(key: String) = car[key]?.takeUnless { it.isJsonNull }?.asString?.isNotBlank() == true
        car.addProperty("complete", completeCarFields.all(::has) && (car["inLeasing"]?.takeUnless { it.isJsonNull }?.asBoolean != true || has("leasingCompanyId")))
        return store(cars, car)
    }

    /** A car by plate or VIN: the user's own first, then the registry of rca_static.json, else just what was typed. */
    private fun lookUpCar(q: JsonObject): Reply {
        val plate = q["registrationNumber"]?.takeUnless { it.isJsonNull }?.asString?.uppercase()?.replace(" ", "")
        val vin = q["vin"]?.takeUnless { it.isJsonNull }?.asString?.uppercase()
        if (plate.isNullOrEmpty() && vin.isNullOrEmpty()) return fail("Enter a registration number or a VIN")
        fun matches(o: JsonObject) = (plate != null && o["registrationNumber"]?.takeUnless { it.isJsonNull }?.asString == plate) ||
            (vin != null && o["vin"]?.takeUnless { it.isJsonNull }?.asString == vin)
        cars.values.firstOrNull(::matches)?.let { return ok(it) }
        val known = reference.getAsJsonArray("registry").map { it.asJsonObject }.firstOrNull(::matches)
        return ok((known?.deepCopy() ?: JsonObject()).apply {
            add("uuid", JsonNull.INSTANCE)
            if (plate != null) addProperty("registrationNumber", plate)
            if (vin != null) addProperty("vin", vin)
            add("rcas", JsonArray())
        })
    }

    private fun savePolicy(q: JsonObject): Reply {
        val car = q["carId"]?.takeUnless { it.isJsonNull }?.asString?.let { cars[it] } ?: return fail("Car not found", 404)
        val policy = JsonObject().apply {
            addProperty("uuid", UUID.randomUUID().toString()); add("endDate", q["endDate"]); add("startDate", JsonNull.INSTANCE)
            addProperty("issuedPago", false); addProperty("editable", true)
        }
        car.getAsJsonArray("rcas").add(policy)
        return ok(policy)
    }

    /** Romanian personal numeric code: 13 digits, the last one a checksum of the first twelve. */
    private fun isValidCnp(cnp: String): Boolean {
        if (!cnp.matches(Regex("\\d{13}"))) return false
        val weights = "279146358279"
        val sum = (0 until 12).sumOf { (cnp[it] - '0') * (weights[it] - '0') }
        val control = (sum % 11).let { if (it == 10) 1 else it }
        return control == cnp[12] - '0'
    }

    private fun infoNote(personUuid: String): Reply {
        val person = persons[personUuid] ?: return fail("Person not found", 404)
        val name = listOf("firstName", "lastName").mapNotNull { person[it]?.takeUnless { e -> e.isJsonNull }?.asString }.joinToString(" ")
        return ok(JsonObject().apply {
            addProperty("html", "<html><body><h3>Information note</h3><p>The RCA offers are requested for $name, " +
                "as policy holder, from the insurers listed. The data entered is sent to them only to calculate the offers.</p></body></html>")
        })
    }

    /** Offers of every insurer of rca_static.json for the request: base price scaled by engine size, power and period. */
    private fun requestOffers(q: JsonObject): JsonObject {
        val car = cars[q["carId"].asString]
        val period = q["period"].asInt
        val cc = car?.get("cc")?.takeUnless { it.isJsonNull }?.asInt ?: 1400
        val power = car?.get("power")?.takeUnless { it.isJsonNull }?.asInt ?: 70
        val factor = (1.0 + (cc - 1400).coerceAtLeast(0) / 2000.0 + (power - 70).coerceAtLeast(0) / 300.0) * period / 12.0
        val direct = q["directExpenseAccount"]?.asBoolean ?: false
        val requestUuid = UUID.randomUUID().toString()
        val list = JsonArray()
        reference.getAsJsonArray("insurers").forEachIndexed { i, e ->
            val ins = e.asJsonObject
            val price = Math.round(ins["basePrice"].asDouble * factor * 100) / 100.0
            val offer = JsonObject().apply {
                addProperty("uuid", UUID.randomUUID().toString()); add("name", ins["name"]); addProperty("price", price)
                addProperty("discharge", if (direct) Math.round(price * 0.1 * 100) / 100.0 else 0.0)
                addProperty("directExpenseAccount", direct); addProperty("pid", "PID-${i + 1}"); addProperty("infoCv", "")
                addProperty("insurerOfferId", "${ins["code"].asString}-$requestUuid"); add("insurerClass", ins["bonusMalus"])
                addProperty("insurerCommission", 0.0); add("logoUrl", ins["logo"]); addProperty("calculatedCommission", 0.0)
                addProperty("offerValidity", "30"); addProperty("referencePremium", price); addProperty("distributionExpenses", 0.0)
                addProperty("installmentPayment", ""); addProperty("order", i); addProperty("shouldHighlight", i == 0)
            }
            offers[offer["uuid"].asString] = offer.deepCopy().apply {
                add("period", q["period"]); add("startDate", q["startDate"]); addProperty("requestUUID", requestUuid)
            }
            list.add(offer)
        }
        val owner = q["carOwnerId"]?.takeUnless { it.isJsonNull }?.asString
        val ownerIsCompany = owner?.let { persons[it]?.get("isCompany")?.takeUnless { e -> e.isJsonNull }?.asBoolean } ?: false
        requests[requestUuid] = JsonObject().apply {
            addProperty("requestUUID", requestUuid); addProperty("date", System.currentTimeMillis()); add("period", q["period"])
            add("insuranceStartDate", q["startDate"]); add("carUUID", q["carId"])
            addProperty("ownerUUID", if (ownerIsCompany) null else owner); addProperty("legalEntityUUID", if (ownerIsCompany) owner else null)
            add("offers", list)
        }
        val active = car?.getAsJsonArray("rcas")?.mapNotNull { it.asJsonObject["endDate"]?.takeUnless { e -> e.isJsonNull }?.asLong }
            ?.filter { it > System.currentTimeMillis() }?.maxOrNull()
        return JsonObject().apply {
            addProperty("hasActiveRca", active != null); addProperty("expirationDateRca", active)
            add("offers", list); add("errorMessage", JsonNull.INSTANCE)
        }
    }

    /** The offer the user chose, recorded as a payment to be made (UNPAID); the app's payment takes it from here. */
    private fun chooseOffer(offerUuid: String): Reply {
        val offer = offers[offerUuid] ?: return fail("Offer not found", 404)
        val payment = JsonObject().apply {
            addProperty("uuid", UUID.randomUUID().toString()); add("name", offer["name"]); add("price", offer["price"])
            add("isDirectDebit", offer["directExpenseAccount"]); add("period", offer["period"]); add("startDate", offer["startDate"])
        }
        payments[payment["uuid"].asString] = payment.deepCopy().apply { addProperty("offerUuid", offerUuid); addProperty("status", "UNPAID") }
        return ok(payment)
    }

    private fun calendar(q: JsonObject): JsonArray {
        fun s(o: JsonObject, k: String) = o[k]?.takeUnless { it.isJsonNull }?.asString
        return JsonArray().apply {
            requests.values.filter { r -> listOf("carUUID", "ownerUUID", "legalEntityUUID").all { k -> s(q, k) == null || s(q, k) == s(r, k) } }
                .sortedByDescending { it["date"].asLong }
                .forEach { r -> add(JsonObject().apply { listOf("requestUUID", "date", "period", "insuranceStartDate").forEach { add(it, r[it]) } }) }
        }
    }

    /** A one-page PDF naming the policy and its car; only policies of stored cars exist. */
    private fun policyPdf(policyUuid: String): Reply {
        val car = cars.values.firstOrNull { c -> c.getAsJsonArray("rcas").any { it.asJsonObject["uuid"].asString == policyUuid } }
            ?: return fail("Policy not found", 404)
        val text = "RCA policy $policyUuid - ${car["registrationNumber"]?.takeUnless { it.isJsonNull }?.asString.orEmpty()}"
        val stream = "BT /F1 14 Tf 40 780 Td (${text.replace("(", "").replace(")", "")}) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        val sb = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = sb.length
        sb.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
        sb.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return Reply(200, sb.toString().toByteArray(Charsets.ISO_8859_1), "application/pdf")
    }

    /**
     * OCR stand-in: the photo the run supplies carries its text as "field=value" lines (the camera stand-in writes
     * them); a photo with no such text is a document that cannot be read.
     */
    private fun readDocument(raw: ByteArray, ex: HttpExchange, car: Boolean): Reply {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        val text = String(raw, Charsets.ISO_8859_1)
        val part = if (boundary.isEmpty()) text else text.split("--$boundary").firstOrNull { it.contains("\r\n\r\n") }
            ?.substringAfter("\r\n\r\n")?.removeSuffix("\r\n") ?: ""
        val fields = part.lines().filter { Regex("^[A-Za-z]+=.*").matches(it) }.associate { it.substringBefore('=') to it.substringAfter('=').trim() }
        if (fields.isEmpty()) return fail(if (car) "The registration certificate could not be read" else "The ID card could not be read", 422)
        val o = JsonObject()
        fields.forEach { (k, v) ->
            when {
                v.toLongOrNull() != null && k !in setOf("cnp", "vin", "registrationNumber", "ci", "identityCard", "phoneNumber") -> o.addProperty(k, v.toLong())
                v == "true" || v == "false" -> o.addProperty(k, v.toBoolean())
                else -> o.addProperty(k, v)
            }
        }
        if (!car && o["hasDriverLicense"] == null) o.addProperty("hasDriverLicense", false)
        if (!car && o["lastModified"] == null) o.addProperty("lastModified", System.currentTimeMillis())
        return ok(o)
    }
}
