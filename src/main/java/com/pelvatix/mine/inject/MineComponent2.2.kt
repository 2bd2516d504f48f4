// Part of MineComponent2.kt (GUIDE.md, Mending 4): the inject overloads of the settings screens not
// yet in the build, moved here as they stand. Each goes back into MineComponent2.kt when its screen
// is built.

import com.pelvatix.accout.ui.fragment.CollectingSilversettingFragment

    fun inject(activity: CollectingSilversettingFragment)
