// Stand-in for dev.gitlive:firebase-firestore (package dev.gitlive.firebase.firestore): Firestore over the in-process
// backend (backend.LocalBackend). References, get/set/merge/delete, where-filters, snapshot flows
// that emit on every change, and transactions, with documents kept as JSON trees. Only the members the project calls.
package dev.gitlive.firebase.firestore

import backend.DocWrite
import backend.LocalBackend
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.internal.EncodeSettings
import dev.gitlive.firebase.internal.EncodedObject
import dev.gitlive.firebase.internal.decode
import dev.gitlive.firebase.internal.encodeAny
import dev.gitlive.firebase.internal.encodeValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.serializer

val Firebase.firestore: FirebaseFirestore get() = FirebaseFirestore.default

class FirebaseFirestore(val backend: LocalBackend) {
    fun collection(collectionPath: String) = CollectionReference(backend, collectionPath.trim('/'))
    fun document(documentPath: String) = DocumentReference(backend, documentPath.trim('/'))

    /** Settings have no effect in-process. */
    fun setSettings(persistenceEnabled: Boolean? = null, sslEnabled: Boolean? = null, host: String? = null, cacheSizeBytes: Long? = null) {}

    /** Runs [func] alone against the store; its writes commit together when it returns, none if it throws. */
    suspend fun <T> runTransaction(func: suspend Transaction.() -> T): T = backend.transactionMutex.withLock {
        val transaction = Transaction(backend)
        // func runs exactly once while the lock is held, whereas Firestore may run a transaction
        // function several times when a conflicting write makes it retry.
        val result = transaction.func()
        backend.commit(transaction.writes)
        result
    }

    companion object {
        val default: FirebaseFirestore by lazy { FirebaseFirestore(LocalBackend.default) }
    }
}

enum class ServerTimestampBehavior { ESTIMATE, NONE, PREVIOUS }

class SnapshotMetadata(val isFromCache: Boolean)

class DocumentSnapshot(val reference: DocumentReference, private val json: JsonObject?) {
    val id: String get() = reference.id
    val exists: Boolean get() = json != null
    /**
     * Always false here, since every read comes from the in-process store, whereas Firestore
     * reports true when the data was served from its local cache.
     */
    val metadata = SnapshotMetadata(isFromCache = false)

    /**
     * serverTimestampBehavior is ignored here, and the JSON tree is returned as stored, or null
     * for a missing document.
     */
    fun encodedData(serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): Any? = json

    fun <T> data(strategy: DeserializationStrategy<T>, serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): T =
        decode(strategy, json ?: JsonNull)

    inline fun <reified T> data(serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): T =
        data(serializer<T>(), serverTimestampBehavior)

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference == reference && other.json == json
    override fun hashCode() = reference.hashCode() * 31 + json.hashCode()
}

class QuerySnapshot(val documents: List<DocumentSnapshot>) {
    val metadata = SnapshotMetadata(isFromCache = false)
    override fun equals(other: Any?) = other is QuerySnapshot && other.documents == documents
    override fun hashCode() = documents.hashCode()
}

class DocumentReference(internal val backend: LocalBackend, val path: String) {
    val id: String get() = path.substringAfterLast('/')
    val parent: CollectionReference get() = CollectionReference(backend, path.substringBeforeLast('/'))

    fun collection(collectionPath: String) = CollectionReference(backend, "$path/${collectionPath.trim('/')}")

    suspend fun get(): DocumentSnapshot = DocumentSnapshot(this, backend.read(path))

    val snapshots: Flow<DocumentSnapshot>
        get() = backend.states.map { DocumentSnapshot(this, it[path]) }.distinctUntilChanged()

    suspend inline fun <reified T> set(data: T, merge: Boolean = false) = write(setWrite(this, encodeAny(data), merge))
    suspend fun <T> set(strategy: SerializationStrategy<T>, data: T, merge: Boolean = false) =
        write(setWrite(this, encodeValue(strategy, data), merge))

    suspend fun delete() = write(DocWrite.Delete(path))

    fun write(w: DocWrite) = backend.commit(listOf(w))

    override fun equals(other: Any?) = other is DocumentReference && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"
}

fun setWrite(ref: DocumentReference, value: JsonElement, merge: Boolean) =
    DocWrite.Set(ref.path, value as? JsonObject ?: throw IllegalArgumentException("$value is not a document (Map<String, Any?>)"), merge)

class Filter internal constructor(internal val test: (JsonObject) -> Boolean)

/** The `where { }` DSL: infix comparisons of a field path with a value. */
class FilterBuilder internal constructor() : EncodeSettings.Builder {
    override var encodeDefaults: Boolean = true
    override var serializersModule: kotlinx.serialization.modules.SerializersModule = kotlinx.serialization.modules.EmptySerializersModule()

    fun compare(field: String, value: JsonElement, test: (JsonElement, JsonElement) -> Boolean) =
        Filter { doc -> fieldOf(doc, field)?.let { test(it, value) } ?: false }

    inline infix fun <reified T> String.greaterThan(value: T) = compare(this, encodeAny(value)) { a, b -> compareJson(a, b)?.let { it > 0 } == true }
    inline infix fun <reified T> String.contains(value: T) = compare(this, encodeAny(value)) { a, b -> a is JsonArray && b in a }
}

