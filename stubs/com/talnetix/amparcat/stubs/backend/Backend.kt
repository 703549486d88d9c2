package com.talnetix.amparcat.stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the app's backend (the server behind sync/AmParcatApi.java): a small HTTP server on 127.0.0.1 that
 * keeps what the app sends in an in-memory [Store] and answers from it. Fixed reference data (cities, places)
 * lives in data/places.json beside this file.
 *
 * Start: `Backend.start()` (idempotent) binds a free port and sets the system property [BASE_URL_PROPERTY], which
 * sync.ApiHelper reads as its base URL. `Backend.reset()` empties the store between tests. `Backend.start(file)`
 * keeps the store in that file across runs (the app's start uses it).
 *
 * Adding routes (each part in its OWN file of this package, named `<Something>Routes.kt`):
 *
 *     object ParkingRoutes : Routes {
 *         override fun register(b: Backend) {
 *             b.get("v2/user/parkings/list") { call -> ok(JsonObject()) }
 *             b.post("v1/promo/{promo}/apply") { call -> val user = call.user(); ok(...) }
 *         }
 *     }
 *
 * Every `object ...Routes : Routes` of this package is found and registered at start; nothing else to edit.
 * Paths are relative to the API root ("v1/...", no leading slash); `{name}` segments go to `call.path(name)`.
 * A handler returns `ok(data)` (envelope {status:"success", data}) or `fail(message)` (HTTP 400 with
 * {status:"fail", message, data:{title,message}}); `call.user()` answers 401 when no session matches the token.
 */
object Backend {
    const val BASE_URL_PROPERTY = "amparcat.api.url"

    val gson: Gson = GsonBuilder().serializeNulls().create()
    val store = Store()
    private val routes = CopyOnWriteArrayList<Route>()
    private var server: HttpServer? = null
    /** The requests being answered now: while the app waits for an answer, its screen may yet change (the start waits for it). */
    val underWay = AtomicInteger()

    /** When set (the start does), the store is read from this file at start and written back after each request. */
    @Volatile
    private var dataFile: File? = null

    /** Starts the server once and returns its base URL ("http://127.0.0.1:PORT/api/"). */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(dataFile: File? = null): String {
        server?.let { return baseUrl(it) }
        if (dataFile != null) {
            this.dataFile = dataFile
            if (dataFile.isFile) store.load(JsonParser.parseString(dataFile.readText()).asJsonObject)
        }
        if (routes.isEmpty()) loadRoutes()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/api/") { underWay.incrementAndGet(); try { handle(it) } finally { underWay.decrementAndGet() } }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        s.start()
        server = s
        System.setProperty(BASE_URL_PROPERTY, baseUrl(s))
        return baseUrl(s)
    }

    @JvmStatic
    fun stop() { server?.stop(0); server = null }

    /** Empties the store (users, sessions, every table) and reloads the reference data. */
    @JvmStatic
    fun reset() = store.clear()

    private fun baseUrl(s: HttpServer) = "http://127.0.0.1:${s.address.port}/api/"

    fun get(path: String, handler: Handler) = route("GET", path, handler)
    fun post(path: String, handler: Handler) = route("POST", path, handler)
    fun delete(path: String, handler: Handler) = route("DELETE", path, handler)
    fun put(path: String, handler: Handler) = route("PUT", path, handler)

    /** Registers a route; a later registration of the same method and path replaces the earlier one. */
    fun route(method: String, path: String, handler: Handler) {
        routes.removeAll { it.method == method && it.pattern == path.trim('/') }
        routes.add(Route(method, path.trim('/'), handler))
    }

    private fun loadRoutes() {
        val pkg = Backend::class.java.`package`.name
        val loader = Backend::class.java.classLoader
        val names = sortedSetOf<String>()
        for (url in loader.getResources(pkg.replace('.', '/')).toList()) {
            when (url.protocol) {
                "file" -> File(url.toURI()).list()?.let { names.addAll(it) }
                "jar" -> {
                    val conn = url.openConnection() as java.net.JarURLConnection
                    val prefix = pkg.replace('.', '/') + "/"
                    conn.jarFile.entries().toList().map { it.name }
                        .filter { it.startsWith(prefix) && !it.substring(prefix.length).contains('/') }
                        .forEach { names.add(it.substring(prefix.length)) }
                }
            }
        }
        names.filter { it.endsWith("Routes.class") && !it.contains('$') }.forEach { file ->
            val cls = Class.forName("$pkg.${file.removeSuffix(".class")}", true, loader)
            if (Routes::class.java.isAssignableFrom(cls) && !cls.isInterface) {
                (cls.getField("INSTANCE").get(null) as Routes).register(this)
            }
        }
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.rawPath.removePrefix("/api/").trim('/')
            val segments = path.split('/').map { URLDecoder.decode(it, "UTF-8") }
            var found: Pair<Route, Map<String, String>>? = null
            for (r in routes) {
                if (r.method != ex.requestMethod) continue
                val params = r.match(segments) ?: continue
                found = r to params; break
            }
            if (found == null) Reply(404, envelope("fail", null, "Not found: ${ex.requestMethod} $path"))
            else {
                val call = Call(ex, found.second)
                try { found.first.handler(call) } catch (e: HttpError) { Reply(e.code, envelope("fail", null, e.message)) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, envelope("fail", null, e.toString()))
        }
        dataFile?.let { file -> synchronized(store) { file.parentFile?.mkdirs(); file.writeText(gson.toJson(store.toJson())) } }
        val bytes = reply.bytes
        ex.responseHeaders.add("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) } else ex.close()
    }

    fun envelope(status: String, data: JsonElement?, message: String?): String {
        val o = JsonObject()
        o.addProperty("status", status)
        if (message != null) {
            o.addProperty("message", message)
            val d = (data as? JsonObject) ?: JsonObject()
            if (!d.has("title")) d.addProperty("title", message)
            if (!d.has("message")) d.addProperty("message", message)
            o.add("data", d)
        } else o.add("data", data ?: JsonObject())
        return gson.toJson(o)
    }
}

typealias Handler = (Call) -> Reply

/** Implemented by each `object <Something>Routes` of this package; [Backend] registers them at start. */
interface Routes {
    fun register(b: Backend)
}

class Reply(val code: Int, val body: String, val contentType: String = "application/json; charset=utf-8",
            val bytes: ByteArray = body.toByteArray(Charsets.UTF_8))

/** An answer with an HTTP error code (thrown from a handler, e.g. by [Call.user]). */
class HttpError(val code: Int, message: String) : RuntimeException(message)

/** {status:"success", data} where data is a JsonElement or any object Gson can write. */
fun ok(data: Any? = null): Reply =
    Reply(200, Backend.envelope("success", if (data is JsonElement) data else Backend.gson.toJsonTree(data ?: JsonObject()), null))

/** {status:"fail", message, data:{title, message}} with HTTP [code] (400 unless given). */
fun fail(message: String, code: Int = 400, data: JsonObject? = null): Reply = Reply(code, Backend.envelope("fail", data, message))

/** A one-page PDF document (application/pdf) showing [lines] (invoices, reports). */
fun pdf(lines: List<String>): Reply {
    val text = lines.joinToString(" ") { "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") '" }
    val content = "BT /F1 12 Tf 50 800 Td 16 TL $text ET"
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
        "<< /Length ${content.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$content\nendstream",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return Reply(200, "", "application/pdf", out.toString().toByteArray(Charsets.ISO_8859_1))
}

/** Builds a JsonObject: json("a" to 1, "b" to "x", "c" to someJsonElement). */
fun json(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) add(k, if (v is JsonElement) v else Backend.gson.toJsonTree(v))
}

private class Route(val method: String, val pattern: String, val handler: Handler) {
    private val parts = pattern.split('/')
    fun match(segments: List<String>): Map<String, String>? {
        if (segments.size != parts.size) return null
        val params = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = segments[i]
            else if (p != segments[i]) return null
        }
        return params
    }
}

