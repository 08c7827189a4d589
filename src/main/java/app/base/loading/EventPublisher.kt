/*
 * Resolves the app navigator from the activity's Koin container and asks it to navigate to the
 * given route.
 */
package app.base.loading

import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.routing.EditorRoute
import org.koin.android.ext.android.getKoin

object EventPublisher {
    fun postEvent(activity: BaseActivityWithLoading, event: EditorRoute) {
        activity.getKoin().get<AppNavigator>().navigate(event, activity)
    }
}
