/*
 * Encodes a filter value lazily, each time it is invoked, into the form Firestore expects. Special
 * values are returned unchanged. Any other value is encoded with settings copied from the given
 * FilterBuilder.
 */
package data.account

import dev.gitlive.firebase.firestore.FilterBuilder
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

class UserAccountListContainsLambda(private val value: Any?, private val builder: FilterBuilder) : () -> Any {

    @OptIn(InternalSerializationApi::class)
    override operator fun invoke(): Any {
        val value = value
        return if (value != null && isSpecialValue(value)) {
            // Special values are passed through unencoded
            value
        } else {
            // The builder's settings are copied so this value is encoded the same way as the rest
            // of the filter.
            val encodeSettings = buildEncodeSettings(
                EncodeSettingsImpl.Builder().apply { copyFrom(builder) }
            )
            if(value != null) {
                val encoder = FirebaseEncoderImpl(encodeSettings)
                // The class's own serializer is tried first. If lookup fails, maps use the map
                // serializer, and lists and sets use the list serializer. Any other type repeats
                // the lookup, so its error is thrown.
                @Suppress("UNCHECKED_CAST")
                val serializer = (runCatching { value::class.serializer() }
                    .getOrNull()
                    ?: when (value) {
                        is Map<*, *> -> FirebaseMapSerializer()
                        is List<*> -> FirebaseListSerializer()
                        is Set<*> -> FirebaseListSerializer()
                        else -> value::class.serializer()
                    }) as SerializationStrategy<Any>
                encoder.encodeSerializableValue(serializer, value)
                // The encoder stores its output internally, so the encoded result is read from it
                // after encoding.
                encoder.value
            } else {
                null
            }
        }!!
    }
}
