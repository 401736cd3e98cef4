// Stand-in for dev.gitlive:firebase-functions (package dev.gitlive.firebase.functions): httpsCallable(name).invoke(data)
// runs the named function of the in-process backend (backend.CallableFunctions) on the stored data; an unknown name
// fails with code NOT_FOUND like an undeployed function.
package dev.gitlive.firebase.functions

import backend.CallableFunctions
import backend.LocalBackend
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.FirebaseException
import dev.gitlive.firebase.internal.decode
import dev.gitlive.firebase.internal.encodeAny
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import kotlin.time.Duration

val Firebase.functions: FirebaseFunctions get() = FirebaseFunctions.default

class FirebaseFunctionsException(val code: String, message: String) : FirebaseException(message)

class FirebaseFunctions(val backend: LocalBackend) {
    fun httpsCallable(name: String, timeout: Duration? = null) = HttpsCallableReference(backend, name)

    companion object {
        val default: FirebaseFunctions by lazy { FirebaseFunctions(LocalBackend.default) }
    }
}

class HttpsCallableReference internal constructor(private val backend: LocalBackend, val name: String) {
    suspend inline operator fun <reified T> invoke(data: T): HttpsCallableResult = call(encodeAny(data))

    fun call(data: JsonElement): HttpsCallableResult = HttpsCallableResult(CallableFunctions.call(backend, name, data))
}

class HttpsCallableResult(val json: JsonElement) {
    inline fun <reified T> data(): T = decode(serializer<T>(), json)
}
