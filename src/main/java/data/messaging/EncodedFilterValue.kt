/*
 * Wraps a query filter value as a function so that it is only encoded when invoked, turning it
 * into its Firestore form with encode settings taken from the owning FilterBuilder.
 */
package data.messaging

import dev.gitlive.firebase.firestore.FilterBuilder
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.isSpecialValue
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.buildEncodeSettings
import dev.gitlive.firebase.internal.copyFrom
import kotlinx.serialization.SerializationStrategy

/**
 * Encodes a query filter value with the filter's encode settings;
 * special Firestore values are passed through unchanged.
 */
internal class EncodedFilterValue(
    private val value: Any?,
    private val filterBuilder: FilterBuilder
) : () -> Any? {
    override fun invoke(): Any? {
        return when {
            value == null -> null
            isSpecialValue(value) -> value
            else -> {
                // The settings are rebuilt from the filter builder on every invoke, so they
                // reflect the builder's state at call time, not at construction.
                val settings =
                    EncodeSettingsImpl.Builder()
                        .apply { copyFrom(filterBuilder) }
                        .buildEncodeSettings()

                // The encoder stores its result in its own value property, which is read after
                // apply returns; every non-null, non-special value is passed to the Timestamp
                // serializer whatever its runtime type.
                FirebaseEncoderImpl(settings).apply {
                    @Suppress("UNCHECKED_CAST")
                    encodeSerializableValue(Timestamp.serializer() as SerializationStrategy<Any>, this@EncodedFilterValue.value)
                }.value
            }
        }
    }
}
