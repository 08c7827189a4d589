/*
 * Checks that detaching the view disposes every disposable the presenter has collected, and that
 * after the view is attached again, new work is kept alive. NoView answers every view callback
 * with nothing, so the presenter can attach and detach without any screen.
 */
package signnow.base.sn_base.mvp

import com.dratavo.signnownew.mvp.BaseView
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BasePresenterTest {

    @Test
    fun detachViewDisposesCollectedDisposables() {
        // An empty anonymous subclass is enough to get a BasePresenter to test.
        val presenter = object : BasePresenter<BaseView>() {}
        presenter.attachView(NoView)
        // Each fresh empty Disposable starts undisposed, so isDisposed shows only what the
        // presenter did.
        val first = Disposables.empty()
        val second = Disposables.empty()
        // addDisposable takes a function that yields the Disposable rather than the Disposable
        // itself.
        presenter.addDisposable { first }
        presenter.addDisposable { second }

        presenter.detachView()

        assertTrue(first.isDisposed && second.isDisposed)

        // After a new attach, new work is kept again, not disposed at once.
        presenter.attachView(NoView)
        val third = Disposables.empty()
        presenter.addDisposable { third }
        assertFalse(third.isDisposed)
    }

    private object NoView : BaseView {
        override fun showLoading() {}
        override fun showLoading(message: String) {}
        override fun showLoading(message: Int) {}
        override fun dismissLoading() {}
        override fun showMessage(message: String) {}
        override fun showMessage(messageResId: Int) {}
        override fun goBack() {}
    }
}
