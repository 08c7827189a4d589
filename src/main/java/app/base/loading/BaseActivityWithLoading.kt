/*
 * Base activity that gives screens one place for loading indicators, toasts, alert dialogs, error
 * handling and starting other activities. Loading and toast calls are wrapped in runOnUiThread, so
 * presenters or view models may call them from any thread. onError maps an exception type to a
 * message, a forced return to login or an error screen, and in every case ends by dismissing the
 * loading view. Navigation goes through EventPublisher, which hands routes to the navigator taken
 * from Koin. The activity is registered on the event bus only between onResume and onPause.
 */
package app.base.loading

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.mvp.BaseViewWithLoading
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.mvvm.NotifierData
import com.dratavo.signnownew.routing.EditorRoute
import com.dratavo.signnownew.network.exceptions.CodedException
import com.dratavo.signnownew.network.exceptions.EmptyHostError
import com.dratavo.signnownew.network.exceptions.ExtraError
import com.dratavo.signnownew.network.exceptions.FallbackError
import com.dratavo.signnownew.network.exceptions.NoInternetError
import com.dratavo.signnownew.network.exceptions.OtherError
import com.dratavo.signnownew.network.exceptions.ResourceError
import com.dratavo.signnownew.utils.InvalidToken
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.attachment.LogoutMode
import com.dratavo.signnownew.view.CustomProgressView
import com.dratavo.signnownew.view.dialogues.alert.SimpleAlertDialog
import com.signnow.android.appliance.R
import de.greenrobot.event.EventBus
import org.koin.android.ext.android.getKoin
import java.net.UnknownHostException

