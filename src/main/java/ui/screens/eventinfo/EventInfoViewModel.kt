package ui.screens.eventinfo

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import coil3.PlatformContext
import com.russhwolf.settings.Settings
import common.PUBLISHED_EVENT_VERSION_CODE
import common.TimeProvider
import common.analytics.AnalyticsLogger
import common.states.EnabledState
import data.account.ResultOf
import data.myevents.MyEventRepositoryApi
import data.publishedevents.PublishedEventRepositoryApi
import data.publishedevents.models.PublishedEvent
import data.subscriptiontopics.SubscriptionTopic
import data.subscriptiontopics.SubscriptionTopicType
import data.subscriptiontopics.SubscriptionTopicsRepositoryApi
import di.MultiLogger
import di.OSPlatform
import di.OpenOSSettings
import di.StoreLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The info page of one published event, from a search result or looked up by the account of a QR
 * code. An event made for a newer app than this one can't be joined (UpgradeRequired). Joining adds
 * it to my events, makes it the active event, subscribes its notification topics when the guest
 * chose push notifications, and then hands over to the home screen (Selected). Parameters are
 * positional (di/CommonModulePending.kt); settings and timeProvider are given by the module, this
 * page needs neither.
 */
class EventInfoViewModel(
    private val eventInfoOpenType: EventInfoOpenType,
    private val publishedEventRepository: PublishedEventRepositoryApi,
    private val isNotificationsEnabled: Boolean,
    private val myEventRepository: MyEventRepositoryApi,
    private val subscriptionTopicsRepository: SubscriptionTopicsRepositoryApi,
    private val analyticsLogger: AnalyticsLogger,
    private val logger: MultiLogger,
    private val storeLauncher: StoreLauncher,
    private val osPlatform: OSPlatform,
    settings: Settings,
    timeProvider: TimeProvider,
) : ScreenModel {

    private val _eventInfoUiState = MutableStateFlow<EventInfoUiState>(EventInfoUiState.Loading)
    val eventInfoUiStateFlow: StateFlow<EventInfoUiState> = _eventInfoUiState.asStateFlow()

    init {
        screenModelScope.launch(Dispatchers.IO) {
            val publishedEvent = when (eventInfoOpenType) {
                is EventInfoOpenType.SearchResult -> eventInfoOpenType.publishedEvent
                is EventInfoOpenType.QRCode ->
                    when (val result = publishedEventRepository.getPublishedEvent(eventInfoOpenType.accountId)) {
                        is ResultOf.Success -> result.result
                        is ResultOf.Failure -> {
                            logger.e("EventInfoViewModel: no published event for ${eventInfoOpenType.accountId}", result.exception)
                            return@launch
                        }
                    }
            }
            _eventInfoUiState.value = if (publishedEvent.versionCode > PUBLISHED_EVENT_VERSION_CODE) {
                EventInfoUiState.UpgradeRequired(publishedEvent, osPlatform)
            } else {
                EventInfoUiState.Loaded(publishedEvent, EnabledState.fromBool(isNotificationsEnabled), osPlatform)
            }
        }
    }

    /** Reads again whether the app may show notifications (the guest may have changed it in the settings). */
    fun observeEventInfo(openOSSettings: OpenOSSettings, context: PlatformContext) {
        openOSSettings.isNotificationsEnabled(context) { isEnabled ->
            val uiState = _eventInfoUiState.value
            if (uiState is EventInfoUiState.Loaded) {
                _eventInfoUiState.value = uiState.copy(isAppNotificationsEnabled = EnabledState.fromBool(isEnabled))
            }
        }
    }

    fun openStorePage() {
        storeLauncher.openToStore()
    }

    fun openEventClicked(publishedEvent: PublishedEvent, pushNotificationsOn: Boolean) {
        screenModelScope.launch(Dispatchers.IO) {
            when (val result = myEventRepository.addToMyEvents(publishedEvent)) {
                is ResultOf.Failure -> logger.e("EventInfoViewModel: joining ${publishedEvent.eventId} failed", result.exception)
                is ResultOf.Success -> {
                    myEventRepository.setActiveEvent(publishedEvent)
                    if (pushNotificationsOn) {
                        eventTopicTypes.forEach {
                            subscriptionTopicsRepository.subscribeToTopic(
                                publishedEvent.accountId, SubscriptionTopic(it, publishedEvent.eventId)
                            )
                        }
                    }
                    analyticsLogger.logEventJoined(publishedEvent)
                    _eventInfoUiState.value = EventInfoUiState.Selected
                }
            }
        }
    }

    private companion object {
        /** The topics a guest who wants push notifications gets. */
        val eventTopicTypes = listOf(
            SubscriptionTopicType.General,
            SubscriptionTopicType.ScheduleChanges,
            SubscriptionTopicType.Emergency,
            SubscriptionTopicType.Marketing,
        )
    }
}
