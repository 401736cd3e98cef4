// Stand-in for dev.gitlive:firebase-firestore (package dev.gitlive.firebase.firestore): Firestore over the in-process
// backend (backend.LocalBackend). References, get/set/merge/update/delete, where-filters and ordering, snapshot flows
// that emit on every change, and transactions, with documents kept as JSON trees. Only the members the project calls.
package dev.gitlive.firebase.firestore

import backend.DocWrite
import backend.LocalBackend
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.FirebaseException
import dev.gitlive.firebase.internal.EncodeSettings
import dev.gitlive.firebase.internal.EncodedObject
import dev.gitlive.firebase.internal.decode
import dev.gitlive.firebase.internal.encodeAny
import dev.gitlive.firebase.internal.encodeValue
import dev.gitlive.firebase.internal.toJsonValue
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
import java.util.UUID

val Firebase.firestore: FirebaseFirestore get() = FirebaseFirestore.default

class FirebaseFirestoreException(val code: String, message: String) : FirebaseException(message)

class FirebaseFirestore(val backend: LocalBackend) {
    fun collection(collectionPath: String) = CollectionReference(backend, collectionPath.trim('/'))
    fun document(documentPath: String) = DocumentReference(backend, documentPath.trim('/'))

    /** Settings have no effect in-process. */
    fun setSettings(persistenceEnabled: Boolean? = null, sslEnabled: Boolean? = null, host: String? = null, cacheSizeBytes: Long? = null) {}

    /** Runs [func] alone against the store; its writes commit together when it returns, none if it throws. */
    suspend fun <T> runTransaction(func: suspend Transaction.() -> T): T = backend.transactionMutex.withLock {
        val transaction = Transaction(backend)
        val result = transaction.func()
        backend.commit(transaction.writes)
        result
    }

    fun batch() = WriteBatch(backend)

    companion object {
        val default: FirebaseFirestore by lazy { FirebaseFirestore(LocalBackend.default) }
    }
}

enum class ServerTimestampBehavior { ESTIMATE, NONE, PREVIOUS }

enum class Direction { ASCENDING, DESCENDING }

class SnapshotMetadata(val hasPendingWrites: Boolean, val isFromCache: Boolean)

class DocumentSnapshot(val reference: DocumentReference, private val json: JsonObject?) {
    val id: String get() = reference.id
    val exists: Boolean get() = json != null
    val metadata = SnapshotMetadata(hasPendingWrites = false, isFromCache = false)

    fun encodedData(serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): Any? = json

    fun <T> data(strategy: DeserializationStrategy<T>, serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): T =
        decode(strategy, json ?: JsonNull)

    inline fun <reified T> data(serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): T =
        data(serializer<T>(), serverTimestampBehavior)

    fun contains(field: String): Boolean = json?.let { fieldOf(it, field) } != null

    inline fun <reified T> get(field: String, serverTimestampBehavior: ServerTimestampBehavior = ServerTimestampBehavior.NONE): T =
        decode(serializer<T>(), fieldValue(field) ?: JsonNull)

    fun fieldValue(field: String): JsonElement? = json?.let { fieldOf(it, field) }

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference == reference && other.json == json
    override fun hashCode() = reference.hashCode() * 31 + json.hashCode()
}

class QuerySnapshot(val documents: List<DocumentSnapshot>) {
    val metadata = SnapshotMetadata(hasPendingWrites = false, isFromCache = false)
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

    fun snapshots(includeMetadataChanges: Boolean = false) = snapshots

    suspend inline fun <reified T> set(data: T, merge: Boolean = false) = write(setWrite(this, encodeAny(data), merge))
    suspend fun <T> set(strategy: SerializationStrategy<T>, data: T, merge: Boolean = false) =
        write(setWrite(this, encodeValue(strategy, data), merge))

    suspend inline fun <reified T> update(data: T) = write(DocWrite.Update(path, fieldsOf(encodeAny(data))))
    suspend fun update(vararg fieldsAndValues: Pair<String, Any?>) =
        write(DocWrite.Update(path, fieldsAndValues.associate { it.first to toJsonValue(it.second) }))

    suspend fun delete() = write(DocWrite.Delete(path))

    fun write(w: DocWrite) = backend.commit(listOf(w))

    override fun equals(other: Any?) = other is DocumentReference && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"
}

fun setWrite(ref: DocumentReference, value: JsonElement, merge: Boolean) =
    DocWrite.Set(ref.path, value as? JsonObject ?: throw IllegalArgumentException("$value is not a document (Map<String, Any?>)"), merge)

