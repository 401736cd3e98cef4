// Stand-in for the encoder/decoder pieces of dev.gitlive:firebase-common (package dev.gitlive.firebase.internal), which
// the project calls directly although the real library keeps several of them internal. Here an "encoded" value is a
// kotlinx.serialization JsonElement: the in-process backend (backend.LocalBackend) stores documents as JSON trees.
package dev.gitlive.firebase.internal

import dev.gitlive.firebase.firestore.Timestamp
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

/** The Json the stand-in encodes and decodes documents with (defaults written, unknown fields ignored). */
val firebaseJson = Json { encodeDefaults = true; ignoreUnknownKeys = true; explicitNulls = true }

interface EncodeSettings {
    val encodeDefaults: Boolean
    val serializersModule: SerializersModule

    interface Builder {
        var encodeDefaults: Boolean
        var serializersModule: SerializersModule
    }
}

class EncodeSettingsImpl(
    override val encodeDefaults: Boolean,
    override val serializersModule: SerializersModule
) : EncodeSettings {
    class Builder : EncodeSettings.Builder {
        override var encodeDefaults: Boolean = true
        override var serializersModule: SerializersModule = EmptySerializersModule()
    }
}

fun EncodeSettings.Builder.copyFrom(other: EncodeSettings.Builder) {
    encodeDefaults = other.encodeDefaults
    serializersModule = other.serializersModule
}

fun EncodeSettings.Builder.buildEncodeSettings(): EncodeSettings = EncodeSettingsImpl(encodeDefaults, serializersModule)

@JvmName("buildEncodeSettingsOf")
fun buildEncodeSettings(builder: EncodeSettings.Builder): EncodeSettings = builder.buildEncodeSettings()

/** A document's fields in encoded form. */
interface EncodedObject {
    val json: JsonObject
}

private class JsonEncodedObject(override val json: JsonObject) : EncodedObject

fun Map<*, *>.asEncodedObject(): EncodedObject = JsonEncodedObject(toJsonValue(this) as JsonObject)

/** The map form of an encoded value, or null when it is not a map. */
fun Any?.asNativeMap(): Map<*, *>? = when (this) {
    is EncodedObject -> json
    is JsonObject -> this
    is Map<*, *> -> this
    else -> null
}

/** Encodes one value; the result is left in [value] (a JsonElement). */
class FirebaseEncoderImpl(val settings: EncodeSettings) {
    var value: Any? = null

    fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        this.value = encodeValue(serializer, value, settings)
    }
}

private fun jsonFor(settings: EncodeSettings) =
    Json(firebaseJson) { encodeDefaults = settings.encodeDefaults; serializersModule = settings.serializersModule }

fun <T> encodeValue(serializer: SerializationStrategy<T>, value: T, settings: EncodeSettings? = null): JsonElement =
    when {
        value == null -> JsonNull
        serializer is FirebaseMapSerializer || serializer is FirebaseListSerializer -> toJsonValue(value)
        settings == null -> firebaseJson.encodeToJsonElement(serializer, value)
        else -> jsonFor(settings).encodeToJsonElement(serializer, value)
    }

/** Encodes [value] with the serializer of [T] when there is one, else by its runtime type. */
inline fun <reified T> encodeAny(value: T): JsonElement = when (value) {
    null, is JsonElement, is Map<*, *>, is Iterable<*>, is Array<*>, is String, is Number, is Boolean, is Timestamp ->
        toJsonValue(value)
    else -> runCatching { serializer<T>() }.getOrNull()?.let { encodeValue(it, value) } ?: toJsonValue(value)
}

/** Converts plain values (maps, lists, primitives, special values, @Serializable objects) to JSON. */
@OptIn(InternalSerializationApi::class)
fun toJsonValue(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is EncodedObject -> value.json
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Enum<*> -> JsonPrimitive(value.name)
    is Timestamp -> firebaseJson.encodeToJsonElement(Timestamp.serializer(), value)
    is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toJsonValue(v) })
    is Iterable<*> -> JsonArray(value.map { toJsonValue(it) })
    is Array<*> -> JsonArray(value.map { toJsonValue(it) })
    else -> {
        @Suppress("UNCHECKED_CAST")
        firebaseJson.encodeToJsonElement(value::class.serializer() as KSerializer<Any>, value)
    }
}

/** JSON back to plain Kotlin values (maps, lists, String, Long, Double, Boolean, null). */
fun fromJsonValue(element: JsonElement): Any? = when (element) {
    is JsonNull -> null
    is JsonObject -> element.mapValues { fromJsonValue(it.value) }
    is JsonArray -> element.map { fromJsonValue(it) }
    is JsonPrimitive -> if (element.isString) element.content
    else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull
}

fun <T> decode(strategy: DeserializationStrategy<T>, value: Any?): T =
    firebaseJson.decodeFromJsonElement(strategy, toJsonValue(value))

inline fun <reified T> decode(value: Any?): T = decode(serializer<T>(), value)

private val anyDescriptor = buildClassSerialDescriptor("FirebaseAny")

/** Serializes a Map<String, Any?> of plain values. */
class FirebaseMapSerializer : KSerializer<Map<String, Any?>> {
    override val descriptor: SerialDescriptor = anyDescriptor
    override fun serialize(encoder: Encoder, value: Map<String, Any?>) =
        (encoder as JsonEncoder).encodeJsonElement(toJsonValue(value))

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Map<String, Any?> =
        fromJsonValue((decoder as JsonDecoder).decodeJsonElement()) as Map<String, Any?>
}

/** Serializes a list (or set) of plain values. */
class FirebaseListSerializer : KSerializer<Iterable<Any?>> {
    override val descriptor: SerialDescriptor = anyDescriptor
    override fun serialize(encoder: Encoder, value: Iterable<Any?>) =
        (encoder as JsonEncoder).encodeJsonElement(toJsonValue(value))

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Iterable<Any?> =
        fromJsonValue((decoder as JsonDecoder).decodeJsonElement()) as List<Any?>
}
