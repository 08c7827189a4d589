/*
 * Error that carries the string resource for a folder type that has no defined route.
 */
package com.dratavo.signnownew.network.exceptions

import com.signnow.android.appliance.R

class RouteDefinitionError : ResourceError(R.string.can_not_define_route_for_folder_type)
