/*
 * Holds the qualifier name for the cache-folder value and the cloud module built from
 * CloudsModuleDefinitions.
 */
package com.dratavo.signnownew.app.di

import org.koin.dsl.module

const val CLOUD_FOLDER_KEY = "CLOUD_FOLDER_KEY"

val cloudsModule = module(moduleDeclaration = CloudsModuleDefinitions)
