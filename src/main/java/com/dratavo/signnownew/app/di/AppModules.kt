/*
 * Collects Koin modules into two startup lists: signNowModules is signNowApplianceModules with
 * cloudsModule added before viewModelModule.
 */
package com.dratavo.signnownew.app.di

import org.koin.dsl.module

/**
 * Definitions here are created lazily rather than at startup, and override = false makes Koin
 * reject a second definition of the same type.
 */
val appModule = module(createdAtStart = false, override = false) {
    AppModule.registerDefinitions(this)
}

val signNowApplianceModules = listOf(
    appModule,
    networkModule,
    appPresenterModule,
    dbModule,
    systemModule,
    viewModelModule
)

val signNowModules = listOf(
    appModule,
    networkModule,
    appPresenterModule,
    dbModule,
    systemModule,
    cloudsModule,
    viewModelModule
)