abstract class BaseActivityWithLoading : AppCompatActivity(),
    BaseViewWithLoading {

    /**
     * Null when the concrete class is anonymous, since simpleName has no value then.
     */
    val TAG: String? = this::class.simpleName

    companion object

    /**
     * Created without locking, so its first access must come from a single thread; in this class
     * it is touched only from the lifecycle callbacks on the main thread.
     */
    protected val eventBus: EventBus by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<EventBus>()
    }

    /**
     * One instance is reused by every show and hide call, so showLoading(message) sets the text on
     * the same view that ActivityUtils later shows.
     */
    private val progressView: CustomProgressView by lazy {
        CustomProgressView(this)
    }

    open fun getAppContext(): Context {
        return applicationContext
    }

    override fun showLoading() {
        // runOnUiThread runs the block at once on the main thread and posts it from any other
        // thread.
        runOnUiThread {
            ActivityUtils.showProgress(this, progressView)
        }
    }

    /**
     * Routes the single-argument call to the platform overload with null options.
     */
    override fun startActivity(intent: Intent) {
        startActivity(intent, null)
    }

    override fun showMessage(messageResId: Int) {
        runOnUiThread {
            Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
        }
    }

    override fun isNetworkAvailable(): Boolean {
        return KeyboardUtils.isNetworkConnected(applicationContext)
    }

    override fun showMessage(message: String) {
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Turns a missing handler app into a toast instead of a crash.
     */
    fun startActivityOrError(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showMessage(getString(R.string.no_available_applications))
        }
    }

    override fun dismissLoading() {
        runOnUiThread {
            ActivityUtils.hideProgress(this, progressView)
        }
    }

    /**
     * The view interface puts the request code first, while the platform method takes it second.
     */
    override fun startActivityForResult(rc: Int, intent: Intent) {
        startActivityForResult(intent, rc)
    }

    /**
     * Unregistering before super means no event is delivered to a paused screen.
     */
    override fun onPause() {
        eventBus.unregister(this)

        super.onPause()
    }

    /**
     * Pairs with the unregister in onPause, so the activity is registered once per resume.
     */
    override fun onResume() {
        eventBus.register(this)

        super.onResume()
    }

    /**
     * OtherError and FallbackError send the user to login clearing base data, and ExtraError does
     * the same clearing all data. EmptyHostError shows its message and opens the error screen, and
     * anything else only shows a message. Subclasses that override this should keep the final
     * dismissLoading, or the spinner can stay visible.
     */
    open fun onError(e: Throwable) {
        when (e) {
            is OtherError,
            is FallbackError -> {
                forceMoveToLogin(LogoutMode.ClearBaseData)
            }

            is ExtraError -> {
                forceMoveToLogin(LogoutMode.ClearAllData)
            }

            is EmptyHostError -> {
                showMessage(extractMessage(e))
                EventPublisher.postEvent(this, EditorRoute.ErrorScreen())
            }

            else -> {
                showMessage(extractMessage(e))
            }
        }

        // Runs after every branch, so any error ends a visible loading state.
        dismissLoading()
    }

    /**
     * The text is set before showing, so the spinner appears with it.
     */
    override fun showLoading(message: String) {
        progressView.setMessage(message)
        showLoading()
    }

    override fun showLoading(message: Int) {
        progressView.setMessage(getString(message))
        showLoading()
    }

    private fun forceMoveToLogin(mode: LogoutMode) {
        showMessage(R.string.invalid_session)
        EventPublisher.postEvent(this, EditorRoute.ErrorScreenArgs(mode))
    }

    /**
     * A non-null message wins; otherwise messageRes is used unless it is 0, which falls back to
     * please_wait. Example: loading=true, message=null, messageRes=0 shows the please_wait string,
     * while loading=false only dismisses.
     */
    fun handleLoading(loading: LoadingData) {
        if (loading.loading) {
            loading.message?.let {
                showLoading(it)
            } ?: showLoading(if (loading.messageRes != 0) loading.messageRes else R.string.please_wait)
        } else {
            dismissLoading()
        }
    }

    /**
     * asToast is checked before asPopup, so data reporting both is shown as a toast; if neither
     * holds, nothing is shown.
     */
    fun handleNotification(notif: NotifierData) {
        val message = notif.getMessageOrEmpty(this)
        when {
            notif.asToast() -> showMessage(message)
            notif.asPopup() -> showSimpleAlertDialog(
                title = "Attention",
                message = message
            )
            else -> {
                // do nothing
            }
        }
    }

    override fun goBack() {
        onBackPressed()
    }

    /** goBack under the name some screens call it by. */
    fun goBack2() = goBack()

    /**
     * Texts travel in a Bundle under the keys passed to SimpleAlertDialog, while callbacks are set
     * directly on the instance and are not stored in the Bundle.
     */
    override fun showSimpleAlertDialog(
        title: String?,
        message: String?,
        positiveButton: String?,
        negativeButton: String?,
        cancellable: Boolean,
        cancellableOnBackPressed: Boolean,
        positiveButtonCallback: (() -> Unit)?,
        negativeButtonCallback: (() -> Unit)?,
        onCancelCallback: (() -> Unit)?,
        neutralButton: String?,
        neutralButtonCallback: (() -> Unit)?
    ) {
        val simpleDialog = SimpleAlertDialog()
        val bundle = Bundle()
        bundle.run {
            putString("args_title", title)
            putString("args_message", message)
            putString("args_positive", positiveButton)
            putString("args_negative", negativeButton)
            putString("args_neutral", neutralButton)
        }

        simpleDialog.run {
            arguments = bundle
            setCancelable(cancellable)
            positiveButtonClickListener = positiveButtonCallback
            negativeButtonClickListener = negativeButtonCallback
            neutralButtonClickListener = neutralButtonCallback
            onCancel = onCancelCallback

            if (!cancellableOnBackPressed) {
                disableCancelOnBackButton()
            }
        }

        // A plain commit is used, so calling this after the activity has saved its state throws
        // IllegalStateException.
        supportFragmentManager.beginTransaction().run {
            add(simpleDialog, "simple_dialog_tag")
            commit()
        }
    }

    /**
     * Every id is passed to getString, so each must be a real string resource; 0 is not treated as
     * "no button" here.
     */
    override fun showSimpleAlertDialog(
        titleRes: Int,
        messageRes: Int,
        positiveButtonRes: Int,
        negativeButtonRes: Int,
        cancellable: Boolean,
        cancellableOnBackPressed: Boolean,
        positiveButtonCallback: (() -> Unit)?,
        negativeButtonCallback: (() -> Unit)?,
        onCancelCallback: (() -> Unit)?,
        neutralButtonRes: Int,
        neutralButtonCallback: (() -> Unit)?
    ) {
        showSimpleAlertDialog(
            title = getString(titleRes),
            message = getString(messageRes),
            positiveButton = getString(positiveButtonRes),
            negativeButton = getString(negativeButtonRes),
            cancellable = cancellable,
            cancellableOnBackPressed = cancellableOnBackPressed,
            positiveButtonCallback = positiveButtonCallback,
            negativeButtonCallback = negativeButtonCallback,
            onCancelCallback = onCancelCallback,
            neutralButton = getString(neutralButtonRes),
            neutralButtonCallback = neutralButtonCallback
        )
    }

    /**
     * Runs func only when connected; otherwise it shows the no-internet toast and skips func.
     */
    protected fun ifInternetAvailableDo(func: () -> Unit) {
        if (isNetworkAvailable()) {
            func()
        } else {
            showMessage(R.string.no_internet)
        }
    }

    /**
     * The first matching type wins, and a null message ends as an empty string, which callers
     * still show as a toast. For ResourceError the resource id is preferred over the plain
     * message.
     */
    private fun extractMessage(e: Throwable): String {
        return when {
            e is NoInternetError -> getString(R.string.no_internet)
            e is UnknownHostException -> getString(R.string.incorrect_host)
            e is CodedException -> e.message ?: ""
            e is ResourceError ->
                e.messageRes?.let { getString(it) } ?: e.message ?: ""

            else -> e.message ?: ""
        }
    }

    /**
     * greenrobot EventBus delivers InvalidToken posts to this method on the main thread while the
     * activity is registered; the empty body ignores them.
     */
    fun onEventMainThread(invalidToken: InvalidToken) {
        // Event bus subscriber for InvalidToken events; nothing is handled here
    }
}
