/*
 * Builds the screen frame for editing an account: a full-size Scaffold whose top bar carries
 * Cancel and Save controls, with the body drawn by the caller's content lambda. The isMultiPane
 * flag picks the layout. In single pane, the bar shows the title, a cancel icon and compact
 * actions. In multi pane, it shows no title or icon and centres fixed-width buttons instead. Both
 * action helpers follow the same rules: Cancel appears only when isClosable, Save only when
 * isSaveable. A spinner replaces Save while processingState is Processing, and Save is enabled and
 * coloured by dataValidityCheck.isSaveValid().
 */
package ui.screens.accountoverview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_save
import org.jetbrains.compose.resources.stringResource
import ui.theme.defaultMargin

/**
 * With the defaults (isSaveable true, isClosable false), the actions area holds only Save. In
 * single pane, onCloseClicked stays reachable through the navigation icon even then. In multi pane
 * with isClosable false, no control calls onCloseClicked at all. The scaffold padding passed to
 * content must be applied by the caller, or the body can slide under the top bar.
 */
@Composable
fun AccountSaveableScaffold(
    isMultiPane: Boolean,
    title: String,
    isSaveable: Boolean = true,
    processingState: ProcessingState,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    dataValidityCheck: DataValidityCheck,
    isClosable: Boolean = false,
    onSaveClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // The top bar's elevation is 0.dp, so it draws no shadow between bar and content.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                title = {
                    if (!isMultiPane) Text(
                        title,
                        color = MaterialTheme.customColorsPalette.toolbarIconColors
                    )
                },
                // The multi-pane layout shows no navigation icon at all
                navigationIcon = if (!isMultiPane) {
                    {
                        // This icon calls onCloseClicked directly and ignores isClosable. With
                        // isClosable true, single pane therefore offers two close controls: this
                        // icon and the Cancel text button.
                        IconButton(
                            onClick = onCloseClicked,
                            content = {
                                Icon(
                                    imageVector = Icons.Default.Cancel,
                                    contentDescription = null,
                                    tint = MaterialTheme.customColorsPalette.toolbarIconColors
                                )
                            }
                        )
                    }
                } else null,
                actions = {
                    if (isMultiPane) {
                        // Both branches take the same six arguments in the same order, so a new
                        // parameter must be threaded through both helpers.
                        MultiPaneActions(
                            isSaveable,
                            dataValidityCheck,
                            processingState,
                            isClosable,
                            onCloseClicked,
                            onSaveClicked
                        )
                    } else {
                        SinglePaneActions(
                            isSaveable,
                            dataValidityCheck,
                            processingState,
                            isClosable,
                            onCloseClicked,
                            onSaveClicked
                        )
                    }
                },
                elevation = 0.dp
            )
        },
        content = content
    )
}

@Composable
private fun MultiPaneActions(
    isSaveable: Boolean,
    dataValidityCheck: DataValidityCheck,
    processingState: ProcessingState,
    isClosable: Boolean,
    onCloseClicked: () -> Unit,
    onSaveClicked: () -> Unit
) {
    // The disabled background is the same pager colour at 25% alpha. An invalid Save keeps its hue
    // but fades instead of changing colour.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
        disabledBackgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor.copy(
            alpha = 0.25f
        )
    )
    // The Row spans the bar's width with centred children, and the end padding of defaultMargin
    // shifts the centre slightly left.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = defaultMargin),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Spacer after Cancel is added only together with Cancel, so a lone Save button has no
        // leading gap.
        if (isClosable) {
            TextButton(
                onClick = onCloseClicked,
                modifier = Modifier.width(150.dp),
                colors = buttonColors,
                content = {
                    Text(
                        text = "Cancel",
                        color = MaterialTheme.customColorsPalette.toolbarIconColors,
                        textAlign = TextAlign.Center
                    )
                }
            )
            Spacer(Modifier.width(defaultMargin))
        }
        if (isSaveable) {
            if (processingState is ProcessingState.Processing) {
                // The Box matches the Save button's 150 dp width. Swapping the button for the
                // spinner therefore keeps the centred Row the same width and stops Cancel from
                // jumping sideways.
                Box(modifier = Modifier.width(150.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = MaterialTheme.customColorsPalette.toolbarIconColors,
                        strokeWidth = 4.dp
                    )
                }
            } else {
                // isSaveValid() is read twice in each composition, once for enabled and once for
                // the text colour. Both reflect the same state, so a disabled button always shows
                // secondaryTextColor text.
                TextButton(
                    onClick = onSaveClicked,
                    modifier = Modifier.width(150.dp),
                    enabled = dataValidityCheck.isSaveValid(),
                    colors = buttonColors,
                    content = {
                        Text(
                            text = stringResource(Res.string.event_save),
                            color = if (dataValidityCheck.isSaveValid()) {
                                MaterialTheme.customColorsPalette.toolbarIconColors
                            } else {
                                MaterialTheme.customColorsPalette.secondaryTextColor
                            },
                            textAlign = TextAlign.Center
                        )
                    }
                )
            }
        }
    }
}

@Composable
private fun SinglePaneActions(
    isSaveable: Boolean,
    dataValidityCheck: DataValidityCheck,
    processingState: ProcessingState,
    isClosable: Boolean,
    onCloseClicked: () -> Unit,
    onSaveClicked: () -> Unit
) {
    // These buttons use the toolbar's own background, so in single pane they blend into the bar
    // rather than standing out as filled blocks.
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
        disabledBackgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(
            alpha = 0.25f
        )
    )
    // Cancel is emitted before Save, so it sits to the left in the bar's actions slot.
    if (isClosable) {
        TextButton(
            onClick = onCloseClicked,
            colors = buttonColors,
            content = {
                Text(
                    text = "Cancel",
                    color = MaterialTheme.customColorsPalette.toolbarIconColors,
                    textAlign = TextAlign.Center
                )
            }
        )
    }
    if (isSaveable) {
        if (processingState is ProcessingState.Processing) {
            // The spinner is smaller than the multi-pane one (24 dp, stroke 2 dp) to fit the
            // compact bar. The Spacer after it keeps the spinner off the bar's end edge.
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                strokeWidth = 2.dp
            )
            Spacer(Modifier.width(defaultMargin))
        } else {
            // There is no fixed width here: the button sizes to its label. Switching between
            // button and spinner can therefore change the width of the actions area.
            TextButton(
                onClick = onSaveClicked,
                enabled = dataValidityCheck.isSaveValid(),
                colors = buttonColors,
                content = {
                    Text(
                        text = stringResource(Res.string.event_save),
                        color = if (dataValidityCheck.isSaveValid()) {
                            MaterialTheme.customColorsPalette.toolbarIconColors
                        } else {
                            MaterialTheme.customColorsPalette.secondaryTextColor
                        },
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
    }
}
