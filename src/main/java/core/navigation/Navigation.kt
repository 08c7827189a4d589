package core.navigation

import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.routing.AppNavigator
import com.dratavo.signnownew.routing.EditorRoute
import org.koin.android.ext.android.getKoin

/**
 * Hands the route to the app's navigator, as EventPublisher does.
 */
fun navigate(activity: AppCompatActivity, route: EditorRoute) {
    activity.getKoin().get<AppNavigator>().navigate(route, activity)
}
