/*
 * Records app usage in two places: as counted stats sent through the analytics repository, and as
 * optional Firebase events. setEventDetails fills the shared account, event, version and end-date
 * state that logEvent copies into each stat, and setBlockAnalytics turns all logging off until the
 * next setEventDetails. Most public methods only build a key and pass it to logEvent. Nothing is
 * logged on the desktop platform. Repository stats stop once a month has passed after the event's
 * end date, while the Firebase events do not check that cut-off.
 */
package common.analytics

import common.TimeProvider
import data.account.model.Account
import data.account.model.YearData
import data.analytics.AnalyticsRepositoryApi
import data.analytics.models.PendingEventStat
import data.myevents.model.MyEvent
import data.publishedevents.models.PublishedEvent
import dev.gitlive.firebase.analytics.FirebaseAnalytics
import di.MultiLogger
import di.OSPlatform
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlin.time.Instant
import models.DisplayPerformance
import models.GridOrientation
import unnamed.AppScreens

class AnalyticsLogger(
    val osPlatform: OSPlatform,
    val logger: MultiLogger,
    private val analytics: FirebaseAnalytics?,
    val analyticsRepository: AnalyticsRepositoryApi,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    val timeProvider: TimeProvider
) {
    /**
     * Time of the last foreground call. It is reset by setEventDetails so that the first
     * foreground afterwards counts as a new session.
     */
    private var lastOpened: Instant? = null
    /**
     * Empty until setEventDetails runs, and logLastOpened does nothing while it or eventId is
     * empty.
     */
    private var accountId: String = ""
    private var eventId: String = ""
    private var appVersion: Int = 0
    /**
     * Last day of the event as an instant. It is null when dateList is empty, and then logEvent
     * sends no repository stats.
     */
    private var endDate: Instant? = null
    private var isAnalyticsBlocked: Boolean = false

    /**
     * Blocks every method here, including those that only call logEvent, until setEventDetails
     * clears the flag.
     */
    fun setBlockAnalytics() {
        isAnalyticsBlocked = true
    }

    /**
     * The osPlatform parameter shadows the property, so it only affects the Firebase platform
     * values set here. The desktop checks elsewhere still use the constructor value.
     */
    fun setEventDetails(yearData: YearData, loadedAccount: Account, osPlatform: OSPlatform) {
        isAnalyticsBlocked = false
        eventId = yearData.eventId
        accountId = loadedAccount.accountId
        appVersion = yearData.appVersion
        // Takes the last entry of dateList, read in the event's own zone. Entries are not sorted
        // here, so it is the last in list order.
        endDate = yearData.dateList.lastOrNull()?.toInstant(yearData.zoneId)
        lastOpened = null

        // The state above is assigned first, so a Firebase failure swallowed here still leaves the
        // stored ids set for later logEvent calls.
        runCatching {
            analytics?.setUserProperty("eventId", yearData.eventId)
            analytics?.setUserProperty("accountId", loadedAccount.accountId)
            analytics?.setUserProperty("platform", osPlatform.platformName)
            analytics?.setDefaultEventParameters(
                mapOf(
                    "eventId" to yearData.eventId,
                    "platform" to osPlatform.platformName,
                    "accountId" to loadedAccount.accountId
                )
            )
            // The Firebase user id is set to the event id, not the account id.
            analytics?.setUserId(yearData.eventId)
        }

    }


    /**
     * Sends +1 under the performance id to the repository and turns off logEvent's plain Firebase
     * event. The Firebase event below carries a renamed key instead.
     */
    fun logFavorite(displayPerformance: DisplayPerformance, yearData: YearData, account: Account) {
        if (!isAnalyticsBlocked && osPlatform !is OSPlatform.Desktop) {
            logEvent(displayPerformance.performanceId, 1, false)

            runCatching {
                // Example: performance id "PID-12" becomes "PID_12" and then "fav_12".
                analytics?.logEvent(
                    displayPerformance.performanceId.replace("-", "_").replace("PID", "fav"),
                    mapOf(
                        "eventId" to yearData.eventId,
                        "platform" to osPlatform.platformName,
                        "accountId" to account.accountId,
                        "artistName" to displayPerformance.artistName
                    )
                )
            }

        }
    }

    fun logUnfavorite(
        displayPerformance: DisplayPerformance,
        yearData: YearData,
        account: Account
    ) {
        if (!isAnalyticsBlocked && osPlatform !is OSPlatform.Desktop) {
            // Uses the same repository key as logFavorite with value -1 instead of +1. The
            // Firebase key is built in the same way, with "ufv" in place of "fav".
            logEvent(displayPerformance.performanceId, -1, false)

            runCatching {
                analytics?.logEvent(
                    displayPerformance.performanceId.replace("-", "_").replace("PID", "ufv"),
                    mapOf(
                        "eventId" to yearData.eventId,
                        "platform" to osPlatform.platformName,
                        "accountId" to account.accountId,
                        "artistName" to displayPerformance.artistName
                    )
                )
            }

        }
    }

    /**
     * Logs "app_foregrounded" on every call. It also logs "app_session_started" when this is the
     * first call since setEventDetails, or when at least three minutes have passed since the
     * previous call.
     */
    fun logLastOpened() {
        if (!isAnalyticsBlocked && osPlatform !is OSPlatform.Desktop) {
            try {
                if (accountId.isNotEmpty() && eventId.isNotEmpty()) {
                    logEvent("app_foregrounded")

                    // A null lastOpened defaults to 3 so the first call always counts as a
                    // session. Example: a previous call at 10:00 and this one at 10:02 gives 2, so
                    // no session is logged. lastOpened still moves to 10:02, so each gap is
                    // measured from the previous foreground call.
                    val timeSinceLastUpdate = lastOpened?.let {
                        (TimeProvider.utcInstant - it).inWholeMinutes
                    } ?: 3

                    lastOpened = TimeProvider.utcInstant
                    if (timeSinceLastUpdate >= 3) {
                        logEvent("app_session_started")
                    }
                }
            } catch (e: Exception) {
                logger.e("Error Logging logLastOpened", e)
            }
        }
    }

    /**
     * Uses the ids and end date of publishedEvent rather than the stored state, so it does not
     * depend on setEventDetails having run.
     */
    fun logEventJoined(publishedEvent: PublishedEvent) {
        if (!isAnalyticsBlocked && osPlatform !is OSPlatform.Desktop) {
            runCatching {
                // runCatching only covers starting the coroutine and the Firebase call. Failures
                // inside the coroutine are handled by its own try.
                scope.launch(Dispatchers.IO) {
                    try {
                        val cutOff = publishedEvent.endDate.plus(1, DateTimeUnit.MONTH)
                        // The cut-off is compared by calendar date. With end date D, nothing is
                        // sent on D plus one month or on any later day.
                        if (timeProvider.localDate >= cutOff) return@launch

                        logger.i("D1 - About to log join event")
                        analyticsRepository.logEventJoined(
                            publishedEvent = publishedEvent,
                            osPlatform = osPlatform
                        )
                    } catch (e: CancellationException) {
                        logger.e("logEvent - logEventJoined - Error sending Analytics Cancellation", e)
                        // Rethrowing keeps coroutine cancellation working. Without it, the
                        // Exception branch would not see it, but the cancellation would still be
                        // lost here.
                        throw e
                    } catch (e: Exception) {
                        logger.e("logEvent - logEventJoined -  - Error sending Analytics", e)
                    }
                }

            // Runs right away, in parallel with the launched send, and ignores the cut-off.
            analytics?.logEvent(
                "event_joined",
                mapOf(
                    "eventId" to publishedEvent.eventId,
                    "platform" to osPlatform.platformName,
                    "accountId" to publishedEvent.accountId
                )
            )

            }
        }
    }

    fun logDemoOpened() {
        logEvent("demo_opened")
    }

    /**
     * Points the Firebase user properties at the removed event. The repository stat from logEvent
     * still uses the stored accountId and eventId, not those of the removed event.
     */
    fun logEventRemoved(event: MyEvent) {
        if (!isAnalyticsBlocked && osPlatform !is OSPlatform.Desktop) {
            runCatching {
                analytics?.setUserProperty("eventId", event.eventId)
                analytics?.setUserProperty("accountId", event.accountId)
                logEvent("event_removed")
            }
        }
    }

    fun logRankUsage() {
        logEvent("favorite_ranked_usage")
    }

    fun logScreenChanged(screen: AppScreens) {
        // The key embeds the screen's string form as it stands.
        logEvent("screen_changed_${screen}")
    }

    fun logStageFiltered() {
        logEvent("stage_filtered")
    }

    fun logTimeFiltered() {
        logEvent("time_filtered")
    }

    fun logGridFavoriteToggled() {
        logEvent("grid_favorites_toggled")
    }

    fun logNowPlayingClicked(screen: AppScreens) {
        logEvent("now_playing_clicked_${screen}")
    }

    fun logGridOrientationToggled(gridOrientation: GridOrientation) {
        // The when covers both orientations, so every call produces one of two keys.
        logEvent("grid_orientation_selected_${when(gridOrientation) {
            is GridOrientation.Landscape -> "landscape"
            is GridOrientation.Portrait -> "portrait"
        }}")
    }
    fun logJumpToTime() {
        logEvent("jump_to_time")
    }

    fun logJumpToGrid() {
        logEvent("jump_to_grid")
    }

    fun logJumpToStage() {
        logEvent("jump_to_stage")
    }

    /**
     * The repository gets a separate key for each profile, and Firebase gets one shared
     * "show_profile" event with the artist name as a parameter.
     */
    fun logShowProfile(profileId: String, artistName: String) {
        if (!isAnalyticsBlocked && osPlatform !is OSPlatform.Desktop) {
            logEvent("show_profile_${profileId}", 1, false)
            runCatching { analytics?.logEvent("show_profile", mapOf("artistName" to artistName)) }
        }
    }

    fun logFilterArtistList() {
        logEvent("filter_artist_list")
    }

    fun logSearchOpened() {
        logEvent("search_opened")
    }

    fun logAccountInfoScreenOpened() {
        logEvent("account_info_screen_opened")
    }

    fun logFaqScreenOpened() {
        logEvent("faq_screen_opened")
    }

    fun logStoreButtonClicked() {
        logEvent("store_button_clicked")
    }

    fun logTicketButtonClicked() {
        logEvent("ticket_button_clicked")
    }

    fun logMapScreenOpened() {
        logEvent("map_screen_opened")
    }

    fun logMoreListOpened() {
        logEvent("more_list_opened")
    }

    /**
     * Example: "Lost & Found" becomes "Lost_&_Found", then "Lost__Found", giving the key
     * "more_Lost__Found". Titles longer than 35 characters are cut so the key stays at most 40
     * characters.
     */
    fun logMorePageOpened(screenTitle: String) {
        val sanitized = screenTitle
            .replace(" ", "_")
            .filter { it.isLetterOrDigit() || it == '_' }
        val key = "more_$sanitized".take(40)
        logEvent(key)
    }

    fun logNotificationScreenOpened() {
        logEvent("notification_screen_opened")
    }

    fun logSettingsScreenOpened() {
        logEvent("settings_screen_opened")
    }

    fun logStringSettingChanged(stringKey: String, newValue: String) {
        // The key and value are used verbatim, with none of the cleaning that logMorePageOpened
        // does.
        logEvent("settings_changed_${stringKey}_${newValue}")
    }

    fun logBooleanChanged(key: String, actionIndex: Int) {
        // Only 0 maps to "disabled". Any other index, including a negative one, maps to "enabled".
        val enabledState = when (actionIndex) {
            0 -> "disabled"
            else -> "enabled"
        }
        logEvent("settings_changed_${key}_${enabledState}")
    }

    fun logIntSettingChanged(key: String, newValue: Int) {
        logEvent("settings_changed_${key}_${newValue}")
    }


    fun logStagesOrderVisibilityOpened() {
        logEvent("opened_stage_order_visibility")
    }

    fun logStagesOrderVisibilityChanged() {
        logEvent("changed_stage_order_visibility")
    }

    /**
     * Takes its ids, version and end date from the arguments, not from the stored state. Its
     * cut-off works by local calendar date, while logEvent's uses a UTC instant.
     */
    fun logSponsorClicked(accountId: String, eventId: String, appVersion: Int, endDate: LocalDate) {
        if (!isAnalyticsBlocked && osPlatform !is OSPlatform.Desktop) {
            runCatching {
                scope.launch(Dispatchers.IO) {
                    try {
                        val cutOff = endDate.plus(1, DateTimeUnit.MONTH)
                        if (timeProvider.localDate >= cutOff) return@launch

                        analyticsRepository.logEvent(
                            PendingEventStat(
                                accountId = accountId,
                                eventId = eventId,
                                statKey = "sponsor_link_clicked",
                                value = 1
                            ), appVersion
                        )
                    } catch (e: CancellationException) {
                        logger.e("D1 - Error Logging Sponsor Clicked", e)
                        throw e
                    } catch (e: Exception) {
                        logger.e("D1 - Error Logging Sponsor Clicked", e)
                    }
                }

                analytics?.logEvent(
                    "sponsor_link_clicked",
                    mapOf(
                        "platform" to osPlatform.platformName,
                        "eventId" to eventId,
                        "accountId" to accountId
                    )
                )
            }
        }
    }

    /**
     * Same flow as logSponsorClicked, with the key "sponsor_viewed".
     */
    fun sponsorshipViewed(accountId: String, eventId: String, appVersion: Int, endDate: LocalDate) {
        if (!isAnalyticsBlocked && osPlatform !is OSPlatform.Desktop) {
            runCatching {
                scope.launch(Dispatchers.IO) {
                    try {
                        val cutOff = endDate.plus(1, DateTimeUnit.MONTH)
                        if (timeProvider.localDate >= cutOff) return@launch

                        analyticsRepository.logEvent(
                            PendingEventStat(accountId, eventId, "sponsor_viewed", 1), appVersion
                        )
                    } catch (e: CancellationException) {
                        logger.e("D1 - Error Logging Sponsor Viewed", e)
                        throw e
                    } catch (e: Exception) {
                        logger.e("D1 - Error Logging Sponsor Viewed", e)
                    }
                }

                analytics?.logEvent(
                    "sponsor_viewed",
                    mapOf(
                        "platform" to osPlatform.platformName,
                        "eventId" to eventId,
                        "accountId" to accountId
                    )
                )
            }
        }
    }

    fun logHomeDrawerOpened() {
        logEvent("home_drawer_opened")
    }

    fun logProfileSetChanged() {
        logEvent("show_profile_set_changed")
    }

    /**
     * value defaults to 1. Pass isLogToGoogle = false when the caller sends its own Firebase
     * event.
     */
    fun logEvent(key: String, value: Long = 1, isLogToGoogle: Boolean = true) {

        if (!isAnalyticsBlocked && osPlatform !is OSPlatform.Desktop) {
            // These are copied before launching, so a setEventDetails call made while the
            // coroutine waits cannot change the stat already queued.
            val accountId = this.accountId
            val eventId = this.eventId
            val appVersion = this.appVersion
            val endDate = this.endDate
            scope.launch(Dispatchers.IO) {
                try {
                    // Stats are only sent until one month after the event ends
                    endDate?.let { endDate ->
                        val cutOff = endDate.plus(1, DateTimeUnit.MONTH, TimeZone.UTC)

                        // return@let only skips the repository. The Firebase event below is still
                        // sent.
                        if (timeProvider.getNow() >= cutOff) return@let

                        analyticsRepository.logEvent(
                            eventStat = PendingEventStat(
                                accountId = accountId,
                                eventId = eventId,
                                statKey = key,
                                value = value
                            ),
                            appVersion = appVersion
                        )
                    }
                } catch (e: CancellationException) {
                    logger.e("logEvent - ${key} - Error sending Analytics Cancellation", e)
                    throw e // MUST rethrow
                } catch (e: Exception) {
                    logger.e("logEvent - ${key} -  - Error sending Analytics", e)
                    // A repository failure ends this coroutine, so the Firebase event is not sent
                    // for that call.
                    return@launch
                }

                try {
                    // Runs on the IO dispatcher after the repository call has finished. It is
                    // skipped when isLogToGoogle is false or Firebase is absent.
                    if (isLogToGoogle) analytics?.logEvent(key)
                } catch (e: CancellationException) {
                    logger.e("logEvent - ${key} - Error sending Analytics Cancellation", e)
                    throw e // MUST rethrow
                } catch (e: Exception) {
                    logger.e("logEvent - ${key} -  - Error sending Analytics", e)
                }
            }

        }
    }


}
