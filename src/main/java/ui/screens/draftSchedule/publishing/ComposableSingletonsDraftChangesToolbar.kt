/*
 * Supplies two shared composable lambdas for the confirm-changes toolbar: a title text and a back
 * arrow icon. Both take their colour from the palette's toolbarIconColors so they match the
 * toolbar foreground.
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
import myapplication.shared.generated.resources.publishing_confirm_title
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsDraftChangesToolbar {

	/**
	 * Held as one field instance, so callers reuse the same lambda; the string resource is looked
	 * up each time it composes.
	 */
	@JvmField
	val title: @Composable (() -> Unit) = {
		Text(
			text = stringResource(Res.string.publishing_confirm_title),
			color = MaterialTheme.customColorsPalette.toolbarIconColors
		)
	}

	/**
	 * The auto-mirrored arrow flips to point the other way in right-to-left layouts.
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
