package data.publishedevents.models

/**
 * A published event in plain values, carried by the event info screen: the same values as a
 * published-list entry, so that class serves (dates are ISO text).
 */
typealias PublishedEventNavParams = PublishedEventNetwork
