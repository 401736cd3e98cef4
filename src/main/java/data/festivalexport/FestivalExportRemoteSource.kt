package data.festivalexport

import data.account.ResultOf
import data.account.model.YearData
import data.artist.CurrentVersionState
import di.MultiLogger
import di.backendUrl
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json

/**
 * Reads the exported live state of an event from the public file store (the R2 bucket named by
 * jsonDataSource: "eventdata" in production, "eventdata-dev" otherwise), at
 * https://{jsonDataSource}.festival-app.example/files/{eventId}/festival.json (written by publishing through
 * ImageUploader.uploadJson).
 */
class FestivalExportRemoteSource(
    private val client: HttpClient,
    private val logger: MultiLogger,
    private val jsonDataSource: String,
) {
    private val json = Json { ignoreUnknownKeys = true }

    fun exportUrl(eventId: String): String =
        backendUrl("https://$jsonDataSource.festival-app.example/files/$eventId/festival.json")

    /**
     * Fails when the file is missing or older than the versions in currentVersionState, so callers
     * can fall back to Firestore.
     */
    suspend fun getFestivalExport(
        eventId: String,
        currentVersionState: CurrentVersionState
    ): ResultOf<FestivalExport> {
        val response = client.get(exportUrl(eventId)) {
            url.parameters.append("v", "${currentVersionState.artistVersion}-${currentVersionState.yearDataVersion}")
        }
        if (response.status.value != 200) {
            logger.e("getFestivalExport: $eventId returned ${response.status.value}")
            return ResultOf.Failure(DataNotExportedException("Export of $eventId returned ${response.status.value}"))
        }
        val export = json.decodeFromString(FestivalExport.serializer(), response.bodyAsText())
        if (export.artistVersion < currentVersionState.artistVersion ||
            export.yearDataVersion < currentVersionState.yearDataVersion
        ) {
            logger.e("getFestivalExport: $eventId export is older than the current version")
            return ResultOf.Failure(DataNotExportedException("Export of $eventId is out of date"))
        }
        return ResultOf.Success(export)
    }

    suspend fun getYearData(
        accountId: String,
        eventId: String,
        currentVersionState: CurrentVersionState
    ): ResultOf<YearData> =
        when (val result = getFestivalExport(eventId, currentVersionState)) {
            // The repository falls back to Firebase when this throws.
            is ResultOf.Failure -> throw result.exception
            is ResultOf.Success -> ResultOf.Success(result.result.yearData.mapToDomain())
        }
}

class DataNotExportedException(message: String) : Exception(message)
