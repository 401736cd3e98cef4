/*
 * Provides a Voyager screen whose content gets its view model from Koin and passes it, with the
 * live content source, to the composable of the same name.
 */
package ui.screens.myevents

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.koin.getScreenModel
import di.ContentSource
import org.jetbrains.compose.resources.ExperimentalResourceApi

@ExperimentalResourceApi
class MyEventScreen : Screen {

    @Composable
    override fun Content() {
        val source = ContentSource.Live
        val viewModel = getScreenModel<MyEventViewModel>()
        // This resolves to a composable function with these parameters, because the class has no
        // such constructor.
        MyEventScreen(contentSource = source, viewModel = viewModel)
    }

    override val key: ScreenKey
        get() = super.key

}
