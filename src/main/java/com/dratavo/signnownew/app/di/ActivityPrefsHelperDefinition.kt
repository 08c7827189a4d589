/*
 * Builds a PermissionRequestHandler for Koin from the host passed as the first definition
 * parameter, paired with SharedPreferences resolved from the same scope. The runtime type of that
 * host decides which constructor runs.
 */
package com.dratavo.signnownew.app.di

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.utils.PermissionRequestHandler

object ActivityPrefsHelperDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PermissionRequestHandler> {

    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): PermissionRequestHandler {
        // The first definition parameter is the host: either an activity or a fragment.
        return if (parameters.values[0] is AppCompatActivity) {
            val activity = parameters.values[0] as AppCompatActivity
            // SharedPreferences is resolved with no qualifier and no extra parameters, so the
            // default registered binding is used.
            val preferences: SharedPreferences = scope.get(SharedPreferences::class, null, null)
            PermissionRequestHandler(activity, preferences)
        } else {
            // Any first parameter that is not an AppCompatActivity is cast to Fragment, so any
            // other type throws ClassCastException here.
            val fragment = parameters.values[0] as Fragment
            val preferences: SharedPreferences = scope.get(SharedPreferences::class, null, null)
            PermissionRequestHandler(fragment, preferences)
        }
    }
}
