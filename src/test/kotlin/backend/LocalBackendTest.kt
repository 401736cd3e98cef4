package backend

import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.auth.FirebaseAuthInvalidCredentialsException
import dev.gitlive.firebase.firestore.Direction
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.fromMilliseconds
import di.backendUrl
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class LocalBackendTest {
    @Serializable
    data class Doc(val name: String, val users: List<String> = emptyList(), val count: Long = 0, val at: Timestamp = Timestamp.fromMilliseconds(0L))

    private val dir = Files.createTempDirectory("backend").toFile()

    @Test
    fun documentOutlivesARestart() = runBlocking {
        val ref = FirebaseFirestore(LocalBackend(dir)).collection("account").document("a1")
        ref.set(Doc("Fest", listOf("u1"), at = Timestamp.fromMilliseconds(1_700_000_000_123L)))
        ref.set(mapOf("count" to 3), merge = true)

        val reopened = FirebaseFirestore(LocalBackend(dir)).document("account/a1").get()
        assertEquals(Doc("Fest", listOf("u1"), 3, Timestamp.fromMilliseconds(1_700_000_000_123L)), reopened.data<Doc>())
        assertFalse(FirebaseFirestore(LocalBackend(dir)).document("account/none").get().exists)
    }

    @Test
    fun queryFiltersAndOrders() = runBlocking {
        val store = FirebaseFirestore(LocalBackend(dir))
        store.collection("account").document("a").set(Doc("A", listOf("u1"), 5, Timestamp.fromMilliseconds(3000L)))
        store.collection("account").document("b").set(Doc("B", listOf("u2"), 7, Timestamp.fromMilliseconds(2000L)))
        store.collection("account").document("c").set(Doc("C", listOf("u1", "u2"), 1, Timestamp.fromMilliseconds(1000L)))
        store.collection("account").document("c").collection("sub").document("x").set(Doc("nested"))

        val mine = store.collection("account").where { "users" contains "u1" }.orderBy("count", Direction.DESCENDING).get()
        assertEquals(listOf("A", "C"), mine.documents.map { it.data<Doc>().name })
        val later = store.collection("account").where { "at" greaterThanOrEqualTo Timestamp.fromMilliseconds(2000L) }.orderBy("at").get()
        assertEquals(listOf("b", "a"), later.documents.map { it.id })
        assertEquals(listOf("B"), store.collection("account").where { "name" equalTo "B" }.get().documents.map { it.data<Doc>().name })
    }

    @Test
    fun snapshotFlowEmitsOnChange() = runBlocking {
        val ref = FirebaseFirestore(LocalBackend(dir)).document("events/e1")
        withTimeout(5000) {
            val seen = async { ref.snapshots.take(3).toList() }
            yield()
            ref.set(Doc("one"))
            ref.update("name" to "two")
            val snapshots = seen.await()
            assertFalse(snapshots[0].exists)
            assertEquals(listOf("one", "two"), snapshots.drop(1).map { it.data<Doc>().name })
        }
    }

    @Test
    fun transactionCommitsAllOrNothing() = runBlocking {
        val store = FirebaseFirestore(LocalBackend(dir))
        val ref = store.document("counters/c")
        ref.set(Doc("c", count = 1))
        store.runTransaction { set(ref, get(ref).data<Doc>().let { it.copy(count = it.count + 1) }) }
        assertFailsWith<IllegalStateException> {
            store.runTransaction {
                set(ref, Doc("c", count = 100))
                delete(store.document("counters/other"))
                error("abort")
            }
        }
        assertEquals(2, ref.get().data<Doc>().count)
    }

    @Test
    fun signInFailsForWrongPasswordAndReportsUnverified() = runBlocking {
        val backend = LocalBackend(dir)
        backend.createUser("ann@example.com", "secret1")
        val auth = FirebaseAuth(backend)
        assertFailsWith<FirebaseAuthInvalidCredentialsException> { auth.signInWithEmailAndPassword("ann@example.com", "wrong!") }
        assertNull(auth.currentUser)
        val user = auth.signInWithEmailAndPassword("ann@example.com", "secret1").user!!
        assertFalse(user.isEmailVerified)
    }

    @Test
    fun httpSignUpAndPrintedVerificationLink() {
        val backend = LocalBackend(dir)
        val base = backend.startServer(0)
        try {
            val http = HttpClient.newHttpClient()
            fun post(url: String, body: String) = http.send(
                HttpRequest.newBuilder(URI(url)).header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString()
            )
            val signUp = post("$base/v1/accounts:signUp?key=k", """{"email":"bo@example.com","password":"secret1","returnSecureToken":true}""")
            assertEquals(200, signUp.statusCode())
            val idToken = Json.parseToJsonElement(signUp.body()).jsonObject["idToken"]!!.jsonPrimitive.content
            assertEquals(400, post("$base/v1/accounts:signUp?key=k", """{"email":"bo@example.com","password":"secret1"}""").statusCode())

            val out = ByteArrayOutputStream()
            val console = System.out
            System.setOut(PrintStream(out, true))
            try {
                post("$base/v1/accounts:sendOobCode?key=k", """{"requestType":"VERIFY_EMAIL","idToken":"$idToken"}""")
            } finally {
                System.setOut(console)
            }
            val link = Regex("http://\\S+").find(out.toString())!!.value
            http.send(HttpRequest.newBuilder(URI(link)).GET().build(), HttpResponse.BodyHandlers.ofString())

            val lookup = Json.parseToJsonElement(post("$base/v1/accounts:lookup?key=k", """{"idToken":"$idToken"}""").body())
            assertEquals("true", lookup.jsonObject["users"]!!.jsonArray[0].jsonObject["emailVerified"]!!.jsonPrimitive.content)
            assertTrue(runBlocking { FirebaseAuth(backend).signInWithEmailAndPassword("bo@example.com", "secret1").user!!.isEmailVerified })
        } finally {
            backend.stopServer()
        }
    }

    @Test
    fun backendUrlSwapsOnlySchemeHostAndPort() {
        val production = "https://identitytoolkit.googleapis.com/v1/accounts:signUp?key=K"
        assertEquals(production, backendUrl(production))
        System.setProperty("backend.url", "http://127.0.0.1:8931")
        try {
            assertEquals("http://127.0.0.1:8931/v1/accounts:signUp?key=K", backendUrl(production))
        } finally {
            System.clearProperty("backend.url")
        }
    }
}
