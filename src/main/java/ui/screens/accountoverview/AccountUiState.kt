/*
 * Models every organiser screen as one sealed hierarchy, and AccountViewModel replaces the whole
 * state on each change. Account-level states implement AccountManagement, so the list pane can
 * read accountList from any of them. Event-level states implement EventLoadedData and carry the
 * loaded YearData. Each editor works out isUnsavedChanges by comparing its edited copy with that
 * saved data. Savable forms implement DataValidityCheck, and the create and edit event screens
 * share AddEditEventType so one editor serves both.
 */
package ui.screens.accountoverview

import data.account.model.Account
import data.account.model.AdditionalContentType
import data.account.model.Directions
import data.account.model.EventReference
import data.account.model.Faq
import data.account.model.Stage
import data.account.model.TagColor
import data.account.model.YearData
import data.analytics.models.EventStatReportItem
import data.analytics.models.JoinRow
import data.artist.model.Artist
import data.messaging.model.NotificationMessage
import data.user.AccountUsers
import di.AppMode
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.plus
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_add_title
import myapplication.shared.generated.resources.event_edit_title
import org.jetbrains.compose.resources.StringResource
import ui.screens.analytics.models.ArtistStatsRow
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.draftSchedule.publishing.payment.PaymentType

/** Whether the data an editor holds may be saved now. */
interface DataValidityCheck {
    /**
     * Checked before a save starts: addNewAccount and addEditEvent in the view model return
     * without saving when it is false.
     */
    fun isSaveValid(): Boolean
}

/** The states of the account side that are not about one event; the account list pane shows beside them. */
sealed interface AccountManagement {
    /**
     * The accounts shown in the list pane; NoAccountFound defaults it to an empty list.
     */
    val accountList: List<Account>
}

/** The event editor's two uses: creating an event and changing one. */
sealed interface AddEditEventType {
    /**
     * The editor's heading: AddNewEvent defaults it to event_add_title and EditEvent to
     * event_edit_title.
     */
    val title: StringResource
    /**
     * Set to Processing while a save runs; the view model sets it back to NotProcessing when the
     * save fails.
     */
    val processingState: ProcessingState
    /**
     * The values being edited; addEditEvent validates these and saves them.
     */
    val updatedEventData: FestivalCreationData
}

/**
 * The editable part of an event: its days (startDate to endDate, each beginning at startOfDay), its
 * time zone id, stages and tag colours.
 */
data class FestivalCreationData(
    val startDate: LocalDate,
    val endDate: LocalDate,
    val startOfDay: LocalTime,
    val timeZone: String,
    val stageList: List<Stage>,
    val tagColorList: List<TagColor> = emptyList(),
) : DataValidityCheck {

    /**
     * All four conditions must hold: the end is not before the start, there is at least one stage,
     * no stage name is blank and no tag colour has a blank tag. Example: a stage named only with
     * spaces makes this false, because isBlank treats whitespace as blank.
     */
    override fun isSaveValid(): Boolean =
        endDate >= startDate && stageList.isNotEmpty() && stageList.none { it.name.isBlank() } &&
                tagColorList.none { it.tag.isBlank() }

    /** One start time for each day of the event, in order. */
    fun dateList(): List<LocalDateTime> {
        // Collects one entry per calendar day, from startDate through endDate inclusive. When
        // endDate is before startDate the loop never runs and the list is empty. Callers that take
        // first() or last() of the result depend on the date check done before they are called.
        val days = mutableListOf<LocalDateTime>()
        var day = startDate
        while (day <= endDate) {
            // Every day gets the same startOfDay. Example: a start on the 1st and an end on the
            // 3rd of one month, at 10:00, gives three entries: the 1st, the 2nd and the 3rd, each
            // at 10:00.
            days.add(LocalDateTime(day, startOfDay))
            // DatePeriod(days = 1) steps by calendar day, so the end of a month or a year rolls
            // over into the next one.
            day = day.plus(DatePeriod(days = 1))
        }
        // The list is in ascending order, which the first() and last() calls of its users rely on.
        return days
    }
}

/**
 * Reverses dateList: the first entry gives startDate and startOfDay, and the last entry gives
 * endDate; the times of later days are not read. It needs a non-empty dateList, because first()
 * throws on an empty list. EditEvent compares against a fresh result of this function, so any
 * field added to FestivalCreationData must also be filled here, or an untouched editor reports
 * changes.
 */
