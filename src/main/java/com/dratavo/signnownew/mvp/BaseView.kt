package com.dratavo.signnownew.mvp

import androidx.annotation.StringRes

/**
 * The view side of a presenter (see BasePresenter): loading state, messages and going back. The
 * progress, error and close calls presenters make are other names for these.
 */
interface BaseView {

    fun showLoading()

    fun showLoading(message: String)

    fun showLoading(@StringRes message: Int)

    fun dismissLoading()

    fun showMessage(message: String)

    fun showMessage(@StringRes messageResId: Int)

    fun goBack()

    fun closeScreen() = goBack()

    fun showProgress() = showLoading()

    fun showProgress(message: String) = showLoading(message)

    fun showProgress(@StringRes message: Int) = showLoading(message)

    fun showLoadingRes(@StringRes message: Int) = showLoading(message)

    fun hideProgress() = dismissLoading()

    fun hideLoading() = dismissLoading()

    fun showError(@StringRes message: Int) = showMessage(message)
}
