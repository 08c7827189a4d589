/*
 * Koin definition function that resolves an Android Context from the scope and passes it to
 * FirebaseAnalytics.getInstance, so the scope must already provide a Context binding.
 */
package com.dratavo.signnownew.app.di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FirebaseAnalyticsFactory : Function2<Scope, DefinitionParameters, FirebaseAnalytics> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(scope.get<Context>())
    }
}
