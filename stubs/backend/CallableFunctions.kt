// Stand-in for the app's deployed callable Cloud Functions, run in-process on the backend's stored data (see
// LocalBackend). Billing functions only record an invoice (status "unpaid"); nothing here marks anything paid.
package backend

import dev.gitlive.firebase.firestore.fieldOf
import dev.gitlive.firebase.functions.FirebaseFunctionsException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.util.UUID

object CallableFunctions {
    /** Joins posted to /analytics/v1/joins/submit: one document per account, event, platform and hour. */
    const val JOINS = "analyticsJoins"
    /** Usage stats posted to /analytics/v1/usage/submit: one document per account, event, stat, platform and hour. */
    const val STATS = "analyticsStats"
    /** Recorded invoices. */
    const val INVOICES = "invoices"
    /** Team of an account: {seats: Int, users: {uid: UserPermissionsNetwork}}; its users also stand in accounts/<id>.userList. */
    const val ACCOUNT_USERS = "accountUsers"

    fun hourNow() = System.currentTimeMillis() / 3_600_000L

    fun call(backend: LocalBackend, name: String, data: JsonElement): JsonElement {
        val uid = backend.currentUid ?: throw FirebaseFunctionsException("UNAUTHENTICATED", "The function must be called while signed in.")
        val args = data as? JsonObject ?: JsonObject(emptyMap())
        fun arg(key: String) = args.str(key) ?: throw FirebaseFunctionsException("INVALID_ARGUMENT", "$name: missing $key")
        return when (name) {
            "getJoinedEventAnalytics" -> {
                val since = args["hour"]?.jsonPrimitive?.longOrNull ?: 0L
                val rows = backend.list(JOINS).map { it.second }
                    .filter { it.str("accountId") == arg("accountId") && it.str("eventId") == arg("eventId") && it.num("hourBucket") >= since }
                    .map { buildJsonObject { put("platform", it.str("platform")); put("hourBucket", it.num("hourBucket")); put("joins", it.num("joins")) } }
                buildJsonObject { put("rows", JsonArray(rows)); put("hourChecked", hourNow()) }
            }

            "getEventStatsAnalytics" -> {
                val since = args["hour"]?.jsonPrimitive?.longOrNull ?: 0L
                val rows = backend.list(STATS).map { it.second }
                    .filter { it.str("accountId") == arg("accountId") && it.str("eventId") == arg("eventId") && it.num("hourBucket") >= since }
                    .groupBy { it.str("statKey") to it.str("platform") }
                    .map { (key, docs) ->
                        buildJsonObject {
                            put("accountId", arg("accountId")); put("eventId", arg("eventId"))
                            put("statKey", key.first); put("platform", key.second); put("value", docs.sumOf { it.num("value") })
                        }
                    }
                buildJsonObject { put("rows", JsonArray(rows)); put("hourChecked", hourNow()) }
            }

            "generateInvoice", "generateSeatInvoice" -> {
                val id = UUID.randomUUID().toString()
                backend.commit(listOf(DocWrite.Set("$INVOICES/$id", buildJsonObject {
                    put("function", name); put("uid", uid); put("request", args); put("status", "unpaid")
                    put("createdAt", System.currentTimeMillis())
                }, merge = false)))
                println("[backend] Invoice $id recorded ($name), status unpaid")
                JsonPrimitive("${backend.baseUrl ?: "http://127.0.0.1"}/invoices/$id")
            }

            "addUserToAccount" -> {
                val user = backend.userByEmail(arg("email")) ?: throw FirebaseFunctionsException("NOT_FOUND", "No user with email ${arg("email")}")
                val path = "$ACCOUNT_USERS/${arg("accountId")}"
                val team = backend.read(path)
                val seats = team?.get("seats")?.jsonPrimitive?.longOrNull ?: 0L
                val others = (team?.get("users") as? JsonObject).orEmpty()
                    .filter { (id, p) -> id != user.uid && fieldOf(p as JsonObject, "owner")?.jsonPrimitive?.content != "true" }
                if (others.size >= seats) throw FirebaseFunctionsException("RESOURCE_EXHAUSTED", "No free seat on account ${arg("accountId")}")
                val permissions = buildJsonObject {
                    listOf("admin", "artistEditor", "yearDataEditor", "canMessage", "canSeeAnalytics").forEach {
                        put(it, args[it]?.jsonPrimitive?.content == "true")
                    }
                    put("owner", false); put("email", user.email); put("addedAt", System.currentTimeMillis().toString()); put("addedBy", uid)
                }
                backend.commit(listOf(
                    DocWrite.Set(path, buildJsonObject { put("users", buildJsonObject { put(user.uid, permissions) }) }, merge = true),
                    userListWrite(backend, arg("accountId")) { it + user.uid },
                ))
                buildJsonObject { put("uid", user.uid) }
            }

            "removeUserFromAccount" -> {
                val path = "$ACCOUNT_USERS/${arg("accountId")}"
                backend.read(path)?.let { team ->
                    val users = (team["users"] as? JsonObject).orEmpty() - arg("uid")
                    backend.commit(listOf(
                        DocWrite.Set(path, JsonObject(team + ("users" to JsonObject(users))), merge = false),
                        userListWrite(backend, arg("accountId")) { it - arg("uid") },
                    ))
                }
                buildJsonObject { put("uid", arg("uid")) }
            }

            "getUploadUrl" -> {
                val base = backend.baseUrl ?: throw FirebaseFunctionsException("UNAVAILABLE", "The local HTTP server is not running (set backend.url)")
                val url = "$base/files/${arg("path").trimStart('/')}"
                buildJsonObject { put("uploadUrl", url); put("publicUrl", url) }
            }

            else -> throw FirebaseFunctionsException("NOT_FOUND", "No callable function named $name")
        }
    }

    /** The account's userList, changed by [change], as a merged write of accounts/<id>. */
    private fun userListWrite(backend: LocalBackend, accountId: String, change: (List<String>) -> List<String>): DocWrite {
        val list = (backend.read("accounts/$accountId")?.get("userList") as? JsonArray).orEmpty().map { it.jsonPrimitive.content }
        return DocWrite.Set("accounts/$accountId", buildJsonObject { put("userList", JsonArray(change(list).distinct().map(::JsonPrimitive))) }, merge = true)
    }

    private fun JsonObject.num(key: String) = (this[key] as? JsonPrimitive)?.longOrNull ?: 0L
}
