/*
 * The serializable account document. mapToDomain copies its fields into Account, and event
 * references go through mapListToDomain.
 */
package data.account.model

import data.DomainMapper
import extensions.mapListToDomain
import kotlinx.serialization.Serializable

/**
 * The account document. Property names are the document's field names; absent fields decode as
 * blank or empty.
 */
@Serializable
data class AccountNetwork(
    val accountId: String,
    val accountName: String,
    val eventList: List<EventReferenceNetwork> = emptyList(),
    val isCommunityEvent: Boolean = false,
    val bannerImageUrl: String = "",
    val iconImageUrl: String = "",
    val websiteUrl: String = "",
    val storeUrl: String = "",
    val ticketUrl: String = "",
    val socialList: List<String> = emptyList(),
) : DomainMapper<Account> {
    /**
     * The vararg parameters are ignored. Defaults have already filled in any absent fields.
     */
    override fun mapToDomain(vararg param: String): Account = Account(
        accountId = accountId,
        accountName = accountName,
        eventList = eventList.mapListToDomain(),
        isCommunityEvent = isCommunityEvent,
        bannerImageUrl = bannerImageUrl,
        iconImageUrl = iconImageUrl,
        websiteUrl = websiteUrl,
        storeUrl = storeUrl,
        ticketUrl = ticketUrl,
        socialList = socialList,
    )
}
