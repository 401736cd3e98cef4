package data.remote

import backend.LocalBackend
import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.functions.FirebaseFunctions
import di.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import java.nio.file.Files

/** The backend stand-in on a temp data folder, its HTTP side on a free loopback port. */
class RemoteTestBackend {
    val backend = LocalBackend(Files.createTempDirectory("remote").toFile())
    val baseUrl: String = backend.startServer(0).also { System.setProperty("backend.url", it) }
    val auth = FirebaseAuth(backend)
    val firestore = FirebaseFirestore(backend)
    val functions = FirebaseFunctions(backend)
    val logger = Logger()
    val httpClient = HttpClient {
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
    }

    fun stop() {
        httpClient.close()
        backend.stopServer()
        System.clearProperty("backend.url")
    }
}
