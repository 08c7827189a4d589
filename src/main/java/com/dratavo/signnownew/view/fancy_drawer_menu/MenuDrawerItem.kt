package com.dratavo.signnownew.view.fancy_drawer_menu

import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute

/**
 * Menu drawer item
 * */
open class MenuDrawerItem(
        open val destination: MainScreenFragmentRoute,
        val title: String,
        override var isSelected: Boolean = false,
        subtitle: String? = null,
        override val position: Int,
        val disabled: Boolean = false,
        val teamId: String? = null
) : DrawerItem()
