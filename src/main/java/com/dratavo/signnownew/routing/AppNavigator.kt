package com.dratavo.signnownew.routing

import com.dratavo.signnownew.screen_main.OpenDocumentManager

/**
 * The app's navigator (a Koin single): the ActivityRouter, which also takes the view models'
 * global routes (GlobalRoute is EditorRoute).
 */
class AppNavigator(router: OpenDocumentManager) : ActivityRouter(router)
