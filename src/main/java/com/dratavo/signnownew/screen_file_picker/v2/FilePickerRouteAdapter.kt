/*
 * Creates the fragment for each picker route and shows it in the picker's fragment container.
 * Back-stack handling comes from FragmentBackStackRouter.
 */
package com.dratavo.signnownew.screen_file_picker.v2

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.routing.FragmentBackStackRouter
import com.dratavo.signnownew.screen_file_picker.v2.device.DeviceFilesFragment
import com.signnow.android.appliance.R

class FilePickerRouteAdapter(
    navigator: AppNavigator
) : FragmentBackStackRouter<FilePickerRoute>(navigator) {

    @IdRes
    override val containerId = R.id.filepicker_fragment_container

    override fun createFragment(route: FilePickerRoute): Fragment {
        // This when is exhaustive over the sealed FilePickerRoute. Adding a new route subclass
        // will not compile until a branch for it is added here.
        return when (route) {
            is FilePickerRoute.DeviceFiles -> DeviceFilesFragment.newInstance(route.path)
        }
    }
}
