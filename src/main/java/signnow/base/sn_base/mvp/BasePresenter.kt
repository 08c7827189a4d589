package signnow.base.sn_base.mvp

import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.network.exceptions.ResourceError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.core.KoinComponent

/**
 * Base MVP presenter: holds the attached view and disposes the subscriptions it collected when
 * the view detaches.
 */
abstract class BasePresenter<V : BaseView> : KoinComponent {

    var view: V? = null
        @JvmName("currentView") get
        private set

    val mView: V?
        get() = view

    val compositeDisposable: CompositeDisposable = CompositeDisposable()
        @JvmName("currentCompositeDisposable") get

    val disposables: CompositeDisposable
        get() = compositeDisposable

    fun getView(): V? = view

    fun view(): V? = view

    /**
     * Runs the block on the view only while one is attached.
     */
    fun view(block: V.() -> Unit) {
        view?.block()
    }

    fun withView(block: V.() -> Unit) {
        view(block)
    }

    fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    fun attachView(view: V) {
        this.view = view
        onViewAttached()
    }

    fun detachView() {
        onViewDetached()
        // clear, not dispose, so the presenter can take new subscriptions after a later attach
        compositeDisposable.clear()
        view = null
    }

    open fun onViewAttached() {
    }

    open fun onViewDetached() {
    }

    /**
     * Keeps the Disposable the block returns until the view detaches. attachDisposable,
     * disposeOnDetach, execute, just, manage, runAsync and runRequest do the same.
     */
    fun addDisposable(block: () -> Disposable) {
        compositeDisposable.add(block())
    }

    fun attachDisposable(block: () -> Disposable) {
        addDisposable(block)
    }

    fun disposeOnDetach(block: () -> Disposable) {
        addDisposable(block)
    }

    infix fun execute(block: () -> Disposable) {
        addDisposable(block)
    }

    fun runAsync(block: () -> Disposable) {
        addDisposable(block)
    }

    fun runRequest(block: () -> Disposable) {
        addDisposable(block)
    }

    fun just(block: () -> Disposable) {
        addDisposable(block)
    }

    fun manage(block: () -> Disposable) {
        addDisposable(block)
    }

    /**
     * Like addDisposable, but runs the block only while a view is attached.
     */
    fun actionOnAttachedView(block: () -> Disposable) {
        if (view != null) {
            addDisposable(block)
        }
    }

    /**
     * Errors go handleError -> processError -> onError; subclasses filter in processError or
     * change what is shown in onError. doOnError, errorHandler and onFailed do the same as
     * handleError.
     */
    fun handleError(error: Throwable) {
        processError(error)
    }

    fun doOnError(error: Throwable) {
        handleError(error)
    }

    fun errorHandler(error: Throwable) {
        handleError(error)
    }

    fun onFailed(error: Throwable) {
        handleError(error)
    }

    open fun processError(error: Throwable) {
        onError(error)
    }

    /**
     * Shows the error's message on the view: a ResourceError's string resource when it has one,
     * else the message; a missing message becomes an empty string.
     */
    open fun onError(error: Throwable) {
        val messageRes = (error as? ResourceError)?.messageRes
        if (messageRes != null) view?.showMessage(messageRes) else view?.showMessage(error.message ?: "")
    }
}
