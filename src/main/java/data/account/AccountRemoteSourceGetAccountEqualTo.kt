/*
 * Encodes a single filter value for an equality comparison, using the encode settings of the
 * FilterBuilder it was created with. Calling it returns special field values unchanged and returns
 * null for a null value. Any other value comes back as whatever the encoder produced.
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
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

internal class AccountRemoteSourceGetAccountEqualTo(
    private val value: Any?,
    private val filterBuilder: FilterBuilder,
) : () -> Any? {

    override fun invoke(): Any? {
        // Copying the property into a local lets the type checks below smart-cast it.
        val value = this.value
        // Special field values are passed through without encoding
        if (value is Any && isSpecialValue(value)) {
            return value
        }
        val settingsBuilder = EncodeSettingsImpl.Builder()
        // Copying from the filter builder makes the value encode with that builder's settings, not
        // with defaults.
        settingsBuilder.copyFrom(filterBuilder)
        val encodeSettings = settingsBuilder.buildEncodeSettings()
        // A null value returns null without creating an encoder or serializer.
        value ?: return null
        val encoder = FirebaseEncoderImpl(encodeSettings)
        @Suppress("UNCHECKED_CAST")
        val serializer: SerializationStrategy<Any?> = try {
            // The String serializer is tried first, and the type-based choice in the catch is used
            // only if that lookup throws.
            kotlinx.serialization.serializer<String>()
                .let { it as SerializationStrategy<Any?> }
        } catch (e: Throwable) {
            when(value) {
                is Map<*,*> -> FirebaseMapSerializer()
                is List<*> -> FirebaseListSerializer()
                is Set<*> -> FirebaseListSerializer()
                else -> value::class.serializer()
            } as SerializationStrategy<Any?>
        }
        encoder.encodeSerializableValue(serializer, value)
        // The result is the encoder's raw output, which the caller receives as Any?.
        return encoder.value
    }
}
