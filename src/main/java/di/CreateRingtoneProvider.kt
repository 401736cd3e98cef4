package di

import androidx.compose.runtime.Composable
import ui.screens.settings.SavedSetting

/** Desktop has no ringtone picker: the alarm sound row shows nothing. */
fun CreateRingtoneProvider(): RingToneProvider = object : RingToneProvider {
    @Composable
    override fun PreferenceRingtoneRow(ringtoneSetting: SavedSetting.UriSetting, onUriSelected: (String?) -> Unit) {}

    override fun getRingToneName(uri: String?): String = uri.orEmpty()
}
