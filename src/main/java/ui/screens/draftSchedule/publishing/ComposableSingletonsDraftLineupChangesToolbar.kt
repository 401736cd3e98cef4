/*
 * Supplies two shared composable lambdas for the lineup confirm toolbar: a title drawn from the
 * lineup confirm string and a back arrow icon. Both are coloured with the palette's
 * toolbarIconColors.
 */
package ui.screens.draftSchedule.publishing

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.publishing_draft_lineup_confirm_title
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsDraftLineupChangesToolbar {

	/**
	 * Held as one field instance for reuse; only the string resource differs from the other
	 * confirm-changes title.
	 */
	@JvmField
	val title: @Composable (() -> Unit) = {
		Text(
			text = stringResource(Res.string.publishing_draft_lineup_confirm_title),
			color = MaterialTheme.customColorsPalette.toolbarIconColors,
		)
	}

	/**
	 * Same back arrow as the other toolbar; it mirrors in right-to-left layouts.
	 */
	@JvmField
	val backIcon: @Composable (() -> Unit) = {
		Icon(
			Icons.AutoMirrored.Filled.ArrowBack,
			"",
			tint = MaterialTheme.customColorsPalette.toolbarIconColors
		)
	}

}
