package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The ringtone provider of CommonModule.3.kt. There is no ringtone picker on desktop (no CreateRingtoneProvider),
// so it isn't built; SettingsViewModel reads the provider with getOrNull and goes without.
/**
 * Builds a new ringtone provider on every call; nothing here caches it.
 */
private fun Scope.RingToneProviderFactory(params: ParametersHolder): RingToneProvider {
    return CreateRingtoneProvider()
}