fun YearData.toFestivalCreationData(): FestivalCreationData = FestivalCreationData(
    startDate = dateList.first().date,
    endDate = dateList.last().date,
    startOfDay = dateList.first().time,
    timeZone = zoneId.id,
    stageList = stageList,
    tagColorList = tagColorList,
)

/** The editable part of an account. newSocial is the social link being typed, not yet in socialList. */
data class FestivalAccountEditableData(
    val festivalName: String,
    val websiteUrl: String,
    val ticketUrl: String,
    val storeUrl: String,
    val newSocial: String,
    val socialList: List<String>,
    val bannerImageType: ImageType,
    val iconImageType: ImageType,
) : DataValidityCheck {
    // Only the name is required; the links, the social list and both images may stay empty.
    override fun isSaveValid(): Boolean = festivalName.isNotBlank()
}

/**
 * Turns the saved account into the editor's starting values. EditAccountFromEvent compares against
 * a fresh call of this function to detect unsaved changes. newSocial always starts empty. A blank
 * image address is passed to ImageType.from as null.
 */
fun Account.toFestivalAccountEditableData(): FestivalAccountEditableData = FestivalAccountEditableData(
    festivalName = accountName,
    websiteUrl = websiteUrl,
    ticketUrl = ticketUrl,
    storeUrl = storeUrl,
    newSocial = "",
    socialList = socialList,
    bannerImageType = ImageType.from(bannerImageUrl.ifBlank { null }, null),
    iconImageType = ImageType.from(iconImageUrl.ifBlank { null }, null),
)

/**
 * Every screen of the organiser side. The states of one event also implement EventLoadedData and
 * carry the event's data; the others are about accounts.
 */
sealed class AccountUiState {

    // The first value of the view model's state flow, held until loadInitialUserAccounts publishes
    // a real state.
    data object SignedIn : AccountUiState()

    // Set by signOut once the sign-out and the removal of the stored keys have finished.
    data object SignedOut : AccountUiState()

    // Carries the exception from a failed load of the account list.
    data class ErrorScreen(val exception: Exception) : AccountUiState()

    // Set when the account list comes back empty, and when the account creation form is left with
    // no accounts.
    data class NoAccountFound(
        val appMode: AppMode,
        override val accountList: List<Account> = emptyList(),
    ) : AccountUiState(), AccountManagement

    /** A new account with its first event; accountName and the event are typed on the same screen. */
    data class AddNewAccount(
        val appMode: AppMode,
        override val accountList: List<Account>,
        val accountName: String,
        val updatedEventData: FestivalCreationData,
        val processingState: ProcessingState = ProcessingState.NotProcessing,
    ) : AccountUiState(), AccountManagement, DataValidityCheck {
        /**
         * Both the account name and the first event's data must pass before addNewAccount saves
         * anything.
         */
        override fun isSaveValid(): Boolean = accountName.isNotBlank() && updatedEventData.isSaveValid()
    }

    // Accounts exist, but none matches the stored active account id, so none is opened yet.
    data class AccountListLoaded(
        override val accountList: List<Account>,
        val appMode: AppMode,
    ) : AccountUiState(), AccountManagement

    // accountUsers starts empty and is filled by the account-user listener.
    // isUpdateRequiredForEvent is raised when the chosen event needs a newer app. The two once
    // flags come from stored settings.
    data class AccountOpened(
        val loadedAccount: Account,
        override val accountList: List<Account>,
        val accountUsers: List<AccountUsers>,
        val appMode: AppMode,
        val isUpdateRequiredForEvent: Boolean = false,
        val isMenuOpenedOnce: Boolean = false,
        val isEventOpenedOnce: Boolean = false,
    ) : AccountUiState(), AccountManagement

    // Creating an event in an opened account; it shares the event editor with EditEvent through
    // AddEditEventType and reports no isUnsavedChanges of its own.
    data class AddNewEvent(
        val loadedAccount: Account,
        override val accountList: List<Account>,
        val accountUsers: List<AccountUsers>,
        val appMode: AppMode,
        override val updatedEventData: FestivalCreationData,
        override val processingState: ProcessingState = ProcessingState.NotProcessing,
        override val title: StringResource = Res.string.event_add_title,
    ) : AccountUiState(), AccountManagement, AddEditEventType

    // Editing the account from the account screen; leaving it goes back through openAccount.
    // Unlike EditAccountFromEvent, it is not an event state, so leaveTo never checks it.
    data class EditAccount(
        val loadedAccount: Account,
        override val accountList: List<Account>,
        val accountUsers: List<AccountUsers>,
        val appMode: AppMode,
        val updatedFestivalAccountSpecificData: FestivalAccountEditableData,
        val processingState: ProcessingState = ProcessingState.NotProcessing,
    ) : AccountUiState(), AccountManagement

