/*
 * Gives three EditorRoute.Settings routes shorter names for code that needs a route value.
 */
package com.dratavo.signnownew.mvvm.routing.routes.settings

import com.dratavo.signnownew.routing.EditorRoute

val DocumentImportRoute: EditorRoute = EditorRoute.Settings.SettingsDocumentImport

val SignSessionsRoute: EditorRoute = EditorRoute.Settings.SettingsSigningSessions

val SecurityRoute: EditorRoute = EditorRoute.Settings.SettingsSecurity
