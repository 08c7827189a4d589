/*
 * Lists the picker's navigation destinations. DeviceFiles uses its path as the route name, so
 * routes to different folders get different names.
 */
package com.dratavo.signnownew.screen_file_picker.v2

import com.dratavo.signnownew.routing.FragmentRoute

sealed class FilePickerRoute(
    open val title: String
) : FragmentRoute {

    data class DeviceFiles(
        val path: String, override val title: String
    ) : FilePickerRoute(title) {

        override val name: String
            get() = path
    }
}
