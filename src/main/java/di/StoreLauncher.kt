package di

/** Opens the app's store listing. */
interface StoreLauncher {
    fun openToStore()
}

fun createStoreLauncher(): StoreLauncher = DesktopStoreLauncher()
