// Stand-in for the app's Google backend (Firebase project: Firestore, Auth, callable Functions, plus the HTTP endpoints
// the code posts to). Everything runs in-process: documents are JSON trees kept in memory and saved under a data folder
// (system property `backend.data`, default ~/.eventschedule-backend), users live in the same folder, and the HTTP side
// (LocalHttpServer) listens on the loopback address named by the system property `backend.url`.
package backend

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetAddress
import java.net.URI
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.UUID

/** One write of a commit: set (optionally merged) or delete. */
sealed class DocWrite(val path: String) {
    class Set(path: String, val data: JsonObject, val merge: Boolean) : DocWrite(path)
    class Delete(path: String) : DocWrite(path)
}

class AuthError(val code: String) : Exception(code)

class UserRecord(val uid: String, val email: String, var passwordHash: String, var emailVerified: Boolean)

class LocalBackend(val dataDir: File) {
    private val lock = Any()
    private val docs = sortedMapOf<String, JsonObject>()
    private val _states = MutableSharedFlow<Map<String, JsonObject>>(replay = 1, extraBufferCapacity = 256, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** Every document (path to fields) after each commit, current one first: snapshot flows map each state. */
    val states: SharedFlow<Map<String, JsonObject>> = _states

    /** Transactions run one at a time. */
    val transactionMutex = Mutex()

    private val users = mutableMapOf<String, UserRecord>()
    private val idTokens = mutableMapOf<String, String>()
    private val oobCodes = mutableMapOf<String, Pair<String, String>>()
    var currentUid: String? = null
        private set

    private val docsFile = File(dataDir, "firestore.json")
    private val authFile = File(dataDir, "auth.json")
    val filesDir = File(dataDir, "files")

    /** The base URL the HTTP side answers on, once started. */
    var baseUrl: String? = null
        internal set
    private var server: LocalHttpServer? = null

    init {
        dataDir.mkdirs()
        if (docsFile.exists()) {
            parse(docsFile.readText()).jsonObject.forEach { (k, v) -> docs[k] = v.jsonObject }
        }
        if (authFile.exists()) {
            val auth = parse(authFile.readText()).jsonObject
            auth["users"]?.let { it as JsonArray }?.forEach {
                val o = it.jsonObject
                val uid = o.str("uid")!!
                users[uid] = UserRecord(uid, o.str("email")!!, o.str("passwordHash")!!, o["emailVerified"]!!.jsonPrimitive.content == "true")
            }
            auth["idTokens"]?.jsonObject?.forEach { (k, v) -> idTokens[k] = v.jsonPrimitive.content }
            auth["oobCodes"]?.jsonObject?.forEach { (k, v) ->
                oobCodes[k] = v.jsonObject.str("mode")!! to v.jsonObject.str("uid")!!
            }
            currentUid = auth.str("currentUid")
        }
        _states.tryEmit(docs.toSortedMap())
    }

    // ---------- documents ----------

    fun read(path: String): JsonObject? = synchronized(lock) { docs[path] }

    /** The documents directly inside a collection (of [state], default the current one), by id. */
    fun list(collectionPath: String, state: Map<String, JsonObject>? = null): List<Pair<String, JsonObject>> {
        val prefix = "$collectionPath/"
        val source = state ?: synchronized(lock) { docs.toMap() }
        return source.filterKeys { it.startsWith(prefix) && !it.substring(prefix.length).contains('/') }
            .map { it.key.substring(prefix.length) to it.value }.sortedBy { it.first }
    }

    fun commit(writes: List<DocWrite>) {
        if (writes.isEmpty()) return
        synchronized(lock) {
            writes.forEach { w ->
                val old = docs[w.path]
                when (w) {
                    is DocWrite.Delete -> docs.remove(w.path)
                    is DocWrite.Set -> docs[w.path] =
                        if (w.merge && old != null) mergeObjects(old, w.data) else w.data
                }
            }
            save(docsFile, JsonObject(docs.toMap()))
            _states.tryEmit(docs.toSortedMap())
        }
    }

    private fun mergeObjects(old: JsonObject, new: JsonObject): JsonObject {
        val result = old.toMutableMap()
        new.forEach { (k, v) ->
            val o = old[k]
            result[k] = if (v is JsonObject && o is JsonObject) mergeObjects(o, v) else v
        }
        return JsonObject(result)
    }

    // ---------- users ----------

    fun user(uid: String?): UserRecord? = synchronized(lock) { uid?.let { users[it] } }

    fun userByEmail(email: String): UserRecord? = synchronized(lock) { users.values.find { it.email.equals(email.trim(), true) } }

    fun createUser(email: String, password: String): UserRecord = synchronized(lock) {
        if (!email.trim().matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw AuthError("INVALID_EMAIL")
        if (password.length < 6) throw AuthError("WEAK_PASSWORD : Password should be at least 6 characters")
        if (userByEmail(email) != null) throw AuthError("EMAIL_EXISTS")
        val uid = UUID.randomUUID().toString().replace("-", "").take(28)
        UserRecord(uid, email.trim(), hash(uid, password), false).also { users[uid] = it; saveAuth() }
    }

    /** Checks email and password; the user stays signed out here. */
    fun checkPassword(email: String, password: String): UserRecord = synchronized(lock) {
        val user = userByEmail(email) ?: throw AuthError("EMAIL_NOT_FOUND")
        if (user.passwordHash != hash(user.uid, password)) throw AuthError("INVALID_PASSWORD")
        user
    }

    fun setCurrentUser(uid: String?) {
        synchronized(lock) { currentUid = uid; saveAuth() }
    }

    /**
     * Tokens here are random UUIDs saved to auth.json with no expiry, so userForToken accepts them
     * for as long as the data folder lasts, unlike Firebase ID tokens, which expire after an hour.
     */
    fun issueIdToken(uid: String): String = synchronized(lock) {
        UUID.randomUUID().toString().also { idTokens[it] = uid; saveAuth() }
    }

    fun userForToken(idToken: String?): UserRecord? = synchronized(lock) { idTokens[idToken]?.let { users[it] } }

    /** "Sends" a verification (mode verifyEmail) or reset (mode resetPassword) mail: prints its link. */
    fun sendMail(user: UserRecord, mode: String): String {
        val code = UUID.randomUUID().toString()
        // A code stays valid here until applyOobCode uses it, whereas Firebase action codes also
        // expire after a time.
        synchronized(lock) { oobCodes[code] = mode to user.uid; saveAuth() }
        val link = "${baseUrl ?: "http://127.0.0.1"}/__/auth/action?mode=$mode&oobCode=$code"
        val what = if (mode == "verifyEmail") "Verify your email" else "Reset your password"
        println("[backend] Mail to ${user.email}: $what: $link")
        return link
    }

    /** What opening a mailed link does; returns the message shown. */
    fun applyOobCode(code: String?, newPassword: String?): String = synchronized(lock) {
        val (mode, uid) = oobCodes[code] ?: throw AuthError("INVALID_OOB_CODE")
        val user = users[uid] ?: throw AuthError("USER_NOT_FOUND")
        when (mode) {
            "verifyEmail" -> user.emailVerified = true
            else -> {
                if (newPassword == null) return "FORM"
                if (newPassword.length < 6) throw AuthError("WEAK_PASSWORD")
                user.passwordHash = hash(uid, newPassword)
            }
        }
        oobCodes.remove(code)
        saveAuth()
        if (mode == "verifyEmail") "Your email ${user.email} has been verified." else "The password of ${user.email} has been changed."
    }

    private fun saveAuth() = synchronized(lock) {
        save(authFile, buildJsonObject {
            put("users", JsonArray(users.values.map {
                buildJsonObject {
                    put("uid", it.uid); put("email", it.email); put("passwordHash", it.passwordHash); put("emailVerified", it.emailVerified)
                }
            }))
            put("idTokens", JsonObject(idTokens.mapValues { JsonPrimitive(it.value) }))
            put("oobCodes", JsonObject(oobCodes.mapValues { buildJsonObject { put("mode", it.value.first); put("uid", it.value.second) } }))
            currentUid?.let { put("currentUid", it) }
        })
    }

    private fun hash(salt: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest("$salt:$password".toByteArray()).joinToString("") { "%02x".format(it) }

    private fun save(file: File, json: JsonElement) {
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(json.toString())
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
    }

    // ---------- HTTP ----------

    /** Starts the HTTP side on a loopback [port] (0 = any free port); returns its base URL. */
    fun startServer(port: Int, host: String = "127.0.0.1"): String = synchronized(lock) {
        server?.let { return baseUrl!! }
        require(InetAddress.getByName(host).isLoopbackAddress) { "The local backend only listens on loopback, not $host" }
        val s = LocalHttpServer(this, host, port)
        server = s
        baseUrl = "http://$host:${s.port}".also { println("[backend] Local backend listening on $it (data: ${dataDir.absolutePath})") }
        baseUrl!!
    }

    companion object {
        const val URL_PROPERTY = "backend.url"
        const val DATA_PROPERTY = "backend.data"

        /** The backend Firebase.* use: data folder from `backend.data`; HTTP started when `backend.url` is loopback. */
        val default: LocalBackend by lazy {
            val dir = System.getProperty(DATA_PROPERTY)?.let { File(it) }
                ?: File(System.getProperty("user.home"), ".eventschedule-backend")
            LocalBackend(dir).also { b ->
                System.getProperty(URL_PROPERTY)?.let { URI(it) }?.takeIf { it.host != null }?.let { uri ->
                    if (InetAddress.getByName(uri.host).isLoopbackAddress) b.startServer(if (uri.port == -1) 80 else uri.port, uri.host)
                    else println("[backend] $URL_PROPERTY=$uri is not a loopback address; the local HTTP server stays off")
                }
            }
        }

        /** For the program's main: brings the default backend (and its HTTP side) up now. */
        fun start(): LocalBackend = default
    }
}

internal fun parse(text: String): JsonElement = dev.gitlive.firebase.internal.firebaseJson.parseToJsonElement(text)

internal fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
