/*
 * Saves an account inside a Firestore transaction and, when a new published event is given, also
 * writes the published list document in the same transaction. Both payloads go through the same
 * steps. Each is mapped with mapToFirestore and its keys are checked. It is then encoded with a
 * FirebaseEncoderImpl and must come out as a native map before setEncoded writes it. The account
 * write always comes first. The published list write happens only for a non-null event, so a
 * failed check on the event throws only after the account write has already been queued.
 */
package data.account

import data.account.model.Account
import data.publishedevents.models.PublishedEvent
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.Transaction
import dev.gitlive.firebase.firestore.internal.SetOptions
import dev.gitlive.firebase.internal.EncodeSettingsImpl
import dev.gitlive.firebase.internal.FirebaseEncoderImpl
import dev.gitlive.firebase.internal.FirebaseListSerializer
import dev.gitlive.firebase.internal.FirebaseMapSerializer
import dev.gitlive.firebase.internal.asEncodedObject
import dev.gitlive.firebase.internal.asNativeMap
import dev.gitlive.firebase.internal.buildEncodeSettings
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.serializer

/**
 * Merges the account document and, when a new published event is given,
 * overwrites the published list document with it, both inside the transaction.
 */
fun Transaction.editAccount(
    accountRef: CollectionReference,
    account: Account,
    newPublishedEvent: PublishedEvent?,
    publishedListRef: DocumentReference,
) {
    // The account document is addressed by accountId inside the given collection, so the same id
    // always targets the same document.
    val dataRef =
        accountRef.document(account.accountId)

    val data = account.mapToFirestore()
    if (data is Map<*, *>) {
        // The write needs string field names, so a map with any non-String key, such as one keyed
        // by 1, fails here with IllegalArgumentException before anything is encoded.
        require(!data.keys.any { it !is String }) {
            "$data is a Map containing non-String keys. Must be of the form Map<String, Any?>"
        }
    }
    val encodeSettings = EncodeSettingsImpl.Builder().buildEncodeSettings()
    val encoder = FirebaseEncoderImpl(encodeSettings)
    @Suppress("UNCHECKED_CAST")
    val serializer: SerializationStrategy<Any?> = try {
        // If looking up a serializer for Any throws, the catch picks one by runtime type instead.
        // Maps use the map serializer, and both lists and sets use the list serializer.
        kotlinx.serialization.serializer<Any>()
    } catch (e: Throwable) {
        when (data) {
            is Map<*, *> -> FirebaseMapSerializer()
            is List<*> -> FirebaseListSerializer()
            is Set<*> -> FirebaseListSerializer()
            else -> data::class.serializer()
        }
    } as SerializationStrategy<Any?>
    encoder.encodeSerializableValue(serializer, data)
    val encodedObject = encoder.value
    // An encoder that produced nothing leaves no document to write, so this stops the transaction
    // early.
    require(encodedObject != null) {
        "$data was encoded as null. Must be of the form Map<String, Any?>"
    }
    val nativeMap = encodedObject.asNativeMap()
    // A payload that encoded to something other than a map, such as a list, cannot become a
    // document, so it is rejected here.
    require(nativeMap != null) {
        "$data was encoded as ${encodedObject::class}. Must be of the form Map<String, Any?>"
    }

    // Merge updates only the fields in the map and keeps the account's other existing fields.
    this@editAccount.setEncoded(dataRef, nativeMap.asEncodedObject()!!, SetOptions.Merge)

    // With a null event, only the account merge is written and the published list document is left
    // untouched.
    if (newPublishedEvent != null) {
        val newPublishedData = newPublishedEvent.mapToFirestore()
        if (newPublishedData is Map<*, *>) {
            require(!newPublishedData.keys.any { it !is String }) {
                "$newPublishedData is a Map containing non-String keys. Must be of the form Map<String, Any?>"
            }
        }
        val publishedEncodeSettings = EncodeSettingsImpl.Builder().buildEncodeSettings()
        val publishedEncoder = FirebaseEncoderImpl(publishedEncodeSettings)
        @Suppress("UNCHECKED_CAST")
        val publishedSerializer: SerializationStrategy<Any?> = try {
            serializer<Any>()
        } catch (e: Throwable) {
            when (newPublishedData) {
                is Map<*, *> -> FirebaseMapSerializer()
                is List<*> -> FirebaseListSerializer()
                is Set<*> -> FirebaseListSerializer()
                else -> newPublishedData::class.serializer()
            }
        } as SerializationStrategy<Any?>
        publishedEncoder.encodeSerializableValue(publishedSerializer, newPublishedData)
        val publishedEncodedObject = publishedEncoder.value
        require(publishedEncodedObject != null) {
            "$newPublishedData was encoded as null. Must be of the form Map<String, Any?>"
        }
        val publishedNativeMap = publishedEncodedObject.asNativeMap()
        require(publishedNativeMap != null) {
            "$newPublishedData was encoded as ${publishedEncodedObject::class}. Must be of the form Map<String, Any?>"
        }

        // Overwrite replaces the whole published list document with this one event's data, unlike
        // the merge used for the account.
        setEncoded(publishedListRef, publishedNativeMap.asEncodedObject()!!, SetOptions.Overwrite)
    }
}
