package core.launcher.activity.setup

import android.content.Context

/**
 * Registry of the activity the app launches into. What the kit does with the registration is not
 * known from this tree, so it only keeps the class.
 */
object ActivityLauncher {

    private var activityClass: Class<*>? = null

    fun register(context: Context, activityClass: Class<*>) {
        this.activityClass = activityClass
    }
}
