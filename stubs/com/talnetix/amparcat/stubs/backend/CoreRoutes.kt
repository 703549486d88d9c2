package com.talnetix.amparcat.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.mindrot.jbcrypt.BCrypt
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Stand-in for the start and session part of the app's backend (sync/AmParcatApi.java): anonymous, e-mail, Google
 * and Facebook sign-in, register, logout, forgotten password, the user's details, forced password renewal, app
 * config and info, cities, new content and promo codes. Users are JSON objects of the AppUser shape in the table "users"
 * (their password kept in "password"); sessions map tokens to user ids. Reference data: data/core.json.
 * A sign-in provider token is "<provider>:<e-mail>" (what the sign-in stand-ins hand the app).
 */
object CoreRoutes : Routes {
    private val store get() = Backend.store

    @Volatile
    private var reference: JsonObject? = null

    fun reference(): JsonObject = reference ?: run {
        val rel = "com/talnetix/amparcat/stubs/backend/data/core.json"
        val file = listOf(File("stubs/$rel"), File(System.getProperty("amparcat.stubs.dir", "stubs"), rel)).firstOrNull { it.isFile }
        (file?.let { JsonParser.parseString(it.readText()).asJsonObject } ?: JsonObject()).also { reference = it }
    }

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    /** A new user: a guest (role ROLE_GUEST) without an e-mail, or a registered one. */
    fun newUser(email: String?, accountType: String?): JsonObject {
        val id = store.nextId()
        val user = json("id" to id, "email" to email, "credit" to 0.0, "user_cars" to JsonArray(), "mobil_pay_tokens" to JsonArray(),
                "notification_interval" to 900, "phone_number" to null, "auto_extend_parking" to false, "auto_parking" to false,
                "agree_auto_parking" to false, "subscriptions" to JsonArray(), "account_type" to accountType, "billings" to JsonArray(),
                "role_list" to listOf(if (email == null) "ROLE_GUEST" else "ROLE_USER"))
        store.users[id] = user
        return user
    }

    private fun loggedIn(user: JsonObject): Reply {
        val token = store.openSession(user.str("id")!!)
        return ok(json("access_token" to token, "user" to publicUser(user)))
    }

    /** The user as sent to the app: without the password. */
    fun publicUser(user: JsonObject): JsonObject = user.deepCopy().apply { remove("password") }

    private fun userByEmail(email: String): JsonObject? =
            store.users.values.firstOrNull { it.str("email").equals(email, ignoreCase = true) }

    /** The guest the request names (guest_access_token), if it is still a guest. */
    private fun guest(call: Call): JsonObject? = call.param("guest_access_token")?.let { store.userForToken(it) }
            ?.takeIf { it.getAsJsonArray("role_list")?.any { r -> r.asString == "ROLE_GUEST" } == true }

    /** Turns the guest into a registered user (keeping its cars, credits...) or makes a new user. */
    private fun registered(call: Call, email: String, accountType: String): JsonObject {
        val user = guest(call) ?: return newUser(email, accountType)
        user.addProperty("email", email)
        user.addProperty("account_type", accountType)
        user.add("role_list", Backend.gson.toJsonTree(listOf("ROLE_USER")))
        return user
    }

    private fun passwordMatches(user: JsonObject, password: String?): Boolean {
        val stored = user.str("password") ?: return false
        if (password == null) return false
        return if (stored.startsWith("$2a$") || stored.startsWith("$2b$")) BCrypt.checkpw(password, stored) else stored == password
    }

