/*
 * Requests one runtime permission at a time, through either an activity or a fragment, and reports
 * the outcome through one of three callbacks. If the permission is already granted,
 * requestPermission reports it at once. Otherwise it saves the caller's bundle and whether a
 * rationale was due, then asks the system. The host must pass its permission result to
 * handleResult. That method compares the saved flag with the current rationale state to tell a
 * plain denial from a total one, then drops the bundle.
 */
package com.dratavo.signnownew.utils

import android.Manifest
import android.app.Activity
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionRequestHandler {

    /**
     * Holds one boolean per permission name: whether a rationale was due just before the last
     * request for it.
     */
    private val prefs: SharedPreferences

    /**
     * Only one of activity or fragment is set, depending on which constructor was used.
     */
    private var activity: Activity? = null

    private var fragment: Fragment? = null

    var permissionGrantedCallback: ((permission: String, data: Bundle?) -> Unit)? = null

    var permissionDeniedCallback: ((permission: String) -> Unit)? = null

    var permissionTotallyDeniedCallback: ((permission: String) -> Unit)? = null

    /**
     * Holds the bundles of pending requests, keyed by permission, so handleResult can return them
     * on a grant. A second request for the same permission replaces the first bundle.
     */
    private val dataMap = HashMap<String, Bundle?>()

    // The callbacks above set as calls; the JVM names differ from the properties' own setters.

    @JvmName("setPermissionGrantedCallbackValue")
    fun setPermissionGrantedCallback(callback: (permission: String, data: Bundle?) -> Unit) {
        permissionGrantedCallback = callback
    }

    @JvmName("setPermissionDeniedCallbackValue")
    fun setPermissionDeniedCallback(callback: (permission: String) -> Unit) {
        permissionDeniedCallback = callback
    }

    constructor(activity: Activity, prefs: SharedPreferences) {
        this.prefs = prefs
        this.activity = activity
    }

    constructor(fragment: Fragment, prefs: SharedPreferences) {
        this.prefs = prefs
        this.fragment = fragment
    }

    /**
     * The activity path is taken when it is set; with neither set, the call does nothing.
     */
    fun requestPermission(permission: String, data: Bundle? = null) {
        activity?.let {
            requestPermissions(it, permission, data)
        } ?: run {
            fragment?.let {
                requestPermissions(it, permission, data)
            }
        }
    }

    private fun requestPermissions(activity: Activity, permission: String, data: Bundle? = null) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            dataMap[permission] = data
            val permissionRequestHasBeenShown = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            prefs.edit().putBoolean(permission, permissionRequestHasBeenShown).apply()
            ActivityCompat.requestPermissions(activity, arrayOf(permission), PERMISSION_CODE)
        } else {
            permissionGrantedCallback?.invoke(permission, data)
        }
    }

    private fun requestPermissions(fragment: Fragment, permission: String, data: Bundle? = null) {
        val context = fragment.context
        // If the fragment has no context, the request silently does nothing.
        context?.let {
            if (ContextCompat.checkSelfPermission(it, permission) != PackageManager.PERMISSION_GRANTED) {
                dataMap[permission] = data
                val permissionRequestHasBeenShown = fragment.shouldShowRequestPermissionRationale(permission)
                prefs.edit().putBoolean(permission, permissionRequestHasBeenShown).apply()
                fragment.requestPermissions(arrayOf(permission), PERMISSION_CODE)
            } else {
                permissionGrantedCallback?.invoke(permission, data)
            }
        }
    }

    /**
     * Only the first permission and first grant result are read, which matches the
     * single-permission arrays sent by the request methods.
     */
    fun handleResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (permissions.isNotEmpty()) {
            val permission = permissions[0]
            if (requestCode == PERMISSION_CODE && grantResults.isNotEmpty()) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGrantedCallback?.invoke(permission, dataMap[permission])
                } else {
                    // no rationale was due before this request
                    if (!prefs.getBoolean(permission, false)) {
                        // No rationale before and a rationale now due leads to
                        // permissionDeniedCallback. None after leads to permissionTotallyDeniedCallback.
                        if (activity?.let {
                            ActivityCompat.shouldShowRequestPermissionRationale(it, permission)
                        } == true) {
                            permissionDeniedCallback?.invoke(permission)
                        } else if (fragment?.shouldShowRequestPermissionRationale(
                                permission
                            ) == true) {
                            permissionDeniedCallback?.invoke(permission)
                        } else {
                            permissionTotallyDeniedCallback?.invoke(permission)
                        }
                    } else {
                        // A rationale was already due before this request and the user denied
                        // again, so this counts as a total denial.
                        permissionTotallyDeniedCallback?.invoke(permission)
                    }
                }
            }
            // The bundle is dropped even when the request code differs or the grant results are
            // empty.
            dataMap.remove(permission)
        }
    }

    companion object {
        /**
         * Both request paths use this code; a result with any other code triggers no callback.
         */
        private const val PERMISSION_CODE = 5967

        val storagePermission: String = Manifest.permission.READ_EXTERNAL_STORAGE
    }
}