/** One request: path parameters, query and form fields, JSON or multipart body, the session's user. */
class Call(val exchange: HttpExchange, val pathParams: Map<String, String>) {
    val method: String = exchange.requestMethod
    val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
    val rawBody: ByteArray = exchange.requestBody.readBytes()
    private val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
    val form: Map<String, String> =
        if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(String(rawBody, Charsets.UTF_8)) else emptyMap()
    /** Multipart parts by name: text values as strings ([parts]); file parts keep their bytes ([files]). */
    val parts = HashMap<String, String>()
    val files = HashMap<String, ByteArray>()

    init {
        if (contentType.startsWith("multipart/")) parseMultipart()
    }

    fun path(name: String): String = pathParams[name] ?: throw HttpError(400, "missing $name")

    /** A query, form or multipart text value. */
    fun param(name: String): String? = query[name] ?: form[name] ?: parts[name]

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    fun json(): JsonObject = if (rawBody.isEmpty()) JsonObject() else JsonParser.parseString(String(rawBody, Charsets.UTF_8)).asJsonObject

    /** The access token the app sends (headers Access-Token / access_token, or query access-token / access_token). */
    val token: String? get() = header("Access-Token") ?: header("access_token") ?: query["access-token"] ?: query["access_token"]

    /** The user of the session, or null. */
    fun userOrNull(): JsonObject? = token?.let { Backend.store.userForToken(it) }

