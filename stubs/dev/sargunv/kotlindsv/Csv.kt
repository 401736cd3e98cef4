// Stand-in for dev.sargunv.kotlin-dsv (not served here): the Csv format the project calls,
// Csv.encodeToString(list) / Csv.decodeFromString(text), for lists of flat @Serializable classes.
// A header row of the property names, then one row per item; fields holding a comma, quote or
// line break are quoted (RFC 4180), an empty field reads back as null for nullable properties.
package dev.sargunv.kotlindsv

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

object Csv : StringFormat {
    override val serializersModule: SerializersModule = EmptySerializersModule()

    private val json = Json { encodeDefaults = true }

    inline fun <reified T> encodeToString(value: T): String = encodeToString(serializersModule.serializer<T>(), value)

    inline fun <reified T> decodeFromString(string: String): T = decodeFromString(serializersModule.serializer<T>(), string)

    override fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String {
        val row = rowDescriptor(serializer.descriptor)
        val names = (0 until row.elementsCount).map { row.getElementName(it) }
        val items = json.encodeToJsonElement(serializer, value) as? JsonArray
            ?: throw SerializationException("Csv writes lists only")
        val lines = mutableListOf(names.joinToString(",") { quote(it) })
        items.forEach { item ->
            val obj = item as? JsonObject ?: throw SerializationException("Csv rows must be flat classes")
            lines += names.joinToString(",") { name ->
                when (val field = obj[name]) {
                    null, is JsonNull -> ""
                    is JsonPrimitive -> quote(field.content)
                    else -> throw SerializationException("Csv field $name is not flat")
                }
            }
        }
        return lines.joinToString("\n") + "\n"
    }

    override fun <T> decodeFromString(deserializer: DeserializationStrategy<T>, string: String): T {
        val row = rowDescriptor(deserializer.descriptor)
        val records = parse(string)
        if (records.isEmpty()) return json.decodeFromJsonElement(deserializer, JsonArray(emptyList()))
        val header = records.first()
        val items = records.drop(1).filter { it.any { cell -> cell.isNotEmpty() } }.map { cells ->
            JsonObject(header.mapIndexedNotNull { index, name ->
                val elementIndex = row.getElementIndex(name)
                if (elementIndex < 0) return@mapIndexedNotNull null
                val cell = cells.getOrElse(index) { "" }
                val element = row.getElementDescriptor(elementIndex)
                name to toJson(cell, element)
            }.toMap())
        }
        return json.decodeFromJsonElement(deserializer, JsonArray(items))
    }

    private fun toJson(cell: String, descriptor: SerialDescriptor): JsonElement = when {
        cell.isEmpty() && descriptor.isNullable -> JsonNull
        descriptor.kind is PrimitiveKind.STRING -> JsonPrimitive(cell)
        descriptor.kind is PrimitiveKind -> JsonUnquotedLiteral(cell)
        else -> JsonPrimitive(cell)
    }

    private fun rowDescriptor(descriptor: SerialDescriptor): SerialDescriptor =
        if (descriptor.elementsCount == 1 && descriptor.getElementName(0) == "0") descriptor.getElementDescriptor(0)
        else throw SerializationException("Csv reads and writes lists only")

    private fun quote(text: String): String =
        if (text.any { it == ',' || it == '"' || it == '\n' || it == '\r' }) "\"" + text.replace("\"", "\"\"") + "\""
        else text

    private fun parse(text: String): List<List<String>> {
        val records = mutableListOf<List<String>>()
        var record = mutableListOf<String>()
        val field = StringBuilder()
        var inQuotes = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            if (inQuotes) {
                if (c == '"' && text.getOrNull(i + 1) == '"') { field.append('"'); i++ }
                else if (c == '"') inQuotes = false
                else field.append(c)
            } else when (c) {
                '"' -> inQuotes = true
                ',' -> { record.add(field.toString()); field.clear() }
                '\r' -> Unit
                '\n' -> { record.add(field.toString()); field.clear(); records.add(record); record = mutableListOf() }
                else -> field.append(c)
            }
            i++
        }
        if (field.isNotEmpty() || record.isNotEmpty()) { record.add(field.toString()); records.add(record) }
        return records
    }
}