fun fieldsOf(value: JsonElement): Map<String, JsonElement> =
    value as? JsonObject ?: throw IllegalArgumentException("$value is not a map of fields")

class Filter internal constructor(internal val test: (JsonObject) -> Boolean)

/** The `where { }` DSL: infix comparisons of a field path with a value; `all`/`any` combine them. */
class FilterBuilder internal constructor() : EncodeSettings.Builder {
    override var encodeDefaults: Boolean = true
    override var serializersModule: kotlinx.serialization.modules.SerializersModule = kotlinx.serialization.modules.EmptySerializersModule()

    fun compare(field: String, value: JsonElement, test: (JsonElement, JsonElement) -> Boolean) =
        Filter { doc -> fieldOf(doc, field)?.let { test(it, value) } ?: false }

    inline infix fun <reified T> String.equalTo(value: T) = compare(this, encodeAny(value)) { a, b -> a == b }
    inline infix fun <reified T> String.notEqualTo(value: T) = compare(this, encodeAny(value)) { a, b -> a != b }
    inline infix fun <reified T> String.lessThan(value: T) = compare(this, encodeAny(value)) { a, b -> compareJson(a, b)?.let { it < 0 } == true }
    inline infix fun <reified T> String.lessThanOrEqualTo(value: T) = compare(this, encodeAny(value)) { a, b -> compareJson(a, b)?.let { it <= 0 } == true }
    inline infix fun <reified T> String.greaterThan(value: T) = compare(this, encodeAny(value)) { a, b -> compareJson(a, b)?.let { it > 0 } == true }
    inline infix fun <reified T> String.greaterThanOrEqualTo(value: T) = compare(this, encodeAny(value)) { a, b -> compareJson(a, b)?.let { it >= 0 } == true }
    inline infix fun <reified T> String.contains(value: T) = compare(this, encodeAny(value)) { a, b -> a is JsonArray && b in a }
    inline infix fun <reified T> String.containsAny(values: List<T>) = compare(this, encodeAny(values)) { a, b -> a is JsonArray && (b as JsonArray).any { it in a } }
    inline infix fun <reified T> String.inArray(values: List<T>) = compare(this, encodeAny(values)) { a, b -> a in (b as JsonArray) }
    inline infix fun <reified T> String.notInArray(values: List<T>) = compare(this, encodeAny(values)) { a, b -> a !in (b as JsonArray) }

    fun all(vararg filters: Filter) = Filter { doc -> filters.all { it.test(doc) } }
    fun any(vararg filters: Filter) = Filter { doc -> filters.any { it.test(doc) } }
    infix fun Filter.and(other: Filter) = all(this, other)
    infix fun Filter.or(other: Filter) = any(this, other)
}

open class Query internal constructor(
    internal val backend: LocalBackend,
    internal val collectionPath: String,
    private val filters: List<Filter> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long? = null,
) {
    private fun copy(filters: List<Filter> = this.filters, orders: List<Pair<String, Direction>> = this.orders, limit: Long? = this.limit) =
        Query(backend, collectionPath, filters, orders, limit)

    fun where(builder: FilterBuilder.() -> Filter?): Query = FilterBuilder().builder()?.let { copy(filters = filters + it) } ?: this
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING) = copy(orders = orders + (field to direction))
    fun limit(limit: Number) = copy(limit = limit.toLong())

    private fun run(state: Map<String, JsonObject>? = null): QuerySnapshot {
        val rows = backend.list(collectionPath, state).map { "$collectionPath/${it.first}" to it.second }
            .filter { (_, doc) -> filters.all { it.test(doc) } && orders.all { fieldOf(doc, it.first) != null } }
        var sorted = rows.sortedWith { a, b ->
            orders.firstNotNullOfOrNull { (field, dir) ->
                (compareJson(fieldOf(a.second, field)!!, fieldOf(b.second, field)!!) ?: 0)
                    .let { if (dir == Direction.DESCENDING) -it else it }.takeIf { it != 0 }
            } ?: a.first.compareTo(b.first)
        }
        limit?.let { sorted = sorted.take(it.toInt()) }
        return QuerySnapshot(sorted.map { (path, doc) -> DocumentSnapshot(DocumentReference(backend, path), doc) })
    }

    suspend fun get(): QuerySnapshot = run()

    val snapshots: Flow<QuerySnapshot> get() = backend.states.map { run(it) }.distinctUntilChanged()
    fun snapshots(includeMetadataChanges: Boolean = false) = snapshots
}

