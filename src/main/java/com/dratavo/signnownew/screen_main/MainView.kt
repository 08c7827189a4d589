/*
 * Display contract on top of BaseView for messages, group menu items, empty state, subtitle and
 * loading.
 */
package com.dratavo.signnownew.screen_main

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_main.drawer.DocumentGroupItem

interface MainView : BaseView {
    override fun showMessage(msg: String)
    fun showMenuItems(items: List<DocumentGroupItem>)
    fun showEmptyState()
    fun showSubtitle(subtitle: String)
    fun hideLoading2()
}
