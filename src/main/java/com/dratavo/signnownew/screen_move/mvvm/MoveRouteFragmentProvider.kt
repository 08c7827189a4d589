/*
 * Turns move-screen routes into MoveFragment instances for a back-stack router, placing them in
 * the choose-folder container.
 */
package com.dratavo.signnownew.screen_move.mvvm

import androidx.fragment.app.Fragment
import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.routing.FragmentBackStackRouter
import com.dratavo.signnownew.screen_move.mvvm.fragment.MoveFragment
import com.signnow.android.appliance.R

class MoveRouteFragmentProvider(appNavigator: AppNavigator) :
    FragmentBackStackRouter<MoveDocumentsRoute>(appNavigator) {
    override val routeContainerId: Int = R.id.fl_container_for_choose_folder

    override fun createFragment(route: MoveDocumentsRoute): Fragment {
        // No else branch is needed because Folder is the only case of the sealed route class; a
        // new case must be added here.
        return when (route) {
            is MoveDocumentsRoute.Folder -> MoveFragment.newInstance(
                route.sourceFolderId,
                route.currentFolderId,
                route.movingItemType
            )
        }
    }
}