    private fun md5(text: String): String =
            BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())).toString(16).padStart(32, '0')

    /** Sign-in with a provider token "<provider>:<e-mail>": the account of that e-mail, made on first use. */
    private fun providerLogin(call: Call, token: String?, provider: String): Reply {
        val email = token?.substringAfter("$provider:", "")?.takeIf { it.contains('@') }
                ?: return fail("The $provider sign-in could not be verified")
        val user = userByEmail(email) ?: registered(call, email, provider)
        return loggedIn(user)
    }

    override fun register(b: Backend) {
        b.post("v1/anonymous_login") { call ->
            val user = newUser(null, null)
            call.param("install_source")?.let { user.addProperty("install_source", it) }
            loggedIn(user)
        }
        b.post("v1/register") { call ->
            val email = call.param("email")?.trim().orEmpty()
            val password = call.param("password").orEmpty()
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) return@post fail("The e-mail address is not valid")
            if (password.length < 6) return@post fail("The password must have at least 6 characters")
            if (userByEmail(email) != null) return@post fail("An account with this e-mail address already exists")
            val user = registered(call, email, "email")
            user.addProperty("password", password)
            loggedIn(user)
        }
        b.post("v1/login") { call ->
            val user = call.param("email")?.trim()?.let { userByEmail(it) }
            if (user == null || !passwordMatches(user, call.param("password"))) return@post fail("Wrong e-mail or password")
            loggedIn(user)
        }
        b.post("v1/google_login") { call -> providerLogin(call, call.param("g_token"), "google") }
        b.post("v1/facebook_login") { call -> providerLogin(call, call.param("fb_token"), "facebook") }
        b.get("v1/forgot-password/request") { call ->
            val user = call.param("email")?.trim()?.let { userByEmail(it) } ?: return@get fail("No account with this e-mail address")
            // Not mailed: the reset code is kept in "password_resets" (by e-mail), where a test reads it.
            store.table("password_resets")[user.str("email")!!] = json("user_id" to user.str("id"), "code" to store.newToken().take(8))
            ok(json("message" to "We sent you an e-mail with the steps to reset your password"))
        }
        b.get("v1/logout") { call ->
            call.token?.let { store.sessions.remove(it) }
            ok()
        }
        b.get("v1/user/details") { call -> ok(json("user" to publicUser(call.user()))) }

        // ----- forced password renewal -----
        b.get("v1/user/force_me_to_renew") { call ->
            call.user().addProperty("needs_new_password", true)
            ok()
        }
        b.get("v1/user/renew_session") { call ->
            val user = call.user()
            val challenge = store.newToken()
            store.table("renew_challenges")[call.token!!] = json("challenge" to challenge)
            ok(json("challenge" to challenge, "needs_new_password" to (user.get("needs_new_password")?.asBoolean == true), "id" to user.str("id")))
        }
        b.post("v1/user/renew_session") { call ->
            val user = call.user()
            val token = call.token!!
            val challenge = store.table("renew_challenges")[token]?.str("challenge")
            if (challenge == null || challenge != call.param("challenge") || md5(challenge + token) != call.param("hash"))
                return@post fail("The session could not be renewed")
            val password = call.param("password") ?: return@post fail("Enter the new password")
            store.table("renew_challenges").remove(token)
            user.addProperty("password", password)
            user.addProperty("needs_new_password", false)
            store.sessions.remove(token)
            ok(json("access_token" to store.openSession(user.str("id")!!)))
        }

        b.get("v1/cities") { _ -> ok(json("cities" to (store.reference.getAsJsonArray("cities") ?: JsonArray()))) }

        // ----- app config, info, new content -----
        b.get("v1/app-config") { _ ->
            val keys = reference().getAsJsonObject("app_keys") ?: JsonObject()
            ok(json("api_keys" to listOf(json("name" to "app", "value" to Backend.gson.toJson(keys)))))
        }
        // The what's-new and new-content addresses are pages of this server ("pages/{page}").
        b.get("v1/app_info") { call ->
            val info = reference().getAsJsonObject("app_info")?.deepCopy() ?: JsonObject()
            info.str("whats_new")?.let { info.addProperty("whats_new", base(call) + it) }
            ok(info)
        }
        b.get("v1/new_content") { call ->
            val user = call.user()
            val seen = store.table("new_content_events").values.filter { it.str("user_id") == user.str("id") }.mapNotNull { it.str("id") }
            val items = reference().getAsJsonArray("new_content")?.map { it.asJsonObject }?.filter { it.str("whats_new_id") !in seen }
                ?.map { it.deepCopy().apply { addProperty("url", base(call) + it.str("url")) } } ?: listOf()
            ok(json("items" to items))
        }
        b.get("pages/{page}") { call ->
            val page = reference().getAsJsonObject("pages")?.str(call.path("page")) ?: return@get fail("Page not found", 404)
            Reply(200, page, "text/html; charset=utf-8")
        }
        b.post("v1/new_content") { call ->
            val user = call.user()
            val id = call.param("id") ?: return@post fail("Missing id")
            store.table("new_content_events")[store.nextId()] = json("user_id" to user.str("id"), "id" to id, "action" to call.param("action"))
            ok()
        }

        // ----- promo codes -----
        b.get("v1/promo/{promo}/check") { call ->
            val promo = promo(call.path("promo")) ?: return@get fail("This promo code is not valid")
            ok(json("message" to promo.str("check_message"), "requiresPhoneNumber" to (promo.get("requires_phone_number")?.asBoolean == true)))
        }
        b.get("v1/promo/{promo}/apply") { call ->
            val user = call.user()
            val promo = promo(call.path("promo")) ?: return@get fail("This promo code is not valid")
            val requiresPhone = promo.get("requires_phone_number")?.asBoolean == true
            if (requiresPhone && user.str("phone_number").isNullOrEmpty())
                return@get ok(json("message" to promo.str("phone_message"), "requiresPhoneNumber" to true))
            val key = "${user.str("id")}:${promo.str("code")}"
            if (store.table("promos_applied").containsKey(key)) return@get fail("This promo code was already used")
            store.table("promos_applied")[key] = json("user_id" to user.str("id"), "code" to promo.str("code"))
            user.addProperty("credit", (user.get("credit")?.asDouble ?: 0.0) + (promo.get("credits")?.asDouble ?: 0.0))
            ok(json("message" to promo.str("message"), "requiresPhoneNumber" to false))
        }
    }

    private fun base(call: Call) = "http://${call.header("Host")}/api/"

    private fun promo(code: String): JsonObject? =
            reference().getAsJsonArray("promos")?.map { it.asJsonObject }?.firstOrNull { it.str("code").equals(code, ignoreCase = true) }
}
