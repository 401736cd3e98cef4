/*
 * Drives the organiser screens through one state flow of AccountUiState. Each user action takes
 * the current state, builds the next one and publishes it; repository calls run on the IO
 * dispatcher and publish their results from there. Opening an account starts listeners for the
 * account and its users, and opening an event starts a listener that merges saves made by other
 * users. Every way out of an event screen passes through leaveTo, which asks before dropping
 * unsaved edits. Saves record the version they raise, so the event listener can tell this screen's
 * own echo from changes made elsewhere.
 */
package ui.screens.accountoverview

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.russhwolf.settings.Settings
import common.ImageUploader
import common.PUBLISHED_EVENT_VERSION_CODE
import common.randomUUID
import data.account.AccountRepositoryApi
import data.account.ResultOf
import data.account.model.AdditionalContentType
import data.account.model.Account
import data.account.model.Address
import data.account.model.Directions
import data.account.model.EventReference
import data.account.model.Faq
import data.account.model.Stage
import data.account.model.YearData
import data.artist.ArtistRepositoryApi
import data.messaging.model.NotificationMessage
import data.publishedevents.PublishedEventRepositoryApi
import data.user.AccountUsers
import data.user.UserRepositoryApi
import di.AppMode
import di.ContentSource
import di.MultiLogger
import di.StoreLauncher
import di.browseUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.LocalTime
import kotlinx.datetime.todayIn
import kotlin.time.Clock
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.error_analytics_app_not_published_error
import myapplication.shared.generated.resources.error_generic_message
import myapplication.shared.generated.resources.error_preview_live_app_not_published_error
import myapplication.shared.generated.resources.error_purchase_seats_for_additional_users
import myapplication.shared.generated.resources.error_purchase_seats_generic_error
import myapplication.shared.generated.resources.error_uploading_image_message
import org.jetbrains.compose.resources.StringResource
import ui.screens.analytics.AnalyticsSubViewModel
import ui.screens.analytics.AnalyticsViewModelSource
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.draftSchedule.publishing.payment.PaymentType
import ui.screens.draftSchedule.publishing.payment.SeatPaymentReviewData
import ui.screens.scheduledNotifications.ScheduledNotificationsSubViewModel

/** Debug output of the account screens; goes to the info log. */
fun MultiLogger.debugPrintObject(message: String) = i(message)

/**
 * The organiser side: loads the signed-in user's accounts and moves between the account and event
 * screens, saving what they edit through the repositories. Normal mode works on the Draft content of
 * the backend, Demo mode on the demo data kept on this device.
 */
