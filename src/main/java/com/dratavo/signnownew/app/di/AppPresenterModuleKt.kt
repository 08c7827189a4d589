/*
 * Koin module whose declarations are supplied by DependencyModule's invoke function.
 */
package com.dratavo.signnownew.app.di

import org.koin.core.module.Module
import org.koin.dsl.module

val appPresenterModule: Module = module(moduleDeclaration = DependencyModule::invoke)
