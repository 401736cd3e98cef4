// Stand-in for the HTTP endpoints the app talks to (Identity Toolkit sign-up / mail / lookup, the analytics upload API,
// file upload and download, the published-events list, invoices), served on loopback with the JDK's
// com.sun.net.httpserver by the in-process backend (LocalBackend). Mails are printed links served here too.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files

class LocalHttpServer(private val backend: LocalBackend, host: String, port: Int) {
    private val server = HttpServer.create(InetSocketAddress(host, port), 0)
    val port: Int get() = server.address.port

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: AuthError) {
                send(ex, 400, buildJsonObject { put("error", buildJsonObject { put("code", 400); put("message", e.code) }) })
            } catch (e: Exception) {
                send(ex, 400, buildJsonObject { put("error", buildJsonObject { put("code", 400); put("message", e.message ?: e.toString()) }) })
            } finally {
                ex.close()
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        fun body() = parse(ex.requestBody.readBytes().decodeToString()).jsonObject
        when {
            // Only the path suffix is matched and no key query parameter is read, so requests
            // without an API key succeed here, unlike Identity Toolkit, which rejects them.
            path.endsWith("/accounts:signUp") -> {
                val b = body()
                val user = backend.createUser(b.str("email") ?: throw AuthError("MISSING_EMAIL"), b.str("password") ?: throw AuthError("MISSING_PASSWORD"))
                send(ex, 200, buildJsonObject {
                    put("kind", "identitytoolkit#SignupNewUserResponse"); put("idToken", backend.issueIdToken(user.uid))
                    // The refresh token is just another ID token from issueIdToken, so
                    // accounts:lookup accepts it as an idToken. A real Firebase refresh token is
                    // not accepted there.
                    put("email", user.email); put("refreshToken", backend.issueIdToken(user.uid)); put("expiresIn", "3600"); put("localId", user.uid)
                })
            }

            path.endsWith("/accounts:sendOobCode") -> {
                val b = body()
                val user = when (b.str("requestType")) {
                    "VERIFY_EMAIL" -> backend.userForToken(b.str("idToken")) ?: throw AuthError("INVALID_ID_TOKEN")
                    "PASSWORD_RESET" -> backend.userByEmail(b.str("email").orEmpty()) ?: throw AuthError("EMAIL_NOT_FOUND")
                    else -> throw AuthError("INVALID_REQ_TYPE")
                }
                backend.sendMail(user, if (b.str("requestType") == "VERIFY_EMAIL") "verifyEmail" else "resetPassword")
                send(ex, 200, buildJsonObject { put("kind", "identitytoolkit#GetOobConfirmationCodeResponse"); put("email", user.email) })
            }

            path.endsWith("/accounts:lookup") -> {
                val user = backend.userForToken(body().str("idToken")) ?: throw AuthError("INVALID_ID_TOKEN")
                send(ex, 200, buildJsonObject {
                    put("kind", "identitytoolkit#GetAccountInfoResponse")
                    // Each user carries only localId, email and emailVerified. Identity Toolkit's
                    // lookup also returns other fields, such as creation and last-login times.
                    put("users", JsonArray(listOf(buildJsonObject { put("localId", user.uid); put("email", user.email); put("emailVerified", user.emailVerified) })))
                })
            }

            path == "/__/auth/action" -> {
                val message = try {
                    backend.applyOobCode(query["oobCode"], query["newPassword"])
                } catch (e: AuthError) {
                    "This link is invalid or has already been used (${e.code})."
                }
                val html = if (message == "FORM") {
                    "<form method=\"get\"><input type=\"hidden\" name=\"mode\" value=\"resetPassword\"><input type=\"hidden\" name=\"oobCode\" value=\"${query["oobCode"]}\">" +
                        "New password: <input type=\"password\" name=\"newPassword\"> <button type=\"submit\">Save</button></form>"
                } else message
                sendText(ex, 200, "<html><body><p>$html</p></body></html>", "text/html")
            }

            path.endsWith("/joins/submit") -> {
                val b = body()
                val hour = CallableFunctions.hourNow()
                val id = listOf(b.str("accountId"), b.str("eventId"), b.str("platform"), hour).joinToString(":")
                synchronized(this) {
                    val joins = (backend.read("${CallableFunctions.JOINS}/$id")?.get("joins")?.jsonPrimitive?.longOrNull ?: 0L) + 1
                    backend.commit(listOf(DocWrite.Set("${CallableFunctions.JOINS}/$id", buildJsonObject {
                        put("accountId", b.str("accountId")); put("eventId", b.str("eventId")); put("platform", b.str("platform"))
                        put("hourBucket", hour); put("joins", joins)
                    }, merge = false)))
                }
                send(ex, 200, buildJsonObject { put("success", true) })
            }

            path.endsWith("/usage/submit") -> {
                val b = body()
                val platform = b.str("platform").orEmpty()
                val hour = CallableFunctions.hourNow()
                val accepted = mutableListOf<Int>()
                val rejected = mutableListOf<JsonElement>()
                synchronized(this) {
                    (b["stats"] as? JsonArray ?: throw IllegalArgumentException("stats missing")).forEachIndexed { i, s ->
                        val stat = s as? JsonObject
                        val value = stat?.get("value")?.jsonPrimitive?.longOrNull
                        val keys = listOf("accountId", "eventId", "statKey").map { stat?.str(it).orEmpty() }
                        if (stat == null || value == null || keys.any { it.isBlank() } || platform.isBlank()) {
                            rejected += buildJsonObject { put("index", i); put("reason", "missing accountId, eventId, statKey, value or platform") }
                        } else {
                            val id = (keys + platform + hour.toString()).joinToString(":")
                            val old = backend.read("${CallableFunctions.STATS}/$id")?.get("value")?.jsonPrimitive?.longOrNull ?: 0L
                            backend.commit(listOf(DocWrite.Set("${CallableFunctions.STATS}/$id", buildJsonObject {
                                put("accountId", keys[0]); put("eventId", keys[1]); put("statKey", keys[2]); put("platform", platform)
                                put("hourBucket", hour); put("value", old + value)
                            }, merge = false)))
                            accepted += i
                        }
                    }
                }
                send(ex, 200, buildJsonObject { put("accepted", JsonArray(accepted.map { kotlinx.serialization.json.JsonPrimitive(it) })); put("rejected", JsonArray(rejected)) })
            }

            path == "/published-events" -> {
                val collection = query["collection"] ?: PUBLISHED_EVENTS
                send(ex, 200, JsonArray(backend.list(collection).map { it.second }))
            }

            path.startsWith("/files/") -> {
                val key = path.removePrefix("/files/")
                val file = File(backend.filesDir, key).canonicalFile
                require(file.path.startsWith(backend.filesDir.canonicalPath + File.separator)) { "bad path" }
                when (ex.requestMethod) {
                    "PUT", "POST" -> {
                        file.parentFile.mkdirs()
                        file.writeBytes(ex.requestBody.readBytes())
                        send(ex, 200, buildJsonObject { put("url", "${backend.baseUrl}/files/$key") })
                    }
                    else -> if (file.isFile) {
                        val bytes = file.readBytes()
                        ex.responseHeaders.add("Content-Type", Files.probeContentType(file.toPath()) ?: "application/octet-stream")
                        ex.sendResponseHeaders(200, bytes.size.toLong())
                        ex.responseBody.write(bytes)
                    } else sendText(ex, 404, "Not found", "text/plain")
                }
            }

            path.startsWith("/invoices/") -> {
                val invoice = backend.read("${CallableFunctions.INVOICES}/${path.removePrefix("/invoices/")}")
                if (invoice == null) sendText(ex, 404, "No such invoice", "text/plain")
                else sendText(ex, 200, "<html><body><p>Invoice recorded; status: ${invoice.str("status")}.</p><pre>${invoice["request"]}</pre></body></html>", "text/html")
            }

            else -> sendText(ex, 404, "Not found", "text/plain")
        }
    }

    private fun send(ex: HttpExchange, status: Int, json: JsonElement) = sendText(ex, status, json.toString(), "application/json")

    private fun sendText(ex: HttpExchange, status: Int, text: String, type: String) {
        val bytes = text.toByteArray()
        ex.responseHeaders.add("Content-Type", "$type; charset=UTF-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    companion object {
        /** Firestore collection whose documents GET /published-events lists (override with ?collection=). */
        const val PUBLISHED_EVENTS = "publishedEvents"
    }
}
