/*
 * Shows a full-screen loading view while account users load: it starts the view model's initial
 * load once and meanwhile draws an animated loading indicator with a localized message, centered
 * on the pager background colour.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.loading_account_message
import org.jetbrains.compose.resources.stringResource
import ui.screens.accountoverview.AccountViewModel
import ui.screens.initialLoading.AnimatedShambaLoading

@Composable
fun LoadAccountListScreen(accountViewModel: AccountViewModel) {
    // load account users here
    LaunchedEffect(Unit){
        // Keyed on Unit, so the load starts once when this composable enters composition and is
        // not restarted by recompositions; leaving composition cancels the effect's coroutine.
        accountViewModel.loadInitialUserAccounts()
    }
    Box(Modifier.background(
            MaterialTheme.customColorsPalette.pagerBackgroundColor).fillMaxSize(),
            contentAlignment = Alignment.Center){
        AnimatedShambaLoading(false, stringResource(Res.string.loading_account_message))
    }
}
