package data.account.model

import com.evdevio.database.AccountLocal
import data.LocalMapper
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * An organiser's account with the events it runs. The URLs are blank when not set.
 */
data class Account(
    val accountId: String,
    val accountName: String,
    val eventList: List<EventReference>,
    val isCommunityEvent: Boolean,
    val bannerImageUrl: String = "",
    val iconImageUrl: String = "",
    val websiteUrl: String = "",
    val storeUrl: String = "",
    val ticketUrl: String = "",
    val socialList: List<String> = emptyList(),
) : LocalMapper<AccountLocal>, FirestoreMapper<AccountNetwork> {

    /**
     * The lists are stored as JSON text; the vararg parameters are ignored.
     */
    override fun mapToLocal(vararg param: String): AccountLocal = AccountLocal(
        accountId = accountId,
        accountName = accountName,
        eventList = Json.encodeToString(eventList),
        isCommunityEvent = if (isCommunityEvent) 1L else 0L,
        bannerImageUrl = bannerImageUrl,
        iconImageUrl = iconImageUrl,
        websiteUrl = websiteUrl,
        storeUrl = storeUrl,
        ticketUrl = ticketUrl,
        socialList = Json.encodeToString(socialList),
    )

    /**
     * The vararg parameters are ignored. Each event reference is converted by its own
     * mapToFirestore.
     */
    override fun mapToFirestore(vararg param: String): AccountNetwork = AccountNetwork(
        accountId = accountId,
        accountName = accountName,
        eventList = eventList.map { it.mapToFirestore() },
        isCommunityEvent = isCommunityEvent,
        bannerImageUrl = bannerImageUrl,
        iconImageUrl = iconImageUrl,
        websiteUrl = websiteUrl,
        storeUrl = storeUrl,
        ticketUrl = ticketUrl,
        socialList = socialList,
    )
}

/**
 * Reverses mapToLocal: 1L means true and any other value false. Json.decodeFromString throws on
 * text that is not a valid list.
 */
fun AccountLocal.toDomain(): Account = Account(
    accountId = accountId,
    accountName = accountName,
    eventList = Json.decodeFromString<List<EventReference>>(eventList),
    isCommunityEvent = isCommunityEvent == 1L,
    bannerImageUrl = bannerImageUrl,
    iconImageUrl = iconImageUrl,
    websiteUrl = websiteUrl,
    storeUrl = storeUrl,
    ticketUrl = ticketUrl,
    socialList = Json.decodeFromString<List<String>>(socialList),
)
