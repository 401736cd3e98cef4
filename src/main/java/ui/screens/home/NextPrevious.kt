/*
 * Two paging directions, each carrying a step of +1 or -1.
 */
package ui.screens.home

sealed class NextPrevious(val direction : Int){
    data object Next : NextPrevious(1)
    data object Previous : NextPrevious(-1)
}