    /** The user of the session; answers 401 "There is no active session" without one. */
    fun user(): JsonObject = userOrNull() ?: throw HttpError(401, "There is no active session")

    private fun parseMultipart() {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return
        val text = String(rawBody, Charsets.ISO_8859_1)
        for (chunk in text.split("--$boundary")) {
            val headerEnd = chunk.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = chunk.substring(0, headerEnd)
            val body = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            if (headers.contains("filename=")) files[name] = body.toByteArray(Charsets.ISO_8859_1)
            else parts[name] = String(body.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
        }
    }

    companion object {
        fun parseForm(s: String?): Map<String, String> {
            if (s.isNullOrEmpty()) return emptyMap()
            return s.split('&').filter { it.isNotEmpty() }.associate {
                val k = it.substringBefore('=')
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
        }
    }
}

/**
 * The shared in-memory data: named tables of JSON objects by id (users, cars, parkings, documents, ...), the sessions
 * (token -> user id) and the reference data read from data/places.json ([reference]).
 */
class Store {
    private val tables = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()
    val sessions = ConcurrentHashMap<String, String>()
    private val ids = AtomicLong(1000)
    @Volatile
    private var ref: JsonObject? = null

    /** A table by name, created empty on first use; rows keep insertion order. */
    fun table(name: String): MutableMap<String, JsonObject> =
        tables.getOrPut(name) { java.util.Collections.synchronizedMap(LinkedHashMap()) }

    val users get() = table("users")

    fun nextId(): String = ids.incrementAndGet().toString()

    fun newToken(): String = java.util.UUID.randomUUID().toString().replace("-", "")

    /** Opens a session for the user and returns its access token. */
    fun openSession(userId: String): String = newToken().also { sessions[it] = userId }

    fun userForToken(token: String): JsonObject? = sessions[token]?.let { users[it] }

    /** The fixed reference data: data/places.json ({"cities": [...], "places": [...], ...}). */
    val reference: JsonObject
        get() = ref ?: readReference().also { ref = it }

    private fun readReference(): JsonObject {
        val rel = "com/talnetix/amparcat/stubs/backend/data/places.json"
        val file = listOf(File("stubs/$rel"), File(System.getProperty("amparcat.stubs.dir", "stubs"), rel)).firstOrNull { it.isFile }
            ?: return JsonObject()
        return JsonParser.parseString(file.readText()).asJsonObject
    }

    fun clear() {
        tables.clear(); sessions.clear(); ref = null
    }

    /** Every table and the sessions, as one JSON object (see [load]). */
    fun toJson(): JsonObject = JsonObject().apply {
        val t = JsonObject()
        tables.forEach { (name, rows) -> t.add(name, JsonObject().apply { synchronized(rows) { rows.forEach { (id, row) -> add(id, row) } } }) }
        add("tables", t)
        add("sessions", Backend.gson.toJsonTree(HashMap(sessions)))
        addProperty("nextId", ids.get())
    }

    fun load(o: JsonObject) {
        clear()
        o.getAsJsonObject("tables")?.entrySet()?.forEach { (name, rows) ->
            val table = table(name)
            rows.asJsonObject.entrySet().forEach { (id, row) -> table[id] = row.asJsonObject }
        }
        o.getAsJsonObject("sessions")?.entrySet()?.forEach { (token, id) -> sessions[token] = id.asString }
        o.get("nextId")?.let { ids.set(it.asLong) }
    }
}
