/*
 * Contract for the kiosk settings screen, with nothing beyond BaseView.
 */
package com.dratavo.signnownew.kiosk_mode.settings

import com.dratavo.signnownew.mvp.BaseView

interface KioskSettingsView : BaseView
