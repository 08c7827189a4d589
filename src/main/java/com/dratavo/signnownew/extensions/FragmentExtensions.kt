package com.dratavo.signnownew.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.mvp.BaseViewWithLoading
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Observes for as long as the fragment lives (it is called from onCreate, before any view). */
fun <T> Fragment.observe(data: LiveData<T>, block: (T) -> Unit) {
    data.observe(this, Observer { block(it) })
}

/** Asks before a deletion; the action runs only on "Delete". */
fun Fragment.showConfirmDialog(action: () -> Unit) {
    val activity = activity ?: return
    BaseView.AlertDialogBuilder.showSimpleAlertDialog(
        activity,
        getString(R.string.delete),
        getString(R.string.utils_delete_confirmation),
        getString(R.string.delete),
        getString(R.string.cancel),
        positiveButtonCallback = action
    )
}

/**
 * Runs the stream on the io scheduler with the host screen's loading shown until it ends; an
 * error is shown as a message.
 */
fun <T> Fragment.withLoading(action: () -> Observable<T>): Disposable {
    val view = (this as? BaseViewWithLoading) ?: (activity as? BaseViewWithLoading)
    return action()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { view?.showLoading() }
        .doFinally { view?.dismissLoading() }
        .subscribe({}, { view?.showMessage(it.message ?: getString(R.string.error)) })
}
