/*
 * Builds the JVM source of published events from Firestore, settings, an HTTP client and the JSON
 * data source string.
 */
package di

import com.russhwolf.settings.Settings
import data.publishedevents.PublishedEventRemoteApi
import dev.gitlive.firebase.firestore.FirebaseFirestore
import io.ktor.client.HttpClient

fun createPublishedEventRemoteSource(
    store: FirebaseFirestore,
    logger: MultiLogger,
    settings: Settings,
    client: HttpClient,
    jsonDataSource: String,
): PublishedEventRemoteApi = PublishedEventRemoteSourceJvm(store, logger, settings, client, jsonDataSource)
