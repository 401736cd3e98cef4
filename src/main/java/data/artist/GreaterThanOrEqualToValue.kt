/*
 * Produces the encoded form of a value for a greater-than-or-equal filter, computed only when
 * invoked. Special values pass through unchanged. Anything else is encoded with settings copied
 * from the filter builder and a serializer picked from its runtime type.
 */
package data.artist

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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

class GreaterThanOrEqualToValue(
    private val value: Any?,
    private val builder: FilterBuilder
) : () -> Any {

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any =
        if (value != null && value.isSpecialValue()) {
            value
        } else {
            // Encoding inherits the settings configured on the filter builder
            val encodeSettings = EncodeSettingsImpl.Builder().apply {
                copyFrom(builder)
            }.buildEncodeSettings()
            value?.let { nonNullValue ->
                FirebaseEncoderImpl(encodeSettings).apply {
                    encodeSerializableValue(
                        // Falls back to a serializer chosen from the runtime type of the value
                        runCatching { (nonNullValue as Double).let { Double.serializer() } }.getOrElse {
                            when (nonNullValue) {
                                is Map<*, *> -> FirebaseMapSerializer()
                                is List<*> -> FirebaseListSerializer()
                                is Set<*> -> FirebaseListSerializer()
                                else -> nonNullValue::class.serializer()
                            }
                        } as SerializationStrategy<Any>,
                        nonNullValue
                    )
                }.value
            }!!
        }
}
