package data.remote

import backend.LocalBackend
import backend.LocalHttpServer
import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.functions.FirebaseFunctions
import java.nio.file.Files

/** The backend stand-in on a temp data folder, its HTTP side on a free loopback port until [stop]. */
class RemoteTestBackend {
    val backend = LocalBackend(Files.createTempDirectory("remote").toFile())
    private val http = LocalHttpServer(backend, "127.0.0.1", 0)
    val auth = FirebaseAuth(backend)
    val firestore = FirebaseFirestore(backend)
    val functions = FirebaseFunctions(backend)

    init {
        backend.baseUrl = "http://127.0.0.1:${http.port}".also { System.setProperty("backend.url", it) }
    }

    /** A user as the sign-up endpoint creates one (the backend's own user creation), then signed in. */
    suspend fun signUp(email: String, password: String) {
        backend.createUser(email, password)
        auth.signInWithEmailAndPassword(email, password)
    }

    /** Takes the HTTP side down, as a lost connection would. */
    fun stop() {
        http.stop()
        System.clearProperty("backend.url")
    }
}