    // accountId defaults to the loaded account's id, and the account-user listener matches on it.
    // seats is refreshed from the view model's last snapshot. addUserDialogType says which dialog,
    // if any, is open. currency defaults to PaymentType.CAD.
    data class ManageAccountUsers(
        val loadedAccount: Account,
        override val accountList: List<Account>,
        val accountUsers: List<AccountUsers>,
        val appMode: AppMode,
        val accountId: String = loadedAccount.accountId,
        val seats: Int = 0,
        val addUserDialogType: AddUserDialogType = AddUserDialogType.None,
        val currency: PaymentType = PaymentType.CAD,
    ) : AccountUiState(), AccountManagement

    // The states of one opened event.

    data class EventLoaded(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
    ) : AccountUiState(), EventLoadedData {
        /**
         * The event overview holds no edits, so leaving it never asks about discarding.
         */
        override val isUnsavedChanges: Boolean get() = false
    }

    data class EventManagementMenu(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
    ) : AccountUiState(), EventLoadedData {
        /**
         * The menu only navigates, so it has nothing to lose.
         */
        override val isUnsavedChanges: Boolean get() = false
    }

    data class EditEvent(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        override val updatedEventData: FestivalCreationData,
        override val processingState: ProcessingState = ProcessingState.NotProcessing,
        val isChosenDatesInvalid: Boolean = false,
        override val title: StringResource = Res.string.event_edit_title,
    ) : AccountUiState(), EventLoadedData, AddEditEventType {
        /**
         * Compares the edit with a fresh conversion of the saved year data through data-class
         * equality, so any differing field, including the stage and tag lists, counts as a change.
         */
        override val isUnsavedChanges: Boolean get() = updatedEventData != yearData.toFestivalCreationData()
    }

    data class EditSponsor(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val updatedSponsorImageUrl: ImageType,
        val updatedSponsorClickUrl: String?,
        val processingState: ProcessingState = ProcessingState.NotProcessing,
    ) : AccountUiState(), EventLoadedData {
        /**
         * Null and empty click URLs count as equal, so a link that was never set and is left empty
         * is no change. The image is compared with the same ImageType.from value that editSponsors
         * starts from.
         */
        override val isUnsavedChanges: Boolean
            get() = updatedSponsorImageUrl != ImageType.from(yearData.sponsorImageUrl, null) ||
                    (updatedSponsorClickUrl ?: "") != (yearData.sponsorClickUrl ?: "")
    }

    data class EditAbout(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val aboutText: String,
        val processingState: ProcessingState = ProcessingState.NotProcessing,
    ) : AccountUiState(), EventLoadedData {
        /**
         * Gives the typed text exactly as typed, with no trimming.
         */
        fun getUpdatedAboutText(): String = aboutText
        /**
         * Any difference counts as a change, whitespace included.
         */
        override val isUnsavedChanges: Boolean get() = aboutText != yearData.about
    }

    data class EditFaq(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val updatedFaqList: List<Faq>,
        val processingState: ProcessingState = ProcessingState.NotProcessing,
    ) : AccountUiState(), EventLoadedData {
        // An empty question is dropped on save, so the blank first one alone is no change.
        override val isUnsavedChanges: Boolean get() = updatedFaqList.filterNot { it.isEmpty() } != yearData.faqList
    }

    data class EditDirections(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val updatedDirections: Directions,
        val processingState: ProcessingState = ProcessingState.NotProcessing,
    ) : AccountUiState(), EventLoadedData {
        /**
         * Null text and empty text count as equal. Missing directions compare as an empty Address,
         * which is the same baseline editDirections fills the editor with.
         */
        override val isUnsavedChanges: Boolean
            get() = (updatedDirections.text ?: "") != (yearData.directions?.text ?: "") ||
                    updatedDirections.address != (yearData.directions?.address ?: data.account.model.Address())
    }

    data class EditMap(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val updatedMapImage: ImageType,
        val processingState: ProcessingState = ProcessingState.NotProcessing,
    ) : AccountUiState(), EventLoadedData {
        /**
         * Compared with ImageType.from of the saved map URL, the same value editMap starts from,
         * so an untouched editor shows no change.
         */
        override val isUnsavedChanges: Boolean get() = updatedMapImage != ImageType.from(yearData.mapUrl, null)
    }