class CollectionReference internal constructor(backend: LocalBackend, val path: String) : Query(backend, path) {
    val id: String get() = path.substringAfterLast('/')
    fun document(documentPath: String) = DocumentReference(backend, "$path/${documentPath.trim('/')}")
    val document: DocumentReference get() = document(UUID.randomUUID().toString().replace("-", "").take(20))

    suspend inline fun <reified T> add(data: T): DocumentReference = document.also { it.set(data) }
}

class Transaction internal constructor(private val backend: LocalBackend) {
    internal val writes = mutableListOf<DocWrite>()

    suspend fun get(documentRef: DocumentReference): DocumentSnapshot = DocumentSnapshot(documentRef, backend.read(documentRef.path))

    inline fun <reified T> set(documentRef: DocumentReference, data: T, merge: Boolean = false): Transaction =
        add(setWrite(documentRef, encodeAny(data), merge))

    fun <T> set(documentRef: DocumentReference, strategy: SerializationStrategy<T>, data: T, merge: Boolean = false): Transaction =
        add(setWrite(documentRef, encodeValue(strategy, data), merge))

    fun setEncoded(documentRef: DocumentReference, encodedData: EncodedObject, setOptions: dev.gitlive.firebase.firestore.internal.SetOptions): Transaction =
        add(DocWrite.Set(documentRef.path, encodedData.json, setOptions == dev.gitlive.firebase.firestore.internal.SetOptions.Merge))

    inline fun <reified T> update(documentRef: DocumentReference, data: T): Transaction =
        add(DocWrite.Update(documentRef.path, fieldsOf(encodeAny(data))))

    fun update(documentRef: DocumentReference, vararg fieldsAndValues: Pair<String, Any?>): Transaction =
        add(DocWrite.Update(documentRef.path, fieldsAndValues.associate { it.first to toJsonValue(it.second) }))

    fun delete(documentRef: DocumentReference): Transaction = add(DocWrite.Delete(documentRef.path))

    fun add(write: DocWrite): Transaction = apply { writes += write }
}

class WriteBatch internal constructor(private val backend: LocalBackend) {
    private val writes = mutableListOf<DocWrite>()
    inline fun <reified T> set(documentRef: DocumentReference, data: T, merge: Boolean = false) = add(setWrite(documentRef, encodeAny(data), merge))
    fun delete(documentRef: DocumentReference) = add(DocWrite.Delete(documentRef.path))
    fun add(write: DocWrite): WriteBatch = apply { writes += write }
    suspend fun commit() = backend.commit(writes.toList())
}

/** Special values applied by the store when written (markers in the JSON tree). */
class FieldValue private constructor(val json: JsonObject) {
    companion object {
        const val MARKER = "__fieldValue"
        fun isMarker(o: JsonObject) = o.containsKey(MARKER)
        private fun of(kind: String, value: JsonElement? = null) = FieldValue(buildJsonObject { put(MARKER, kind); value?.let { put("value", it) } })
        val serverTimestamp: FieldValue = of("serverTimestamp")
        val delete: FieldValue = of("delete")
        fun increment(value: Number) = of("increment", JsonPrimitive(value))
        fun arrayUnion(vararg elements: Any) = of("arrayUnion", toJsonValue(elements.toList()))
        fun arrayRemove(vararg elements: Any) = of("arrayRemove", toJsonValue(elements.toList()))
    }
}

fun isSpecialValue(value: Any): Boolean = value is FieldValue

@JvmName("isSpecialValueOf")
fun Any.isSpecialValue(): Boolean = isSpecialValue(this)

@Serializable(with = TimestampSerializer::class)
class Timestamp(val seconds: Long, val nanoseconds: Int) : Comparable<Timestamp> {
    override fun compareTo(other: Timestamp) = compareValuesBy(this, other, { it.seconds }, { it.nanoseconds })
    override fun equals(other: Any?) = other is Timestamp && compareTo(other) == 0
    override fun hashCode() = seconds.hashCode() * 31 + nanoseconds
    override fun toString() = "Timestamp(seconds=$seconds, nanoseconds=$nanoseconds)"

    companion object {
        fun now(): Timestamp = fromMilliseconds(System.currentTimeMillis())
    }
}

fun Timestamp.Companion.fromMilliseconds(milliseconds: Long): Timestamp =
    Timestamp(Math.floorDiv(milliseconds, 1000L), (Math.floorMod(milliseconds, 1000L) * 1_000_000L).toInt())

fun Timestamp.Companion.fromMilliseconds(milliseconds: Double): Timestamp = fromMilliseconds(milliseconds.toLong())

fun Timestamp.toMilliseconds(): Double = seconds * 1000.0 + nanoseconds / 1_000_000.0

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