class AccountViewModel(
    val appMode: AppMode,
    private val apiConfig: Settings,
    private val apiUser: UserRepositoryApi,
    private val apiAccount: AccountRepositoryApi,
    private val logger: MultiLogger,
    private val apiArtist: ArtistRepositoryApi,
    private val imageUploader: ImageUploader,
    private val eventRepo: PublishedEventRepositoryApi,
    private val notifViewModel: ScheduledNotificationsSubViewModel,
    private val analyticsViewModel: AnalyticsSubViewModel,
    private val storeLauncher: StoreLauncher,
) : ScreenModel, AnalyticsViewModelSource by analyticsViewModel {

    // The same logger, open to callers outside this class.
    val appLogger: MultiLogger = logger

    // Chooses which copy of the data every repository call reads and writes: the demo data on the
    // device in Demo mode, and the backend draft otherwise.
    private val contentSource: ContentSource =
        if (appMode is AppMode.Demo) ContentSource.Demo else ContentSource.Draft

    // Holds SignedIn until loadInitialUserAccounts publishes a real state; every screen reads this
    // one flow.
    private val _accountUiStateFlow = MutableStateFlow<AccountUiState>(AccountUiState.SignedIn)
    val accountUiStateFlow: StateFlow<AccountUiState> = _accountUiStateFlow.asStateFlow()

    // When not null, holds the state whose edits would be lost. The discard dialog shows while it
    // is set, and both discardUnsavedChanges and keepUnsavedChanges clear it.
    private val _discardChangesDialogStateFlow = MutableStateFlow<AccountUiState?>(null)
    val discardChangesDialogStateFlow: StateFlow<AccountUiState?> = _discardChangesDialogStateFlow.asStateFlow()

    // Set when a save by another user reaches an editor that holds changes. Dialog, ShowHelp and
    // Processing drive the conflict dialog, and None closes it.
    private val _exitEventDueToChangesFlow = MutableStateFlow<ExitDueToChangesState?>(null)
    val exitEventDueToChangesFlow: StateFlow<ExitDueToChangesState?> = _exitEventDueToChangesFlow.asStateFlow()

    // Holds one message at a time; a new error replaces one that has not been shown yet.
    private val _errorMessageStateFlow = MutableStateFlow<SnackbarMessage?>(null)
    val errorMessageStateFlow: StateFlow<SnackbarMessage?> = _errorMessageStateFlow.asStateFlow()

    /** The year data of the event on screen, each time it changes. */
    val eventLoadedDataFlow: Flow<YearData> = accountUiStateFlow
        .filterIsInstance<EventLoadedData>()
        .map { it.yearData }
        .distinctUntilChanged()

    // Each job is cancelled before it is replaced, so at most one account listener and one event
    // listener run at a time.
    private var accountUsersJob: Job? = null
    // Also cancelled by openAccount and signOut, so the event listener stops once the user leaves
    // the event.
    private var eventUpdatesJob: Job? = null
    // The year-data version raised by this screen's own last save: its echo from the backend is no change made elsewhere.
    private var ownYearDataVersion = 0L
    // Where a way out of an event screen goes once its unsaved changes are discarded.
    private var afterDiscard: (() -> Unit)? = null
    // The last seat count from the account-user listener. It is kept here because it can arrive
    // while any state is shown, not only ManageAccountUsers.
    private var accountSeats: Int = 0

    init {
        // Wires both sub-models into this view model. Their state changes replace the shared flow,
        // they read the current state through getUiState, their errors go to the same snackbar
        // flow, and their coroutines run in screenModelScope, so they end when this screen model
        // is disposed.
        listOf(notifViewModel, analyticsViewModel).forEach { sub ->
            sub.uiStateChanged = { state, source ->
                logger.i("$source: ui state changed")
                _accountUiStateFlow.value = state
            }
            sub.getUiState = { _accountUiStateFlow.value }
            sub.errorStateChanged = { message, _ -> _errorMessageStateFlow.value = message }
            sub.scope = screenModelScope
        }
    }

    // Replaces the state outright. Code that must not overwrite a newer state uses update with a
    // type check instead.
    private fun setState(state: AccountUiState) {
        _accountUiStateFlow.value = state
    }

    fun showError(message: StringResource) {
        // The screen shows this message and then calls errorMessageShown.
        _errorMessageStateFlow.value = SnackbarMessage(message)
    }

    /** The snackbar has shown the message; the same message may come again. */
    fun errorMessageShown() {
        // A StateFlow skips a value equal to its current one, so without this reset a repeated
        // identical error would never reach the screen.
        _errorMessageStateFlow.value = null
    }

    // ---------------- accounts ----------------

    fun loadInitialUserAccounts() {
        // The result is published from the IO dispatcher; a MutableStateFlow accepts values from
        // any thread.
        screenModelScope.launch(Dispatchers.IO) {
            when (val result = apiAccount.getUserAccountList()) {
                is ResultOf.Failure -> {
                    logger.e("loadInitialUserAccounts: unable to load the accounts", result.exception)
                    setState(AccountUiState.ErrorScreen(result.exception))
                }

                is ResultOf.Success -> {
                    val accountList = result.result
                    // The stored active account id decides which account opens directly; an id
                    // that matches no account falls through to the plain list.
                    val activeAccountId = apiAccount.getActiveAccountId()
                    val activeAccount = accountList.find { it.accountId == activeAccountId }
                    when {
                        accountList.isEmpty() -> setState(AccountUiState.NoAccountFound(appMode))
                        activeAccount != null -> openAccount(activeAccount, accountList)
                        else -> setState(AccountUiState.AccountListLoaded(accountList, appMode))
                    }
                }
            }
        }
    }

    /** Multi-pane: the list already stands in the left pane, so the right one opens the first account. */
    fun showAccountList(accountList: List<Account>) {
        // first() throws on an empty list, so callers must pass at least one account.
        openAccount(accountList.first(), accountList)
    }

    fun openAccount(account: Account, accountList: List<Account>) {
        // Moving to another account stops any event listener left from before.
        eventUpdatesJob?.cancel()
        // The users list starts empty until the listener fills it; the once flags are reread from
        // settings on every opening.
        setState(
            AccountUiState.AccountOpened(
                loadedAccount = account,
                accountList = accountList,
                accountUsers = emptyList(),
                appMode = appMode,
                isMenuOpenedOnce = apiConfig.getBoolean(MENU_OPENED_ONCE_KEY, false),
                isEventOpenedOnce = apiConfig.getBoolean(EVENT_OPENED_ONCE_KEY, false),
            )
        )
        // Started after the state is set, so the first users snapshot finds AccountOpened to
        // update.
        listenForAccountUsers(account)
    }

    /**
     * Keeps the users and seats of the opened account current in the account states, and the account
     * itself, so a publish from the draft editor shows the event published.
     */
    private fun listenForAccountUsers(account: Account) {
        // Replacing the job stops the listeners of a previously opened account, whose snapshots
        // would otherwise land in this account's state.
        accountUsersJob?.cancel()
        accountUsersJob = screenModelScope.launch(Dispatchers.IO) {
            // A child coroutine, so the account listener and the users listener run side by side,
            // and both stop when accountUsersJob is cancelled.
            launch {
                // update applies each change against the state current at that moment, and only to
                // AccountOpened or EventLoaded of the same account id. Every other screen keeps
                // its state, so an editor's loadedAccount is not replaced during an edit.
                apiAccount.listenForUpdates(account, contentSource).collect { updated ->
                    _accountUiStateFlow.update { state ->
                        when (state) {
                            is AccountUiState.AccountOpened -> if (state.loadedAccount.accountId == updated.accountId) state.copy(loadedAccount = updated) else state
                            is AccountUiState.EventLoaded -> if (state.loadedAccount.accountId == updated.accountId) state.copy(loadedAccount = updated) else state
                            else -> state
                        }
                    }
                }
            }
            // Failures are only logged; the screen keeps its last users list.
            apiAccount.listenForAccountUsersChanges(account).collect { result ->
                when (result) {
                    is ResultOf.Failure -> logger.e("listenForAccountUsers: error", result.exception)
                    is ResultOf.Success -> {
                        // Stored even while no account screen is shown, so openManageUsers can
                        // start from the latest count.
                        accountSeats = result.result.seats
                        val users = result.result.accountUsers
                        // AccountOpened is matched on loadedAccount and ManageAccountUsers on its
                        // accountId field; only ManageAccountUsers also takes the seats.
                        _accountUiStateFlow.update { state ->
                            when (state) {
                                is AccountUiState.AccountOpened ->
                                    if (state.loadedAccount.accountId == account.accountId) state.copy(accountUsers = users) else state

                                is AccountUiState.ManageAccountUsers ->
                                    if (state.accountId == account.accountId) state.copy(accountUsers = users, seats = accountSeats) else state

                                else -> state
                            }
                        }
                    }
                }
            }
        }
    }

    fun openAddNewAccount(accountList: List<Account>) {
        // Starts the form with an empty name and the default event from newFestivalCreationData.
        setState(
            AccountUiState.AddNewAccount(
                appMode = appMode,
                accountList = accountList,
                accountName = "",
                updatedEventData = newFestivalCreationData(),
            )
        )
    }

    fun updateNewAccountData(uiState: AccountUiState.AddNewAccount, accountName: String, eventData: FestivalCreationData) {
        // Each edit replaces the whole state with a copy holding the new name and event data.
        setState(uiState.copy(accountName = accountName, updatedEventData = eventData))
    }

    fun exitAddNewAccount(uiState: AccountUiState.AddNewAccount) {
        // With no accounts there is no list to go back to, so the form returns to NoAccountFound.
        if (uiState.accountList.isEmpty()) {
            setState(AccountUiState.NoAccountFound(appMode))
        } else {
            setState(AccountUiState.AccountListLoaded(uiState.accountList, appMode))
        }
    }

    /** Creates the account with its first event; the signed-in user becomes its owner. */
    fun addNewAccount(uiState: AccountUiState.AddNewAccount) {
        // Returns without any message when the name or the event data is invalid.
        if (!uiState.isSaveValid()) return
        // Processing is published before the coroutine starts, so the form reflects the save at
        // once.
        setState(uiState.copy(processingState = ProcessingState.Processing))
        screenModelScope.launch(Dispatchers.IO) {
            // The event's id is made on the device with randomUUID, before the account exists.
            val (eventReference, yearData) = newEvent(uiState.updatedEventData)
            // The account also gets a fresh random id and the trimmed name, and the new event
            // reference is its only event.
            val newAccount = Account(
                accountId = randomUUID(),
                accountName = uiState.accountName.trim(),
                eventList = listOf(eventReference),
                isCommunityEvent = false,
            )
            // The account and the first event's year data go to the repository in one call.
            when (val result = apiAccount.addNewAccount(newAccount, yearData)) {
                is ResultOf.Failure -> {
                    logger.e("addNewAccount: error", result.exception)
                    // On failure the form comes back with its typed values, and an error shows.
                    setState(uiState.copy(processingState = ProcessingState.NotProcessing))
                    showError(Res.string.error_generic_message)
                }

                is ResultOf.Success -> openAccount(newAccount, uiState.accountList + newAccount)
            }
        }
    }

    fun signOut() {
        // Both listeners are cancelled first, so their snapshots stop changing the state before
        // SignedOut is set.
        accountUsersJob?.cancel()
        eventUpdatesJob?.cancel()
        screenModelScope.launch(Dispatchers.IO) {
            apiUser.signOut()
            apiAccount.clearActiveAccount()
            // SignedOut is published last, after the sign-out, the clearing of the active account
            // and the removal of these stored keys.
            apiConfig.putBoolean("isDemoOpened", false)
            apiConfig.remove("onOpenAppLocationKey")
            apiConfig.remove("activeAccount")
            setState(AccountUiState.SignedOut)
        }
    }

    fun openStorePage() {
        storeLauncher.openToStore()
    }

    fun dismissUpgradeRequiredError(uiState: AccountUiState.AccountOpened) {
        setState(uiState.copy(isUpdateRequiredForEvent = false))
    }

    /** The account menu (drawer) was opened, so its first-time hint is no longer needed. */
    fun accountMenuOpened(uiState: AccountUiState.AccountOpened) {
        // Stored so the hint stays hidden after a restart; openAccount and exitManageUsers read
        // the same key.
        apiConfig.putBoolean(MENU_OPENED_ONCE_KEY, true)
        setState(uiState.copy(isMenuOpenedOnce = true))
    }

    // An event that is missing from the account's list counts as not published.
    fun isEventPublished(account: Account, eventId: String): Boolean =
        account.eventList.find { it.eventId == eventId }?.isPublished ?: false

    fun eventSelected(
        uiState: AccountUiState.AccountOpened,
        account: Account,
        accountList: List<Account>,
        eventReference: EventReference
    ) {
        // An event made by a newer version of the app can't be edited here.
        if (eventReference.appVersion > PUBLISHED_EVENT_VERSION_CODE) {
            // The flag makes AccountOpened show the update prompt, and nothing is loaded. Example:
            // an event whose appVersion is one above PUBLISHED_EVENT_VERSION_CODE stops here; an
            // equal one opens.
            setState(uiState.copy(isUpdateRequiredForEvent = true))
            return
        }
        // Stored before loading, so the first-event hint stays hidden even when the load then
        // fails.
        apiConfig.putBoolean(EVENT_OPENED_ONCE_KEY, true)
        screenModelScope.launch(Dispatchers.IO) {
            // The version state is read locally, or fetched remotely when there is no local copy,
            // and the year data is then loaded for that version state.
            val currentVersionState = apiArtist.getCurrentVersionStateRemoteIfNoLocal(
                contentSource, account.accountId, eventReference.eventId
            )
            when (val result = apiAccount.getYearData(contentSource, account.accountId, eventReference.eventId, currentVersionState)) {
                is ResultOf.Failure -> {
                    logger.e("eventSelected: unable to load the event", result.exception)
                    // On failure the account screen stays as it was, with only a snackbar.
                    showError(Res.string.error_generic_message)
                }

                is ResultOf.Success -> {
                    // The users come from the account screen's state, because the account-user
                    // listener updates only AccountOpened and ManageAccountUsers.
                    setState(
                        AccountUiState.EventLoaded(
                            yearData = result.result,
                            eventReference = eventReference,
                            loadedAccount = account,
                            accountList = accountList,
                            appMode = appMode,
                            accountUsers = uiState.accountUsers,
                        )
                    )
                    // Started after EventLoaded is set, with the year data just loaded as the
                    // baseline for the version checks.
                    listenForEventUpdates(account, result.result)
                }
            }
        }
    }

    /**
     * Another user may change the event while it is open. A screen without unsaved changes takes the
     * new data at once; an editor holding changes is told, and the user reloads.
     */
    private fun listenForEventUpdates(account: Account, yearData: YearData) {
        // Only one event listener runs at a time. The own-save version is reset because it belongs
        // to the previously opened event.
        eventUpdatesJob?.cancel()
        ownYearDataVersion = 0L
        eventUpdatesJob = screenModelScope.launch(Dispatchers.IO) {
            apiArtist.listenForRemoteEventUpdates(account.accountId, yearData, contentSource).collect { result ->
                if (result !is ResultOf.Success) return@collect
                // Updates that arrive while no event screen is shown are ignored.
                val state = _accountUiStateFlow.value as? EventLoadedData ?: return@collect
                val localVersion = apiArtist.getCurrentVersionState(contentSource, state.yearData)
                // A remote version no higher than the local version, or than the version raised by
                // this screen's own save, is not news. Example: with local 5 and an own save of 6,
                // a remote 6 is skipped as the echo, while a remote 7 comes from someone else.
                if (result.result.yearDataVersion <= maxOf(localVersion.yearDataVersion, ownYearDataVersion)) return@collect
                // An editor that holds changes is not overwritten; the conflict dialog asks the
                // user to reload instead.
                if (state.isUnsavedChanges) {
                    _exitEventDueToChangesFlow.value = ExitDueToChangesState.Dialog
                } else {
                    // The year data is fetched for the remote version state that just arrived.
                    val newYearData = apiAccount.getRemoteYearData(
                        contentSource, account.accountId, state.yearData.eventId, result.result
                    )
                    // The new version state is stored only when the fetched data differs for the
                    // screen being viewed; otherwise nothing changes.
                    if (newYearData is ResultOf.Success &&
                        state.isDifferentYearDataForScreenBeingViewed(newYearData.result)) {
                        apiArtist.updateCurrentVersionState(result.result)
                        // The screen shown now takes the data, unless it left the event or began holding edits meanwhile.
                        _accountUiStateFlow.update { current ->
                            (current as? EventLoadedData)?.takeIf {
                                // The check is repeated inside update on the current state, not on
                                // the earlier snapshot; when it fails, the elvis returns current
                                // unchanged.
                                !it.isUnsavedChanges && it.isDifferentYearDataForScreenBeingViewed(newYearData.result)
                            }?.refreshYearData(newYearData.result) ?: current
                        }
                    }
                }
            }
        }
    }

    fun addNewEvent(uiState: AccountUiState.AccountOpened, account: Account, accountList: List<Account>) {
        // Starts the event form from newFestivalCreationData, carrying over the users already
        // known to the account screen.
        setState(
            AccountUiState.AddNewEvent(
                loadedAccount = account,
                accountList = accountList,
                accountUsers = uiState.accountUsers,
                appMode = appMode,
                updatedEventData = newFestivalCreationData(),
            )
        )
    }

    fun exitAddNewEvent(uiState: AccountUiState.AddNewEvent) {
        // Reopening the account restarts its listeners, as every call of openAccount does.
        openAccount(uiState.loadedAccount, uiState.accountList)
    }

    fun openManageUsers(uiState: AccountUiState.AccountOpened) {
        // update reads the latest state: while AccountOpened is still current its account and
        // users are used, otherwise those of the passed uiState.
        _accountUiStateFlow.update { current ->
            val opened = current as? AccountUiState.AccountOpened ?: uiState
            AccountUiState.ManageAccountUsers(
                loadedAccount = opened.loadedAccount,
                accountList = opened.accountList,
                accountUsers = opened.accountUsers,
                appMode = appMode,
                seats = accountSeats,
            )
        }
        // The seats live outside the state: a snapshot that came in meanwhile may have changed only them.
        updateManageUsers { it.copy(seats = accountSeats) }
    }

    fun exitManageUsers(uiState: AccountUiState.ManageAccountUsers) {
        // Rebuilds AccountOpened from the users shown on the manage screen, with the once flags
        // reread from settings; the account listeners keep running.
        setState(
            AccountUiState.AccountOpened(
                loadedAccount = uiState.loadedAccount,
                accountList = uiState.accountList,
                accountUsers = uiState.accountUsers,
                appMode = appMode,
                isMenuOpenedOnce = apiConfig.getBoolean(MENU_OPENED_ONCE_KEY, false),
                isEventOpenedOnce = apiConfig.getBoolean(EVENT_OPENED_ONCE_KEY, false),
            )
        )
    }

    // ---------------- account editing ----------------

    fun editAccount(uiState: AccountUiState) {
        // From the account screen the account is edited directly. From an event screen it goes
        // through leaveTo, so unsaved event edits are asked about first. Any other state only
        // logs.
        when (uiState) {
            is AccountUiState.AccountOpened -> setState(
                AccountUiState.EditAccount(
                    loadedAccount = uiState.loadedAccount,
                    accountList = uiState.accountList,
                    accountUsers = uiState.accountUsers,
                    appMode = appMode,
                    updatedFestivalAccountSpecificData = uiState.loadedAccount.toFestivalAccountEditableData(),
                )
            )

            is EventLoadedData -> leaveTo(uiState,
                AccountUiState.EditAccountFromEvent(
                    yearData = uiState.yearData,
                    eventReference = uiState.eventReference,
                    loadedAccount = uiState.loadedAccount,
                    accountList = uiState.accountList,
                    appMode = uiState.appMode,
                    accountUsers = uiState.accountUsers,
                    updatedFestivalAccountSpecificData = uiState.loadedAccount.toFestivalAccountEditableData(),
                )
            )

            else -> logger.e("editAccount: not possible from $uiState")
        }
    }

    fun updateAccountDetails(uiState: AccountUiState.EditAccount, data: FestivalAccountEditableData) {
        // One overload per editor state; each edit replaces that state with a copy holding the new
        // data.
        setState(uiState.copy(updatedFestivalAccountSpecificData = data))
    }

    fun updateAccountDetails(uiState: AccountUiState.EditAccountFromEvent, data: FestivalAccountEditableData) {
        setState(uiState.copy(updatedFestivalAccountSpecificData = data))
    }

    fun exitEditAccount(uiState: AccountUiState.EditAccount) {
        // Goes back through openAccount, which restarts the listeners.
        openAccount(uiState.loadedAccount, uiState.accountList)
    }

    fun saveAccountDetails(uiState: AccountUiState.EditAccount, data: FestivalAccountEditableData) {
        // The typed data stays in the state while saving and after a failed save, so nothing typed
        // is lost.
        setState(uiState.copy(updatedFestivalAccountSpecificData = data, processingState = ProcessingState.Processing))
        screenModelScope.launch(Dispatchers.IO) {
            val updatedAccount = saveAccount(uiState.loadedAccount, data)
            if (updatedAccount == null) {
                setState(uiState.copy(updatedFestivalAccountSpecificData = data, processingState = ProcessingState.NotProcessing))
            } else {
                // replaceAccount swaps the saved account into the list by id, so the list pane
                // shows the new name.
                openAccount(updatedAccount, uiState.accountList.replaceAccount(updatedAccount))
            }
        }
    }

    fun saveAccountDetails(uiState: AccountUiState.EditAccountFromEvent, data: FestivalAccountEditableData) {
        // The same save as from the account screen, but success returns to the overview of the
        // same event, with the saved account in its list.
        setState(uiState.copy(updatedFestivalAccountSpecificData = data, processingState = ProcessingState.Processing))
        screenModelScope.launch(Dispatchers.IO) {
            val updatedAccount = saveAccount(uiState.loadedAccount, data)
            if (updatedAccount == null) {
                setState(uiState.copy(updatedFestivalAccountSpecificData = data, processingState = ProcessingState.NotProcessing))
            } else {
                setState(
                    AccountUiState.EventLoaded(
                        yearData = uiState.yearData,
                        eventReference = uiState.eventReference,
                        loadedAccount = updatedAccount,
                        accountList = uiState.accountList.replaceAccount(updatedAccount),
                        appMode = uiState.appMode,
                        accountUsers = uiState.accountUsers,
                    )
                )
            }
        }
    }

    /** Uploads new images and stores the account (and its published listing); null when that failed. */
    private suspend fun saveAccount(account: Account, data: FestivalAccountEditableData): Account? {
        // Each image is resolved before anything is written; a failed upload stops the save with
        // null, after imageUrl has shown its error.
        val bannerUrl = imageUrl(data.bannerImageType, account.accountId, account.bannerImageUrl) ?: return null
        val iconUrl = imageUrl(data.iconImageType, account.accountId, account.iconImageUrl) ?: return null
        // The text fields are trimmed and socialList is taken as it is; newSocial is not saved.
        val updatedAccount = account.copy(
            accountName = data.festivalName.trim(),
            websiteUrl = data.websiteUrl.trim(),
            ticketUrl = data.ticketUrl.trim(),
            storeUrl = data.storeUrl.trim(),
            socialList = data.socialList,
            bannerImageUrl = bannerUrl,
            iconImageUrl = iconUrl,
        )
        // The published listing is read so that its copy of the name, the images and the links
        // changes together with the account.
        val publishedResult = eventRepo.getPublishedEvent(account.accountId)
        // A missing listing only matters when an event is published; an account with no published
        // event saves without one.
        if (publishedResult is ResultOf.Failure && account.eventList.any { it.isPublished }) {
            logger.e("saveAccount: unable to load the published listing", publishedResult.exception)
            showError(Res.string.error_generic_message)
            return null
        }
        // Null when the listing could not be read, in which case only the account is saved. The
        // search field holds the lowercased name.
        val publishedEvent = (publishedResult as? ResultOf.Success)?.result?.copy(
            accountName = updatedAccount.accountName,
            accountNameSearchField = updatedAccount.accountName.lowercase(),
            bannerUrl = bannerUrl,
            imageUrl = iconUrl,
            websiteUrl = updatedAccount.websiteUrl,
            socialList = updatedAccount.socialList,
        )
        // The account and the listing go to the repository in one call; on failure the caller
        // restores its editor.
        return when (val result = apiAccount.editAccount(updatedAccount, publishedEvent)) {
            is ResultOf.Failure -> {
                logger.e("saveAccount: error", result.exception)
                showError(Res.string.error_generic_message)
                null
            }

            is ResultOf.Success -> updatedAccount
        }
    }

    /**
     * The address an image has after saving: a picked file is uploaded first, None clears it, any
     * other image keeps [current]. Null when the upload failed.
     */
    private suspend fun imageUrl(imageType: ImageType, accountId: String, current: String?, eventId: String = "account"): String? =
        when (imageType) {
            is ImageType.File -> when (val result = imageUploader.uploadImage(imageType, accountId, eventId)) {
                is ResultOf.Failure -> {
                    logger.e("imageUrl: upload failed", result.exception)
                    // The upload error shows here, so callers only need to restore their editors.
                    showError(Res.string.error_uploading_image_message)
                    // Null tells the caller to stop. None gives an empty string rather than null,
                    // which callers such as saveMap turn back into null with ifBlank.
                    null
                }

                is ResultOf.Success -> result.result
            }

            is ImageType.None -> ""
            else -> current ?: ""
        }

    // ---------------- leaving screens ----------------

    fun checkForChangesBeforeReturnToOverview(uiState: EventLoadedData) {
        // An editor with changes opens the discard dialog instead of leaving. The dialog holds
        // this state so that discardUnsavedChanges can fall back to its overview.
        if (uiState.isUnsavedChanges) {
            _discardChangesDialogStateFlow.value = uiState as AccountUiState
        } else {
            returnToOverview(uiState)
        }
    }

    // Builds a plain EventLoaded from any event state and drops whatever the editor held; it is
    // reached after a save, a discard, or when nothing was changed.
    fun returnToOverview(uiState: EventLoadedData) {
        setState(
            AccountUiState.EventLoaded(
                yearData = uiState.yearData,
                eventReference = uiState.eventReference,
                loadedAccount = uiState.loadedAccount,
                accountList = uiState.accountList,
                appMode = uiState.appMode,
                accountUsers = uiState.accountUsers,
            )
        )
    }

    fun returnToAccountList(uiState: EventLoadedData) = leaveTo(uiState) {
        // Reopening the account also cancels the event listener.
        openAccount(uiState.loadedAccount, uiState.accountList)
    }

    /** A way out of an event screen: while it holds unsaved changes the user is asked first, and [go] runs once they are discarded. */
    private fun leaveTo(d: EventLoadedData, go: () -> Unit) {
        // With nothing to lose, go runs at once and no dialog opens.
        if (!d.isUnsavedChanges) return go()
        // A later leaveTo overwrites this pending action, and keepUnsavedChanges drops it.
        afterDiscard = go
        _discardChangesDialogStateFlow.value = d as AccountUiState
    }

    // Most ways out only switch state, so they pass the next state and this overload wraps it in
    // setState.
    private fun leaveTo(d: EventLoadedData, next: AccountUiState) = leaveTo(d) { setState(next) }

    fun discardUnsavedChanges(uiState: AccountUiState) {
        _discardChangesDialogStateFlow.value = null
        // A pending way out takes priority over the fallback below, and it is cleared before it
        // runs, so it runs only once. Example: editAbout called from an EditFaq holding changes
        // sets afterDiscard, and discarding then opens EditAbout rather than the overview.
        afterDiscard?.let { afterDiscard = null; return it() }
        // Without a pending way out, the state's own exit applies: event screens go to their
        // overview and account forms return to where they came from.
        when (uiState) {
            is EventLoadedData -> returnToOverview(uiState)
            is AccountUiState.EditAccount -> exitEditAccount(uiState)
            is AccountUiState.AddNewEvent -> exitAddNewEvent(uiState)
            is AccountUiState.AddNewAccount -> exitAddNewAccount(uiState)
            else -> {}
        }
    }

    fun keepUnsavedChanges() {
        // Closing the dialog leaves the editor and its edits as they were.
        _discardChangesDialogStateFlow.value = null
        afterDiscard = null
    }

    fun showMultiUserHelpDialog() {
        // Help replaces the conflict dialog.
        _exitEventDueToChangesFlow.value = ExitDueToChangesState.ShowHelp
    }

    fun exitMultiUserHelpDialog() {
        // Leaving help returns to the conflict dialog rather than closing it.
        _exitEventDueToChangesFlow.value = ExitDueToChangesState.Dialog
    }

    /** Drops the edits and shows the event as another user saved it. */
    fun reloadAccountDueToChangesList() {
        // The screen may have left the event since the dialog opened; in that case the dialog just
        // closes.
        val state = _accountUiStateFlow.value as? EventLoadedData
        if (state == null) {
            _exitEventDueToChangesFlow.value = ExitDueToChangesState.None
            return
        }
        _exitEventDueToChangesFlow.value = ExitDueToChangesState.Processing
        screenModelScope.launch(Dispatchers.IO) {
            val accountId = state.loadedAccount.accountId
            val eventId = state.yearData.eventId
            // The remote version state is preferred; when it cannot be read, the one stored on the
            // device is used for the fetch.
            val remoteVersion = apiArtist.getRemoteCurrentVersionState(contentSource, accountId, eventId)
            val versionState = (remoteVersion as? ResultOf.Success)?.result
                ?: apiArtist.getCurrentVersionState(contentSource, eventId)
            when (val result = apiAccount.getRemoteYearData(contentSource, accountId, eventId, versionState)) {
                is ResultOf.Failure -> {
                    logger.e("reloadAccountDueToChangesList: error", result.exception)
                    showError(Res.string.error_generic_message)
                }

                is ResultOf.Success -> {
                    // Stored only after the data arrived, so the listener's next check compares
                    // against this version.
                    apiArtist.updateCurrentVersionState(versionState)
                    // The refreshed state goes to the overview, dropping the edits.
                    returnToOverview(state.refreshYearData(result.result) as EventLoadedData)
                }
            }
            // Reached after both outcomes, so the dialog closes even when the reload failed.
            _exitEventDueToChangesFlow.value = ExitDueToChangesState.None
        }
    }

    fun hasSeenSingleStageWarning(uiState: AccountUiState.OpenLiveApp) {
        // Stored so later openings of the preview or the live app skip the warning; both overloads
        // share this key.
        apiConfig.putBoolean(SINGLE_STAGE_WARNING_KEY, true)
        setState(uiState.copy(isSeenSingleStageWarning = true))
    }

    fun hasSeenSingleStageWarning(uiState: AccountUiState.PreviewDraftApp) {
        apiConfig.putBoolean(SINGLE_STAGE_WARNING_KEY, true)
        setState(uiState.copy(isSeenSingleStageWarning = true))
    }

    fun invalidDateDialogDismissed(uiState: AccountUiState.EditEvent) {
        setState(uiState.copy(isChosenDatesInvalid = false))
    }

    // ---------------- event menu ----------------

    fun editEvent(
        uiState: EventLoadedData,
        account: Account?,
        yearData: YearData,
        eventReference: EventReference?,
        accountList: List<Account>
    ) {
        // account and eventReference may be null, in which case those of the current state are
        // kept; the form starts from the given yearData.
        leaveTo(uiState,
            AccountUiState.EditEvent(
                yearData = yearData,
                eventReference = eventReference ?: uiState.eventReference,
                loadedAccount = account ?: uiState.loadedAccount,
                accountList = accountList,
                appMode = uiState.appMode,
                accountUsers = uiState.accountUsers,
                updatedEventData = yearData.toFestivalCreationData(),
            )
        )
    }

    // Each editor starts from the saved year data, and goes through leaveTo so edits held on the
    // current screen are asked about first.
    fun editAbout(d: EventLoadedData) = leaveTo(d,
        AccountUiState.EditAbout(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers,
            aboutText = d.yearData.about)
    )

    // Missing directions start as null text and an empty Address, the same baseline EditDirections
    // compares against.
    fun editDirections(d: EventLoadedData) = leaveTo(d,
        AccountUiState.EditDirections(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers,
            updatedDirections = Directions(d.yearData.directions?.text, d.yearData.directions?.address ?: Address()))
    )

    // An event without questions opens with one blank Faq to type into; saveFaq drops empty ones
    // again.
    fun editFaq(d: EventLoadedData) = leaveTo(d,
        AccountUiState.EditFaq(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers,
            updatedFaqList = d.yearData.faqList.ifEmpty { listOf(Faq()) })
    )

    fun editMap(d: EventLoadedData) = leaveTo(d,
        AccountUiState.EditMap(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers,
            updatedMapImage = ImageType.from(d.yearData.mapUrl, null))
    )

    fun editAdditionalContent(d: EventLoadedData) = leaveTo(d,
        AccountUiState.EditAdditionalContent(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers,
            updatedAdditionalContentList = d.yearData.additionalContentTypeList)
    )

    fun editSponsors(d: EventLoadedData) = leaveTo(d,
        AccountUiState.EditSponsor(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers,
            updatedSponsorImageUrl = ImageType.from(d.yearData.sponsorImageUrl, null),
            updatedSponsorClickUrl = d.yearData.sponsorClickUrl)
    )

    fun openDraftSchedule(d: EventLoadedData) = leaveTo(d,
        AccountUiState.OpenDraftSchedule(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers)
    )

    fun openReviewAndPublish(d: EventLoadedData) = leaveTo(d,
        AccountUiState.OpenReviewAndPublish(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers)
    )

    fun openDraftLineupPublishing(d: EventLoadedData) = leaveTo(d,
        AccountUiState.DraftLineupPublishing(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers)
    )

    // A fresh random key for each opening, so two openings are never equal states, even with
    // everything else the same.
    fun messageGuests(d: EventLoadedData) = leaveTo(d,
        AccountUiState.MessageGuests(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers,
            key = randomUUID())
    )

    fun openScheduledMessages(d: EventLoadedData) {
        // The state is built before leaveTo so the loader gets the exact object that was set;
        // loading starts only once the screen actually switches.
        val state = AccountUiState.ScheduledMessageList(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers)
        leaveTo(d) { setState(state); notifViewModel.loadScheduledMessages(state) }
    }

    // A retry is the same as opening the list again, including the leaveTo check.
    fun tryLoadingScheduledMessagesAgain(d: EventLoadedData) = openScheduledMessages(d)

    fun editMessage(uiState: AccountUiState.ScheduledMessageList, message: NotificationMessage) {
        // notifViewModel is told to stop before its list screen is replaced by the message editor.
        notifViewModel.stopListening()
        setState(
            AccountUiState.MessageGuests(uiState.yearData, uiState.eventReference, uiState.loadedAccount, uiState.accountList,
                uiState.appMode, uiState.accountUsers, key = randomUUID(), message = message)
        )
    }

    fun previewDraftApp(d: EventLoadedData) = leaveTo(d,
        AccountUiState.PreviewDraftApp(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers,
            isSeenSingleStageWarning = apiConfig.getBoolean(SINGLE_STAGE_WARNING_KEY, false))
    )

    fun openLiveApp(d: EventLoadedData) {
        // Only a published event has a live app; otherwise an error shows and the screen stays
        // where it is.
        if (!isEventPublished(d.loadedAccount, d.yearData.eventId)) {
            showError(Res.string.error_preview_live_app_not_published_error)
            return
        }
        leaveTo(d,
            AccountUiState.OpenLiveApp(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers,
                isSeenSingleStageWarning = apiConfig.getBoolean(SINGLE_STAGE_WARNING_KEY, false))
        )
    }

    fun openJoinedAnalytics(d: EventLoadedData) {
        // Checked before leaveTo, so no discard dialog opens for an event that cannot go here.
        if (!isEventPublished(d.loadedAccount, d.yearData.eventId)) {
            showError(Res.string.error_analytics_app_not_published_error)
            return
        }
        val state = AccountUiState.AnalyticsJoined(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers)
        leaveTo(d) { setState(state); loadJoinedData(state) }
    }

    fun openArtistAnalytics(d: EventLoadedData) {
        // Same published check as the joined analytics, also done before any discard dialog.
        if (!isEventPublished(d.loadedAccount, d.yearData.eventId)) {
            showError(Res.string.error_analytics_app_not_published_error)
            return
        }
        val state = AccountUiState.AnalyticsUsage(d.yearData, d.eventReference, d.loadedAccount, d.accountList, d.appMode, d.accountUsers)
        leaveTo(d) { setState(state); loadUsageAnalytics(state, true) }
    }

    // ---------------- event editors ----------------

    fun updateEventData(uiState: AddEditEventType, data: FestivalCreationData) {
        // Each edit copies the new data into whichever of the two editor states is shown.
        when (uiState) {
            is AccountUiState.AddNewEvent -> setState(uiState.copy(updatedEventData = data))
            is AccountUiState.EditEvent -> setState(uiState.copy(updatedEventData = data))
        }
    }

    fun addEditEvent(uiState: AddEditEventType, data: FestivalCreationData) {
        // Reversed dates are reported only in EditEvent, through the invalid-date dialog;
        // AddNewEvent returns without a message. Example: a start on the 5th and an end on the 3rd
        // stops here.
        if (data.endDate < data.startDate) {
            if (uiState is AccountUiState.EditEvent) setState(uiState.copy(updatedEventData = data, isChosenDatesInvalid = true))
            return
        }
        // The remaining checks, on the stages, blank names and blank tags, fail without a message.
        if (!data.isSaveValid()) return
        when (uiState) {
            is AccountUiState.AddNewEvent -> addEvent(uiState, data)
            is AccountUiState.EditEvent -> saveEvent(uiState, data)
        }
    }

    private fun addEvent(uiState: AccountUiState.AddNewEvent, data: FestivalCreationData) {
        setState(uiState.copy(updatedEventData = data, processingState = ProcessingState.Processing))
        screenModelScope.launch(Dispatchers.IO) {
            val (eventReference, yearData) = newEvent(data)
            // The new reference is appended to the account's event list and saved together with
            // the event's year data.
            val updatedAccount = uiState.loadedAccount.copy(eventList = uiState.loadedAccount.eventList + eventReference)
            when (val result = apiAccount.addEventToAccount(updatedAccount, yearData)) {
                is ResultOf.Failure -> {
                    logger.e("addEvent: error", result.exception)
                    setState(uiState.copy(updatedEventData = data, processingState = ProcessingState.NotProcessing))
                    showError(Res.string.error_generic_message)
                }

                is ResultOf.Success -> openAccount(updatedAccount, uiState.accountList.replaceAccount(updatedAccount))
            }
        }
    }

    private fun saveEvent(uiState: AccountUiState.EditEvent, data: FestivalCreationData) {
        setState(uiState.copy(updatedEventData = data, processingState = ProcessingState.Processing))
        screenModelScope.launch(Dispatchers.IO) {
            // dateList is non-empty here because addEditEvent has already rejected an end date
            // before the start date.
            val dateList = data.dateList()
            // TimeZone.of parses the stored zone id and throws on an unknown id.
            val zone = TimeZone.of(data.timeZone)
            // The year data's version goes up by one, and the year follows the new start date.
            val newYearData = uiState.yearData.copy(
                year = data.startDate.year.toLong(),
                version = uiState.yearData.version + 1,
                dateList = dateList,
                zoneId = zone,
                stageList = data.stageList,
                tagColorList = data.tagColorList,
            )
            // first throws if the event is missing from the account. The reference takes the new
            // first day, last day and zone.
            val newReference = uiState.loadedAccount.eventList.first { it.eventId == uiState.eventReference.eventId }.copy(
                startDate = dateList.first(),
                endDate = dateList.last(),
                timeZoneId = zone,
            )
            val updatedAccount = uiState.loadedAccount.copy(
                eventList = uiState.loadedAccount.eventList.map { if (it.eventId == newReference.eventId) newReference else it }
            )
            // The next version state is taken before the save and remembered in
            // ownYearDataVersion, so the listener treats the backend's echo of this save as
            // already seen.
            val versionState = apiArtist.getCurrentVersionState(contentSource, uiState.yearData).nextYearData()
            ownYearDataVersion = versionState.yearDataVersion
            when (val result = apiAccount.updateEvent(versionState, updatedAccount, newYearData)) {
                is ResultOf.Failure -> {
                    logger.e("saveEvent: error", result.exception)
                    setState(uiState.copy(updatedEventData = data, processingState = ProcessingState.NotProcessing))
                    showError(Res.string.error_generic_message)
                }

                is ResultOf.Success -> {
                    // The local version state is written only after a successful save.
                    apiArtist.updateCurrentVersionState(versionState)
                    // Success goes to the overview with the new year data, reference and account.
                    setState(
                        AccountUiState.EventLoaded(newYearData, newReference, updatedAccount,
                            uiState.accountList.replaceAccount(updatedAccount), uiState.appMode, uiState.accountUsers)
                    )
                }
            }
        }
    }

    fun aboutTextChanged(uiState: AccountUiState.EditAbout, text: String) {
        setState(uiState.copy(aboutText = text))
    }

    fun saveAbout(currentData: AccountUiState.EditAbout, newFirstName: String) {
        // newFirstName is the about text being saved; the state keeps it while saving and after a
        // failed save.
        setState(currentData.copy(aboutText = newFirstName, processingState = ProcessingState.Processing))
        saveYearData(currentData, currentData.yearData.copy(about = newFirstName)) {
            // The failure lambda rebuilds the state from currentData, not from the Processing
            // state set just above.
            setState(currentData.copy(aboutText = newFirstName, processingState = ProcessingState.NotProcessing))
        }
    }

    fun updateDirections(uiState: AccountUiState.EditDirections, directions: Directions) {
        setState(uiState.copy(updatedDirections = directions))
    }

    fun saveDirections(uiState: AccountUiState.EditDirections, directions: Directions) {
        setState(uiState.copy(updatedDirections = directions, processingState = ProcessingState.Processing))
        saveYearData(uiState, uiState.yearData.copy(directions = directions)) {
            setState(uiState.copy(updatedDirections = directions, processingState = ProcessingState.NotProcessing))
        }
    }

    fun updateFaqList(uiState: AccountUiState.EditFaq, faqList: List<Faq>) {
        setState(uiState.copy(updatedFaqList = faqList))
    }

    fun saveFaq(uiState: AccountUiState.EditFaq, faqList: List<Faq>) {
        setState(uiState.copy(updatedFaqList = faqList, processingState = ProcessingState.Processing))
        // Empty questions are dropped before saving, which matches what EditFaq compares against.
        saveYearData(uiState, uiState.yearData.copy(faqList = faqList.filterNot { it.isEmpty() })) {
            setState(uiState.copy(updatedFaqList = faqList, processingState = ProcessingState.NotProcessing))
        }
    }

    fun updateSponsorInfo(uiState: AccountUiState.EditSponsor, imageType: ImageType, clickUrl: String?) {
        setState(uiState.copy(updatedSponsorImageUrl = imageType, updatedSponsorClickUrl = clickUrl))
    }

    fun saveSponsorContent(uiState: AccountUiState.EditSponsor) {
        setState(uiState.copy(processingState = ProcessingState.Processing))
        // One lambda restores the editor both when the upload fails and when the save fails.
        val onFailure = { setState(uiState.copy(processingState = ProcessingState.NotProcessing)) }
        screenModelScope.launch(Dispatchers.IO) {
            // The sponsor image is uploaded under the event's id; any image that is not a new file
            // keeps the saved URL.
            val imageUrl = imageUrl(
                uiState.updatedSponsorImageUrl, uiState.loadedAccount.accountId,
                uiState.yearData.sponsorImageUrl, uiState.yearData.eventId
            )
            if (imageUrl == null) {
                onFailure()
                return@launch
            }
            // Blank image and click URLs are stored as null, so clearing either field removes it.
            saveYearData(
                uiState,
                uiState.yearData.copy(
                    sponsorImageUrl = imageUrl.ifBlank { null },
                    sponsorClickUrl = uiState.updatedSponsorClickUrl?.trim()?.ifBlank { null },
                ),
                onFailure
            )
        }
    }

    fun updateMapImage(uiState: AccountUiState.EditMap, imageType: ImageType) {
        setState(uiState.copy(updatedMapImage = imageType))
    }

    fun saveMap(uiState: AccountUiState.EditMap) {
        setState(uiState.copy(processingState = ProcessingState.Processing))
        val onFailure = { setState(uiState.copy(processingState = ProcessingState.NotProcessing)) }
        screenModelScope.launch(Dispatchers.IO) {
            // Resolved before saving; the empty string from None becomes null below, which clears
            // the map.
            val mapUrl = imageUrl(uiState.updatedMapImage, uiState.loadedAccount.accountId, uiState.yearData.mapUrl, uiState.yearData.eventId)
            if (mapUrl == null) {
                onFailure()
                return@launch
            }
            saveYearData(uiState, uiState.yearData.copy(mapUrl = mapUrl.ifBlank { null }), onFailure)
        }
    }

    fun updateAdditionalContent(uiState: AccountUiState.EditAdditionalContent, contentList: List<AdditionalContentType>) {
        setState(uiState.copy(updatedAdditionalContentList = contentList))
    }

    /** Uploads the picked images of the pages first; a failed upload keeps the editor open. */
    fun saveAdditionalContent(uiState: AccountUiState.EditAdditionalContent) {
        setState(uiState.copy(processingState = ProcessingState.Processing))
        val onFailure = { setState(uiState.copy(processingState = ProcessingState.NotProcessing)) }
        screenModelScope.launch(Dispatchers.IO) {
            val accountId = uiState.loadedAccount.accountId
            val eventId = uiState.yearData.eventId
            // Only picked files are uploaded, and every other image passes through. An uploaded
            // file becomes a URL image that keeps its width and height.
            suspend fun uploaded(imageType: ImageType): ImageType? =
                if (imageType !is ImageType.File) imageType
                else imageUrl(imageType, accountId, null, eventId)?.let { ImageType.URL(it, imageType.width, imageType.height) }

            // A failed upload ends the whole coroutine through return@launch from inside map, so
            // nothing is saved and the editor is restored; pages earlier in the list have already
            // been uploaded by then.
            val contentList = uiState.updatedAdditionalContentList.map { page ->
                when (page) {
                    is AdditionalContentType.AdditionalContent -> page.copy(
                        imageType = uploaded(page.imageType) ?: return@launch onFailure()
                    )

                    is AdditionalContentType.AdditionalContentGallery -> page.copy(
                        galleryList = page.galleryList.map { uploaded(it) ?: return@launch onFailure() }
                    )

                    else -> page
                }
            }
            // Pages that are neither content nor gallery pages are saved unchanged.
            saveYearData(uiState, uiState.yearData.copy(additionalContentTypeList = contentList), onFailure)
        }
    }

    /** Stores the changed year data of the event and shows the event; [onFailure] restores the editor. */
    private fun saveYearData(uiState: EventLoadedData, newYearData: YearData, onFailure: () -> Unit) {
        screenModelScope.launch(Dispatchers.IO) {
            // Takes the next version state after the locally stored one for the event, while the
            // year data's own version goes up by one beside it.
            val versionState = apiArtist.getCurrentVersionState(contentSource, uiState.yearData).nextYearData()
            val updatedYearData = newYearData.copy(version = uiState.yearData.version + 1)
            // Set before the call, so an echo that arrives during the save is already recognized.
            ownYearDataVersion = versionState.yearDataVersion
            when (val result = apiAccount.updateYearData(contentSource, uiState.loadedAccount, updatedYearData, versionState)) {
                is ResultOf.Failure -> {
                    logger.e("saveYearData: error", result.exception)
                    // onFailure restores the editor first, and then the error shows.
                    onFailure()
                    showError(Res.string.error_generic_message)
                }

                is ResultOf.Success -> returnToOverview(uiState.refreshYearData(updatedYearData) as EventLoadedData)
            }
        }
    }

    // ---------------- account users ----------------

    fun addUserToAccount(
        uiState: AccountUiState.ManageAccountUsers,
        dialogType: AddUserDialogType.AddNewOrEdit,
        email: String,
        isAdmin: Boolean,
        isScheduleEditor: Boolean,
        isEventEditor: Boolean,
        isMessaging: Boolean,
        isAnalytics: Boolean,
    ) {
        // A new user takes a seat (the owner takes none); without a free one the organiser has to buy seats first.
        val isNewUser = dialogType.accountUsers == null
        // Counts the non-owner users against the seats. Example: with 2 seats and two non-owners,
        // 2 >= 2 opens the purchase dialog; editing an existing user skips this check.
        if (isNewUser && uiState.accountUsers.count { !it.isOwner } >= uiState.seats) {
            setState(uiState.copy(addUserDialogType = AddUserDialogType.PurchaseSeat))
            showError(Res.string.error_purchase_seats_for_additional_users)
            return
        }
        // The dialog stays open and shows Processing while the call runs.
        setState(uiState.copy(addUserDialogType = dialogType.copy(processingState = ProcessingState.Processing)))
        screenModelScope.launch(Dispatchers.IO) {
            when (val result = apiAccount.addUserToAccount(
                uiState.accountId, email.trim(), isAdmin, isScheduleEditor, isEventEditor, isMessaging, isAnalytics
            )) {
                is ResultOf.Failure -> {
                    logger.e("addUserToAccount: error", result.exception)
                    // updateManageUsers changes only a ManageAccountUsers state that is still on
                    // screen; if the user has left, the result is dropped.
                    updateManageUsers { it.copy(addUserDialogType = dialogType.copy(processingState = ProcessingState.NotProcessing)) }
                    showError(Res.string.error_generic_message)
                }

                is ResultOf.Success -> updateManageUsers { it.copy(addUserDialogType = AddUserDialogType.None) }
            }
        }
    }

    fun showManageUserDialog(uiState: AccountUiState.ManageAccountUsers, dialogType: AddUserDialogType) {
        setState(uiState.copy(addUserDialogType = dialogType))
    }

    fun closeManageUserDialog(uiState: AccountUiState.ManageAccountUsers) {
        setState(uiState.copy(addUserDialogType = AddUserDialogType.None))
    }

    fun removeUserFromAccount(uiState: AccountUiState.ManageAccountUsers, emailToDelete: AccountUsers) {
        // The remove dialog shows Processing; on failure it returns to the same dialog without
        // Processing.
        setState(uiState.copy(addUserDialogType = AddUserDialogType.RemoveUser(emailToDelete, ProcessingState.Processing)))
        screenModelScope.launch(Dispatchers.IO) {
            when (val result = apiAccount.removeUserFromAccount(uiState.accountId, emailToDelete)) {
                is ResultOf.Failure -> {
                    logger.e("removeUserFromAccount: error", result.exception)
                    updateManageUsers { it.copy(addUserDialogType = AddUserDialogType.RemoveUser(emailToDelete)) }
                    showError(Res.string.error_generic_message)
                }

                is ResultOf.Success -> updateManageUsers { it.copy(addUserDialogType = AddUserDialogType.None) }
            }
        }
    }

    /** Asks for an invoice for more seats; the seats count once the invoice is paid. */
    fun generatePurchaseSeatInvoice(
        uiState: AccountUiState.ManageAccountUsers,
        paymentType: PaymentType,
        seatsToBePurchased: Int,
        isTermsAndConditionsChecked: Boolean
    ) {
        // Unchecked terms, or a count of zero or less, stop before any call is made.
        if (!isTermsAndConditionsChecked || seatsToBePurchased <= 0) {
            showError(Res.string.error_purchase_seats_generic_error)
            return
        }
        screenModelScope.launch(Dispatchers.IO) {
            when (val result = apiAccount.generateSeatInvoice(
                uiState.accountId,
                SeatPaymentReviewData(
                    isTermsChecked = isTermsAndConditionsChecked,
                    currency = paymentType,
                    seats = seatsToBePurchased,
                )
            )) {
                is ResultOf.Failure -> {
                    logger.e("generatePurchaseSeatInvoice: error", result.exception)
                    showError(Res.string.error_purchase_seats_generic_error)
                }

                is ResultOf.Success -> {
                    // The result is opened in the browser only when it starts with http; the
                    // dialog closes on every success.
                    if (result.result.startsWith("http")) browseUrl(result.result)
                    updateManageUsers { it.copy(addUserDialogType = AddUserDialogType.None) }
                }
            }
        }
    }

    private fun updateManageUsers(change: (AccountUiState.ManageAccountUsers) -> AccountUiState.ManageAccountUsers) {
        // Applies the change to the state current at that moment if it is still
        // ManageAccountUsers; any other state is returned unchanged.
        _accountUiStateFlow.update { state -> (state as? AccountUiState.ManageAccountUsers)?.let(change) ?: state }
    }

    // ---------------- helpers ----------------

    /** A first day of today, one unnamed stage, the device's time zone. */
    private fun newFestivalCreationData(): FestivalCreationData {
        // The device's zone gives both today's date and the zone id stored in the form.
        val zone = TimeZone.currentSystemDefault()
        val today = Clock.System.todayIn(zone)
        // One day starting at 10:00, with one stage that has a random id and an empty name. The
        // blank name keeps isSaveValid false until the user names the stage.
        return FestivalCreationData(
            startDate = today,
            endDate = today,
            startOfDay = LocalTime(10, 0),
            timeZone = zone.id,
            stageList = listOf(Stage(randomUUID(), "", DEFAULT_STAGE_COLOR)),
        )
    }

    // Makes the event id once and uses it for both the year data and the reference, so the two
    // match. Both are stamped with PUBLISHED_EVENT_VERSION_CODE, the value eventSelected compares
    // against.
    private fun newEvent(data: FestivalCreationData): Pair<EventReference, YearData> {
        val eventId = randomUUID()
        val zone = TimeZone.of(data.timeZone)
        val dateList = data.dateList()
        val yearData = YearData(
            eventId = eventId,
            year = data.startDate.year.toLong(),
            version = 1L,
            dateList = dateList,
            zoneId = zone,
            stageList = data.stageList,
            appVersion = PUBLISHED_EVENT_VERSION_CODE,
            tagColorList = data.tagColorList,
        )
        // isPublished starts false, so openLiveApp and the analytics screens refuse the event
        // until it is published.
        val eventReference = EventReference(
            eventId = eventId,
            startDate = dateList.first(),
            endDate = dateList.last(),
            timeZoneId = zone,
            isPublished = false,
            appVersion = PUBLISHED_EVENT_VERSION_CODE,
        )
        return Pair(eventReference, yearData)
    }

    // Replaces by accountId and keeps the order when the account is present, and appends it
    // otherwise. Example: [A, B] with a changed B gives [A, B'], and with a new C gives [A, B, C].
    private fun List<Account>.replaceAccount(account: Account): List<Account> =
        if (any { it.accountId == account.accountId }) map { if (it.accountId == account.accountId) account else it }
        else this + account

    // Keys of the stored settings read and written above; DEFAULT_STAGE_COLOR is the colour string
    // of the first stage in every new event.
    companion object {
        const val MENU_OPENED_ONCE_KEY = "isAccountMenuOpenedOnce"
        const val EVENT_OPENED_ONCE_KEY = "isAccountEventOpenedOnce"
        const val SINGLE_STAGE_WARNING_KEY = "isSingleStageWarningSeen"
        const val DEFAULT_STAGE_COLOR = "#6A1B9A"
    }
}