    data class EditAccountFromEvent(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val updatedFestivalAccountSpecificData: FestivalAccountEditableData,
        val processingState: ProcessingState = ProcessingState.NotProcessing,
    ) : AccountUiState(), EventLoadedData {
        /**
         * The baseline is a fresh conversion of the loaded account, whose newSocial is empty, so a
         * social link typed but not yet added also counts as a change.
         */
        override val isUnsavedChanges: Boolean
            get() = updatedFestivalAccountSpecificData != loadedAccount.toFestivalAccountEditableData()
    }

    data class EditAdditionalContent(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val updatedAdditionalContentList: List<AdditionalContentType>,
        val processingState: ProcessingState = ProcessingState.NotProcessing,
    ) : AccountUiState(), EventLoadedData {
        /**
         * Plain list equality: reordering the pages counts as a change, just as editing one does.
         */
        override val isUnsavedChanges: Boolean
            get() = updatedAdditionalContentList != yearData.additionalContentTypeList
    }

    data class PreviewDraftApp(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val isSeenSingleStageWarning: Boolean = false,
    ) : AccountUiState(), EventLoadedData {
        /**
         * A preview holds no edits.
         */
        override val isUnsavedChanges: Boolean get() = false
    }

    data class OpenLiveApp(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val isSeenSingleStageWarning: Boolean = false,
    ) : AccountUiState(), EventLoadedData {
        /**
         * The live app view holds no edits.
         */
        override val isUnsavedChanges: Boolean get() = false
    }

    // processingState starts as Processing because the list is loaded only after this state is
    // set. lastAttemptError keeps the last load failure, and isLastAttemptError reads it.
    data class ScheduledMessageList(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val notificationList: List<NotificationMessage> = emptyList(),
        val processingState: ProcessingState = ProcessingState.Processing,
        val lastAttemptError: Exception? = null,
    ) : AccountUiState(), EventLoadedData {
        fun isLastAttemptError(): Boolean = lastAttemptError != null
        /**
         * Listing messages holds no edits; leaving never asks.
         */
        override val isUnsavedChanges: Boolean get() = false
    }

    /** key tells one opening of the message screen from the next; message is the one to start from, if any. */
    data class MessageGuests(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val key: String,
        val message: NotificationMessage? = null,
    ) : AccountUiState(), EventLoadedData {
        /**
         * The message screen's text is not tracked here, so leaving it never opens the discard
         * dialog.
         */
        override val isUnsavedChanges: Boolean get() = false
    }

    data class DraftLineupPublishing(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
    ) : AccountUiState(), EventLoadedData {
        /**
         * Publishing the lineup holds no tracked edits.
         */
        override val isUnsavedChanges: Boolean get() = false
    }

    data class OpenReviewAndPublish(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
    ) : AccountUiState(), EventLoadedData {
        /**
         * The review screen holds no tracked edits.
         */
        override val isUnsavedChanges: Boolean get() = false
    }

    data class OpenDraftSchedule(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
    ) : AccountUiState(), EventLoadedData {
        /**
         * The draft schedule keeps its edits elsewhere, so this state reports none.
         */
        override val isUnsavedChanges: Boolean get() = false
    }

    // Starts as Processing, like the message list, because the rows load after the screen opens.
    data class AnalyticsJoined(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val joinRowList: List<JoinRow> = emptyList(),
        val processingState: ProcessingState = ProcessingState.Processing,
    ) : AccountUiState(), EventLoadedData {
        /**
         * True only while a load runs and no rows are shown yet; a non-empty list or a finished
         * load makes it false.
         */
        fun isEmptyAndProcessing(): Boolean =
            joinRowList.isEmpty() && processingState is ProcessingState.Processing
        override val isUnsavedChanges: Boolean get() = false
    }

    data class AnalyticsUsage(
        override val yearData: YearData,
        override val eventReference: EventReference,
        override val loadedAccount: Account,
        override val accountList: List<Account>,
        override val appMode: AppMode,
        override val accountUsers: List<AccountUsers>,
        val eventStats: List<EventStatReportItem> = emptyList(),
        val artistStats: List<ArtistStatsRow> = emptyList(),
        val artistList: List<Artist> = emptyList(),
        val processingState: ProcessingState = ProcessingState.Processing,
    ) : AccountUiState(), EventLoadedData {
        /**
         * Needs both the event stats and the artist stats to be empty; artistList is not checked.
         */
        fun isEmptyAndProcessing(): Boolean =
            eventStats.isEmpty() && artistStats.isEmpty() && processingState is ProcessingState.Processing
        override val isUnsavedChanges: Boolean get() = false
    }
}
