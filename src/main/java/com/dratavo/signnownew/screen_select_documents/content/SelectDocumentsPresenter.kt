/*
 * Maps selection-screen routes to fragments for a back-stack router, placing each one in the
 * fl_container_for_choose_document container. The when over the sealed route covers its only
 * subclass, Folder, which yields DocumentsToSelectFragment.
 */
package com.dratavo.signnownew.screen_select_documents.content

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.routing.FragmentBackStackRouter
import com.signnow.android.appliance.R

class SelectDocumentsPresenter(router: AppNavigator) :
    FragmentBackStackRouter<SelectDocumentsRoute>(router) {
    @IdRes
    override val containerId: Int = R.id.fl_container_for_choose_document

    override fun createFragment(route: SelectDocumentsRoute): Fragment =
        when (route) {
            is SelectDocumentsRoute.Folder -> {
                DocumentsToSelectFragment.newInstance(route.aimOfSelection, route.folderId)
            }
        }
}
