package com.dratavo.signnownew.screen_decline.mvvm

import com.dratavo.signnownew.mvvm.BaseViewModel

/**
 * View model of the decline screen.
 */
class DeclineViewModel : BaseViewModel()
