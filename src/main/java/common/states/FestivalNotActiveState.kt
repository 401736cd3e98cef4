/*
 * Gives the reason no festival day is running: it hasn't started or is over.
 */
package common.states

sealed class FestivalNotActiveState {

    data object BeforeFestival : FestivalNotActiveState()

    data object AfterFestival : FestivalNotActiveState()
}