open class Query internal constructor(
    internal val backend: LocalBackend,
    internal val collectionPath: String,
    private val filters: List<Filter> = emptyList(),
) {
    fun where(builder: FilterBuilder.() -> Filter?): Query =
        FilterBuilder().builder()?.let { Query(backend, collectionPath, filters + it) } ?: this

    private fun run(state: Map<String, JsonObject>? = null): QuerySnapshot =
        QuerySnapshot(backend.list(collectionPath, state).filter { (_, doc) -> filters.all { it.test(doc) } }
            .map { (id, doc) -> DocumentSnapshot(DocumentReference(backend, "$collectionPath/$id"), doc) })

    suspend fun get(): QuerySnapshot = run()

    val snapshots: Flow<QuerySnapshot> get() = backend.states.map { run(it) }.distinctUntilChanged()
}

class CollectionReference internal constructor(backend: LocalBackend, val path: String) : Query(backend, path) {
    val id: String get() = path.substringAfterLast('/')
    fun document(documentPath: String) = DocumentReference(backend, "$path/${documentPath.trim('/')}")
}

class Transaction internal constructor(private val backend: LocalBackend) {
    internal val writes = mutableListOf<DocWrite>()

    /**
     * Reads the committed store, not this transaction's pending writes, and is allowed after
     * writes, whereas Firestore requires every read in a transaction to come before its writes.
     */
    suspend fun get(documentRef: DocumentReference): DocumentSnapshot = DocumentSnapshot(documentRef, backend.read(documentRef.path))

    inline fun <reified T> set(documentRef: DocumentReference, data: T, merge: Boolean = false): Transaction =
        add(setWrite(documentRef, encodeAny(data), merge))

    fun <T> set(documentRef: DocumentReference, strategy: SerializationStrategy<T>, data: T, merge: Boolean = false): Transaction =
        add(setWrite(documentRef, encodeValue(strategy, data), merge))

    fun setEncoded(documentRef: DocumentReference, encodedData: EncodedObject, setOptions: dev.gitlive.firebase.firestore.internal.SetOptions): Transaction =
        add(DocWrite.Set(documentRef.path, encodedData.json, setOptions == dev.gitlive.firebase.firestore.internal.SetOptions.Merge))

    fun delete(documentRef: DocumentReference): Transaction = add(DocWrite.Delete(documentRef.path))

    fun add(write: DocWrite): Transaction = apply { writes += write }
}

/** The program writes no special values (FieldValue markers), so no value is special. */
fun isSpecialValue(value: Any): Boolean = false

@JvmName("isSpecialValueOf")
fun Any.isSpecialValue(): Boolean = isSpecialValue(this)

@Serializable(with = TimestampSerializer::class)
class Timestamp(val seconds: Long, val nanoseconds: Int) : Comparable<Timestamp> {
    override fun compareTo(other: Timestamp) = compareValuesBy(this, other, { it.seconds }, { it.nanoseconds })
    override fun equals(other: Any?) = other is Timestamp && compareTo(other) == 0
    override fun hashCode() = seconds.hashCode() * 31 + nanoseconds
    override fun toString() = "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"

    companion object
}

fun Timestamp.Companion.fromMilliseconds(milliseconds: Long): Timestamp =
    Timestamp(Math.floorDiv(milliseconds, 1000L), (Math.floorMod(milliseconds, 1000L) * 1_000_000L).toInt())

fun Timestamp.Companion.fromMilliseconds(milliseconds: Double): Timestamp = fromMilliseconds(milliseconds.toLong())

fun Timestamp.toMilliseconds(): Double = seconds * 1000.0 + nanoseconds / 1_000_000.0

/**
 * Timestamps are stored as a plain JSON object with seconds and nanoseconds fields, where
 * Firestore keeps them as a type of their own, and compareJson relies on this shape to order them.
 */
object TimestampSerializer : KSerializer<Timestamp> {
    private val surrogate = JsonObject.serializer()
    override val descriptor: SerialDescriptor = SerialDescriptor("dev.gitlive.firebase.firestore.Timestamp", surrogate.descriptor)
    override fun serialize(encoder: Encoder, value: Timestamp) =
        surrogate.serialize(encoder, buildJsonObject { put("seconds", value.seconds); put("nanoseconds", value.nanoseconds) })

    override fun deserialize(decoder: Decoder): Timestamp {
        val o = surrogate.deserialize(decoder)
        return Timestamp((o["seconds"] as JsonPrimitive).long, (o["nanoseconds"] as JsonPrimitive).long.toInt())
    }
}

/** A (dotted) field path inside a document. */
fun fieldOf(doc: JsonObject, field: String): JsonElement? =
    field.split('.').fold(doc as JsonElement?) { acc, key -> (acc as? JsonObject)?.get(key) }

/** Firestore-style ordering of two stored values of the same kind; null when they can't be compared. */
fun compareJson(a: JsonElement, b: JsonElement): Int? = when {
    // Any object with a seconds key is ordered as a timestamp, by seconds and then by nanoseconds,
    // whereas in Firestore a map is never ordered as a timestamp.
    a is JsonObject && b is JsonObject && a.containsKey("seconds") && b.containsKey("seconds") ->
        compareValuesBy(a, b, { (it["seconds"] as JsonPrimitive).long }, { (it["nanoseconds"] as? JsonPrimitive)?.long ?: 0L })
    a is JsonPrimitive && b is JsonPrimitive && a !is JsonNull && b !is JsonNull -> when {
        a.isString && b.isString -> a.content.compareTo(b.content)
        !a.isString && !b.isString && a.booleanOrNull == null && b.booleanOrNull == null -> a.doubleOrNull!!.compareTo(b.doubleOrNull!!)
        a.booleanOrNull != null && b.booleanOrNull != null -> a.booleanOrNull!!.compareTo(b.booleanOrNull!!)
        else -> null
    }
    else -> null
}
