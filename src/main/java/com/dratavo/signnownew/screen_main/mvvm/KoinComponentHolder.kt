/*
 * Empty KoinComponent, so an instance can call Koin's get and inject.
 */
package com.dratavo.signnownew.screen_main.mvvm

import org.koin.core.KoinComponent

class KoinComponentHolder : KoinComponent
