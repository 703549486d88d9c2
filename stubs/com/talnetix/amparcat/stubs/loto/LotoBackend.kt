/*
 * An in-process HTTP server answers each request on a daemon thread pool. The handler counts the
 * request in underWay and reads the method, the decoded path segments, the query, the form fields
 * and the bearer token into a Request, and route matches these against slash patterns in which "*"
 * matches any one segment. Sign-in, game reference data, and the results, payment and download
 * pages are answered before any session check; every other route looks the token up in sessions
 * and answers 401 when it is unknown. JSON answers are wrapped by ok, or by fail with the message
 * repeated in several fields, and an exception while routing becomes a 500 from fail. Ticket,
 * schedule and game period ids all come from the one ids counter, which is saved and restored with
 * the maps, so ids stay distinct across runs that share a data file, which is rewritten under the
 * object's lock after each request, failed ones included.
 */
package com.talnetix.amparcat.stubs.loto

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.talnetix.amparcat.stubs.backend.Backend
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the loto backend (ui/loto/sync/LotoApiScheme.kt): its own small HTTP server on 127.0.0.1, apart
 * from the app's backend. It signs the app's user in (the user id and app access token must be a session of the
 * app backend stand-in), and keeps per loto user the profile, the accepted terms, the tickets and the scheduled
 * tickets, answering from them. Games, prices, game infos and the draws of each game's results page
 * (loto/results/{game slug}, served here) are fixed reference data (data/loto.json beside this file).
 *
 * Paying a ticket answers unpaid: buying makes a ticket with payment status "pending" and a payment page
 * (payment/ticket/{id}); only a test's own call of POST payment/ticket/{id}/pay pays it (status "validated").
 *
 * Start: `LotoBackend.start()` (idempotent) binds a free port and sets the system property "amparcat.loto.url",
 * which LotoApiHelper reads as its base URL. `LotoBackend.reset()` empties what it keeps. `LotoBackend.start(file)`
 * keeps the sessions, profiles, tickets and schedules in that file across runs (the app's start uses it).
 */
object LotoBackend {
    const val BASE_URL_PROPERTY = "amparcat.loto.url"

    private val gson = Backend.gson
    private var server: HttpServer? = null
    /** The requests being answered now: while the app waits for an answer, its screen may yet change (the start waits for it). */
    val underWay = AtomicInteger()
    private val ids = AtomicLong(5000)

    /** When set (the start does), what this keeps is read from this file at start and written back after each request. */
    @Volatile
    private var dataFile: File? = null

    /** Loto access token -> app user id. */
    private val sessions = ConcurrentHashMap<String, String>()
    private val profiles = ConcurrentHashMap<String, JsonObject>()
    /** Tickets and scheduled tickets by id; each keeps its owner in "userId". */
    private val tickets = java.util.Collections.synchronizedMap(LinkedHashMap<String, JsonObject>())
    private val schedules = java.util.Collections.synchronizedMap(LinkedHashMap<String, JsonObject>())

    private val dateTime get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
    private val periodDate get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    private val queryDate get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)

    val reference: JsonObject by lazy {
        val rel = "com/talnetix/amparcat/stubs/loto/data/loto.json"
        val file = listOf(File("stubs/$rel"), File(System.getProperty("amparcat.stubs.dir", "stubs"), rel)).first { it.isFile }
        JsonParser.parseString(file.readText()).asJsonObject
    }

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(dataFile: File? = null): String {
        server?.let { return baseUrl(it) }
        if (dataFile != null) {
            this.dataFile = dataFile
            if (dataFile.isFile) load(JsonParser.parseString(dataFile.readText()).asJsonObject)
        }
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { underWay.incrementAndGet(); try { handle(it) } finally { underWay.decrementAndGet() } }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "loto-stand-in").apply { isDaemon = true } }
        s.start()
        server = s
        System.setProperty(BASE_URL_PROPERTY, baseUrl(s))
        return baseUrl(s)
    }

    @JvmStatic
    fun reset() {
        sessions.clear(); profiles.clear(); tickets.clear(); schedules.clear()
    }

    /** The sessions, profiles, tickets and schedules, as one JSON object (see [load]). */
    private fun toJson() = JsonObject().apply {
        add("sessions", gson.toJsonTree(HashMap(sessions)))
        add("profiles", gson.toJsonTree(HashMap(profiles)))
        add("tickets", JsonObject().apply { synchronized(tickets) { tickets.forEach { (id, t) -> add(id, t) } } })
        add("schedules", JsonObject().apply { synchronized(schedules) { schedules.forEach { (id, s) -> add(id, s) } } })
        addProperty("nextId", ids.get())
    }

    private fun load(o: JsonObject) {
        reset()
        o.getAsJsonObject("sessions")?.entrySet()?.forEach { (token, id) -> sessions[token] = id.asString }
        o.getAsJsonObject("profiles")?.entrySet()?.forEach { (id, p) -> profiles[id] = p.asJsonObject }
        o.getAsJsonObject("tickets")?.entrySet()?.forEach { (id, t) -> tickets[id] = t.asJsonObject }
        o.getAsJsonObject("schedules")?.entrySet()?.forEach { (id, s) -> schedules[id] = s.asJsonObject }
        o.get("nextId")?.let { ids.set(it.asLong) }
    }

    private fun baseUrl(s: HttpServer) = "http://127.0.0.1:${s.address.port}/"

    private class Reply(val code: Int, val body: String, val type: String = "application/json; charset=utf-8")

    private fun ok(data: Any? = null) = Reply(200, gson.toJson(JsonObject().apply {
        addProperty("status", "success")
        add("data", if (data is JsonElement) data else gson.toJsonTree(data ?: JsonObject()))
    }))

    private fun fail(message: String, code: Int = 400, errorCode: Int? = null) = Reply(code, gson.toJson(JsonObject().apply {
        addProperty("status", "fail")
        addProperty("message", message)
        addProperty("errorMessage", message)
        errorCode?.let { addProperty("errorCode", it) }
        add("data", JsonObject().apply { addProperty("title", message); addProperty("message", message) })
    }))

    private class Request(ex: HttpExchange) {
        val method: String = ex.requestMethod
        val path: List<String> = ex.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query: Map<String, String> = form(ex.requestURI.rawQuery)
        private val raw = String(ex.requestBody.readBytes(), Charsets.UTF_8)
        val fields: Map<String, String> = if (ex.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) form(raw) else emptyMap()
        val token: String? = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        fun json(): JsonObject = if (raw.isBlank()) JsonObject() else JsonParser.parseString(raw).asJsonObject
        fun at(pattern: String): Boolean {
            val parts = pattern.split('/')
            return parts.size == path.size && parts.indices.all { parts[it] == "*" || parts[it] == path[it] }
        }

        companion object {
            fun form(s: String?): Map<String, String> = if (s.isNullOrEmpty()) emptyMap() else s.split('&').filter { it.isNotEmpty() }
                .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        }
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            route(Request(ex))
        } catch (e: Exception) {
            e.printStackTrace()
            fail(e.toString(), 500)
        }
        dataFile?.let { file -> synchronized(this) { file.parentFile?.mkdirs(); file.writeText(gson.toJson(toJson())) } }
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(r: Request): Reply {
        // Signing in, the public game data and the pages opened in a browser need no loto session.
        when {
            r.method == "POST" && r.at("api/login") -> return login(r.json())
            r.method == "GET" && r.at("api/loto/info-games") -> return ok(JsonObject().apply { add("infos", reference["gamesInfo"]) })
            r.method == "GET" && r.at("api/loto/config") -> return ok(JsonObject().apply {
                add("config", config()); add("gamesInfo", reference["gamesInfo"])
            })
            r.method == "GET" && r.at("loto/results/*") -> return resultsPage(r.path[2])
            r.method == "GET" && r.at("payment/ticket/*") -> return paymentPage(r.path[2])
            r.method == "POST" && r.at("payment/ticket/*/pay") -> return pay(r.path[2])
            r.method == "GET" && r.at("api/loto/ticket/download/*") -> return download(r.path[4])
        }
        val userId = r.token?.let { sessions[it] } ?: return fail("Unauthorized", 401)
        return when {
            r.method == "GET" && r.at("api/v2/billing/list") -> ok()
            r.method == "GET" && r.at("api/v2/loto/game-types") -> ok(JsonObject().apply {
                add("gameTypes", reference["gameTypes"]); add("prices", reference["prices"])
            })
            r.method == "GET" && r.at("api/v2/user/profile") -> ok(profileData(userId))
            r.method == "POST" && r.at("api/v2/user/profile") -> saveProfile(userId, r.json())
            r.method == "POST" && r.at("api/v2/user/init/profile") ->
                if (profiles.containsKey(userId)) ok(profileData(userId)) else saveProfile(userId, r.json())
            r.method == "POST" && r.at("api/v2/user/agree/profile") -> agree(userId, r.json())
            r.method == "GET" && r.at("api/v2/loto/tickets") -> history(userId, r.query)
            r.method == "GET" && r.at("api/v2/loto/tickets/count") -> ok(count(userId))
            r.method == "GET" && r.at("api/v2/loto/tickets/scheduled") -> scheduledList(userId, r.query)
            r.method == "POST" && r.at("api/v2/loto/ticket/checkout") -> checkout(userId, r.json())
            r.method == "POST" && r.at("api/v2/loto/ticket/buy") -> buy(userId, r.json())
            r.method == "POST" && r.at("api/v2/loto/ticket/schedule") -> saveSchedule(userId, null, r.json())
            r.method == "POST" && r.at("api/v2/loto/ticket/*/update") -> saveSchedule(userId, r.path[4], r.json())
            r.method == "DELETE" && r.at("api/v2/loto/ticket/*") ->
                if (schedules[r.path[4]]?.str("userId") == userId) { schedules.remove(r.path[4]); ok() } else fail("Scheduled ticket not found", 404)
            r.method == "POST" && r.at("api/v2/loto/ticket/archive/*") -> setArchived(userId, r.path[5], true)
            r.method == "POST" && r.at("api/v2/loto/ticket/unarchive/*") -> setArchived(userId, r.path[5], false)
            r.method == "POST" && r.at("debug/ticket/change-status/*") -> {
                val t = tickets[r.path[3]]?.takeIf { it.str("userId") == userId } ?: return fail("Ticket not found", 404)
                t.addProperty("status", r.fields["status"]); ok()
            }
            r.method == "POST" && r.at("debug/scheduled-ticket/play/*") -> {
                val s = schedules[r.path[3]]?.takeIf { it.str("userId") == userId } ?: return fail("Scheduled ticket not found", 404)
                val t = newTicket(userId, s["ticket"].asJsonObject, "scheduled")
                t.addProperty("scheduledTicketId", s.str("id"))
                t.addProperty("status", r.fields["status"] ?: "validated")
                t.addProperty("paymentStatus", "success")
                ok()
            }
            else -> fail("Not found: ${r.method} ${r.path.joinToString("/")}", 404)
        }
    }

    /** The app user must have a session with this token on the app backend stand-in. */
    private fun login(body: JsonObject): Reply {
        val userId = body.str("userId")
        val appToken = body.str("token")
        if (userId.isNullOrEmpty() || appToken == null || Backend.store.sessions[appToken] != userId) {
            return fail("Invalid AmParcat session", 401)
        }
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = userId
        return ok(JsonObject().apply { addProperty("accessToken", token) })
    }

    /** The config with each game's results page at this server's address. */
    private fun config() = reference["config"].asJsonObject.deepCopy().apply {
        val base = server?.let { baseUrl(it) } ?: ""
        getAsJsonObject("resultUrls")?.let { urls -> urls.entrySet().forEach { (game, path) -> urls.addProperty(game, base + path.asString) } }
    }

    /** A game's results page: its draws, newest first. */
    private fun resultsPage(slug: String): Reply {
        val game = game(slug) ?: return fail("Game not found", 404)
        val rows = reference["results"].asJsonObject[slug]?.asJsonArray?.joinToString("") { d ->
            "<tr><td>${d.asJsonObject.str("date")}</td><td>${d.asJsonObject["numbers"].asJsonArray.joinToString(", ") { it.asString }}</td></tr>"
        } ?: ""
        return Reply(200, "<html><body><h3>Results ${game.str("name")}</h3><table>$rows</table></body></html>", "text/html; charset=utf-8")
    }

    private fun profileData(userId: String) = JsonObject().apply { profiles[userId]?.let { add("profile", it) } }

    private fun saveProfile(userId: String, body: JsonObject): Reply {
        val cnp = body.str("cnp")
        if (cnp != null) {
            if (!Regex("[1-8][0-9]{12}").matches(cnp)) return fail("Invalid CNP", errorCode = 8000)
            if (ageOf(cnp) < 18) return fail("Underage CNP", errorCode = 8001)
        }
        val old = profiles[userId]
        body.addProperty("id", userId)
        // Agreeing is its own call: a profile save keeps the agreements already given.
        for (k in listOf("hasCheckedPrivacyPolicy", "hasCheckedGDPRPolicy", "hasCheckedTermsAndConditions")) {
            body.addProperty(k, old?.get(k)?.asBoolean ?: false)
        }
        body.remove("warnMessage")
        profiles[userId] = body
        return ok(profileData(userId))
    }

    private fun agree(userId: String, body: JsonObject): Reply {
        val p = profiles.getOrPut(userId) { JsonObject().apply { addProperty("id", userId) } }
        for (k in listOf("hasCheckedPrivacyPolicy", "hasCheckedGDPRPolicy", "hasCheckedTermsAndConditions")) {
            p.addProperty(k, body[k]?.asBoolean ?: false)
        }
        return ok(profileData(userId))
    }

    /** Age in whole years from the birth date a CNP holds (first digit 1/2: 1900s, 5/6: 2000s). */
    private fun ageOf(cnp: String): Int {
        val century = when (cnp[0]) { '1', '2' -> 1900; '3', '4' -> 1800; else -> 2000 }
        val birth = Calendar.getInstance().apply {
            set(century + cnp.substring(1, 3).toInt(), cnp.substring(3, 5).toInt() - 1, cnp.substring(5, 7).toInt())
        }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--
        return age
    }

    private fun game(slug: String?) = reference["gameTypes"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("slug") == slug }

    /** Refuses a ticket with no variant, or a pick variant with too few numbers for its game; null when valid. */
    private fun checkTicket(userId: String, body: JsonObject): Reply? {
        val p = profiles[userId]
        if (p?.str("cnp") == null) return fail("Complete the loto profile first", errorCode = 8000)
        val game = game(body.str("gameSlug")) ?: return fail("Unknown game")
        val variants = body["variants"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
        val picks = variants.filter { it.str("slug") != "noroc" }
        if (picks.isEmpty()) return fail("Fill in at least one variant")
        val min = game["minNumbers"].asInt
        picks.firstOrNull { !(it["generateRandomNumbers"]?.asBoolean ?: false) && it["numbers"].asJsonArray.size() < min }?.let {
            return fail("Variant ${it.str("slug")} needs at least $min numbers")
        }
        return null
    }

    private fun gamePeriod(): JsonObject {
        val start = Calendar.getInstance()
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 3) }
        return JsonObject().apply {
            addProperty("id", ids.incrementAndGet().toString())
            addProperty("startDate", periodDate.format(start.time))
            addProperty("endDate", periodDate.format(end.time))
        }
    }

    private fun checkout(userId: String, body: JsonObject): Reply {
        checkTicket(userId, body)?.let { return it }
        return ok(JsonObject().apply { add("gamePeriod", gamePeriod()) })
    }

    private fun newTicket(userId: String, body: JsonObject, mode: String): JsonObject {
        val id = ids.incrementAndGet().toString()
        val t = body.deepCopy()
        t.addProperty("id", id)
        t.addProperty("userId", userId)
        t.addProperty("createdAt", dateTime.format(Date()))
        t.addProperty("status", "pending")
        t.addProperty("paymentStatus", "pending")
        t.addProperty("registrationMode", mode)
        t.addProperty("isArchived", false)
        t.add("gamePeriod", gamePeriod())
        tickets[id] = t
        return t
    }

    private fun buy(userId: String, body: JsonObject): Reply {
        checkTicket(userId, body)?.let { return it }
        if (profiles[userId]?.let { p -> listOf("hasCheckedPrivacyPolicy", "hasCheckedGDPRPolicy", "hasCheckedTermsAndConditions").all { p[it]?.asBoolean == true } } != true) {
            return fail("Accept the terms first")
        }
        val t = newTicket(userId, body, "manual")
        return ok(JsonObject().apply { addProperty("paymentUrl", "${server?.let { baseUrl(it) }}payment/ticket/${t.str("id")}") })
    }

    private fun paymentPage(id: String): Reply {
        val t = tickets[id] ?: return fail("Ticket not found", 404)
        return Reply(200, "<html><body><h3>Loto ticket payment</h3><p>Ticket ${t.str("id")}</p><p>Payment: ${t.str("paymentStatus")}</p></body></html>",
            "text/html; charset=utf-8")
    }

    /** Only a test's own call pays a ticket. */
    private fun pay(id: String): Reply {
        val t = tickets[id] ?: return fail("Ticket not found", 404)
        if (t.str("paymentStatus") == "success") return fail("Already paid")
        t.addProperty("paymentStatus", "success")
        t.addProperty("status", "validated")
        t.addProperty("playDate", dateTime.format(Date()))
        t.add("additionalInfo", JsonObject().apply { addProperty("barcode", "LT" + id.padStart(10, '0')) })
        return ok(JsonObject().apply { addProperty("returnUrl", "amparcat://loto/ticket/payment/success") })
    }

    private fun download(id: String): Reply {
        val t = tickets[id] ?: return fail("Ticket not found", 404)
        return Reply(200, "%PDF-1.4\n% Loto ticket ${t.str("id")} ${t.str("gameSlug")} ${t.str("status")}\n%%EOF\n", "application/pdf")
    }

    private fun setArchived(userId: String, id: String, archived: Boolean): Reply {
        val t = tickets[id]?.takeIf { it.str("userId") == userId } ?: return fail("Ticket not found", 404)
        t.addProperty("isArchived", archived)
        return ok()
    }

    private fun history(userId: String, q: Map<String, String>): Reply {
        val from = q["fromDate"]?.let { queryDate.parse(it) }
        val until = q["untilDate"]?.let { queryDate.parse(it) }
        val list = synchronized(tickets) { tickets.values.toList() }.filter { t ->
            val created = dateTime.parse(t.str("createdAt"))
            t.str("userId") == userId &&
                    (from == null || !created.before(from)) && (until == null || !created.after(until)) &&
                    (q["scheduledTicketId"] == null || t.str("scheduledTicketId") == q["scheduledTicketId"]) &&
                    (q["status"] == null || t.str("status") == q["status"]) &&
                    (q["paymentStatus"] == null || t.str("paymentStatus") == q["paymentStatus"]) &&
                    (q["registrationMode"] == null || t.str("registrationMode") == q["registrationMode"]) &&
                    (q["includeArchived"] == "true" || t["isArchived"]?.asBoolean != true)
        }.reversed()
        return ok(JsonObject().apply {
            add("tickets", page(list, q))
            add("winnings", JsonArray())
        })
    }

    private fun page(list: List<JsonObject>, q: Map<String, String>): JsonArray {
        val offset = q["offset"]?.toIntOrNull() ?: 0
        val limit = q["limit"]?.toIntOrNull() ?: list.size
        return JsonArray().apply { list.drop(offset).take(limit).forEach { add(it) } }
    }

    private fun ownSchedules(userId: String) = synchronized(schedules) { schedules.values.toList() }.filter { it.str("userId") == userId }

    /** What the active schedules cost per play: the price of each schedule's ticket. */
    private fun scheduledPaymentAmount(userId: String) = ownSchedules(userId).filter { it["active"]?.asBoolean == true }.sumOf { s ->
        val ticket = s["ticket"].asJsonObject
        val price = reference["prices"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("gameTypeId") == game(ticket.str("gameSlug"))?.str("id") }
        val picks = ticket["variants"]?.asJsonArray?.count { it.asJsonObject.str("slug") != "noroc" } ?: 0
        picks * (price?.get("costPerVariant")?.asDouble ?: 0.0)
    }

    private fun saveSchedule(userId: String, id: String?, body: JsonObject): Reply {
        val ticket = body["ticket"]?.takeIf { it.isJsonObject }?.asJsonObject ?: return fail("No ticket")
        checkTicket(userId, ticket)?.let { return it }
        val days = body["drawingDays"]?.asJsonArray
        if (days == null || days.size() == 0) return fail("Select at least one drawing day")
        val old = id?.let { schedules[it]?.takeIf { s -> s.str("userId") == userId } ?: return fail("Scheduled ticket not found", 404) }
        val s = JsonObject()
        val sid = id ?: ids.incrementAndGet().toString()
        // The schedule is answered in the ticket shape: the ticket's game and variants plus the schedule's fields.
        for ((k, v) in ticket.entrySet()) s.add(k, v)
        s.add("ticket", ticket)
        s.addProperty("id", sid)
        s.addProperty("userId", userId)
        s.addProperty("createdAt", old?.str("createdAt") ?: dateTime.format(Date()))
        s.add("drawingDays", days)
        s.addProperty("period", body.str("period"))
        s.addProperty("active", body["active"]?.asBoolean ?: true)
        s.addProperty("generateRandomNumbers", body["generateRandomNumbers"]?.asBoolean ?: false)
        s.addProperty("allowSpecialDraws", body["allowSpecialDraws"]?.asBoolean ?: false)
        s.addProperty("nextPlayDate", dateTime.format(nextDay(days.map { it.asInt })))
        schedules[sid] = s
        return ok()
    }

    /** The next date (after today) falling on one of the days of the week (1 Monday ... 7 Sunday, as the app counts). */
    private fun nextDay(days: List<Int>): Date {
        val c = Calendar.getInstance()
        do c.add(Calendar.DAY_OF_YEAR, 1) while ((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 !in days)
        return c.time
    }

    private fun scheduledList(userId: String, q: Map<String, String>): Reply {
        val list = ownSchedules(userId).map { s ->
            val generated = synchronized(tickets) { tickets.values.toList() }.filter { it.str("scheduledTicketId") == s.str("id") }
            s.deepCopy().apply {
                add("info", JsonObject().apply {
                    addProperty("generatedTickets", generated.size)
                    addProperty("ticketsWon", generated.count { it.str("status") == "won" || it.str("status") == "winner" })
                    addProperty("ticketsInvalidated", generated.count { it.str("status") == "invalidated" })
                    addProperty("ticketsFailed", generated.count { it.str("status") == "failed" })
                    generated.lastOrNull()?.let { addProperty("lastTicketStatus", it.str("status")); addProperty("lastTicketPaymentStatus", it.str("paymentStatus")) }
                })
            }
        }
        return ok(JsonObject().apply {
            add("tickets", page(list, q))
            addProperty("scheduledPaymentAmount", scheduledPaymentAmount(userId))
        })
    }

    private fun count(userId: String) = JsonObject().apply {
        val own = ownSchedules(userId)
        addProperty("scheduledTicketsActive", own.count { it["active"]?.asBoolean == true })
        addProperty("scheduledTicketsCreated", own.size)
        addProperty("scheduledTicketsGenerated", synchronized(tickets) { tickets.values.toList() }.count { it.str("userId") == userId && it.has("scheduledTicketId") })
        addProperty("scheduledPaymentAmount", scheduledPaymentAmount(userId))
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString
}
