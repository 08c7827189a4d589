/*
 * Base class for full-screen dialog fragments. It wraps a subclass layout in a shared frame that
 * has a close button and a loading panel. onCreateDialog builds the frame, wires the close button
 * and creates a transparent, untitled Dialog, then passes the content container to initDialog.
 * showLoading and dismissLoading switch between the content and the loading panel, sharing state,
 * contentHeight and a height animator. Messages and back navigation go to the host activity, which
 * is told the dialogId on dismissal.
 */
package com.dratavo.signnownew.view.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.daimajia.androidanimations.library.Techniques
import com.dratavo.signnownew.mvp.BaseViewWithLoading
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.hideAnimate
import com.dratavo.signnownew.utils.helpers.invisible
import com.dratavo.signnownew.utils.helpers.showAnimate
import com.dratavo.signnownew.utils.helpers.visible
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent

abstract class BaseDialog : DialogFragment(), BaseViewWithLoading, KoinComponent {
    interface OnDialogDismissListener {
        fun onDialogDismissed(dialogId: String)
    }

    companion object {}

    abstract fun getContent(): Int
    abstract val dialogId: String

    private lateinit var close: View
    private lateinit var loading: View
    private lateinit var loadingText: TextView
    private lateinit var content: ViewGroup
    private lateinit var rootView: ViewGroup

    // Animates the content height between 0 and its last measured height
    private val animator by lazy {
        ValueAnimator.ofInt(0, contentHeight).apply {
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Int
                content.layoutParams?.height = value
                content.requestLayout()
            }
        }
    }

    /**
     * Set in showLoading from content.height before the content collapses, so dismissLoading can
     * expand it back to that size.
     */
    private var contentHeight: Int = 0

    // -1: content hidden, 0: content shown, 1: loading shown
    protected var state = 0

    /**
     * A subclass returning -1 starts with the frame and content invisible until showLoading is
     * first called.
     */
    open fun getBaseState(): Int = 0
    open fun onInitializedDialog() {}
    abstract fun initDialog(contentViewGroup: ViewGroup)

    private fun initUI() {
        state = getBaseState()
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.base_dialog_view, view?.findViewById<RelativeLayout>(R.id.root)) as ViewGroup
        close = rootView.findViewById(R.id.iv_close)
        loading = rootView.findViewById(R.id.loading)
        loadingText = rootView.findViewById(R.id.tv_loading_text)
        content = rootView.findViewById(R.id.content)
        // The subclass layout is inflated without attaching and then added, so it is the only
        // child created inside the content container.
        content.addView(inflater.inflate(getContent(), content, false))

        if (state == -1)
            hideContent()
    }

    override fun showLoading() {
        showLoading(R.string.please_wait)
    }

    /**
     * Fades the close button and content back in and runs the animator forward from 0 to the
     * stored height. For example, it goes from 0 to 400 px if content was 400 px high when the
     * animator was built.
     */
    override fun dismissLoading() {
        close.showAnimate()
        content.showAnimate()
        hide(loading)
        animator.start()
        state = 0
    }

    private fun hideContent() {
        invisible(rootView)
        invisible(content)
    }

    override fun dismiss() {
        // Closes the underlying Dialog before the fragment itself is dismissed.
        dialog?.dismiss()
        super.dismiss()
    }

    override fun showMessage(messageResId: Int) {
        (activity as? BaseViewWithLoading)?.showMessage(messageResId)
        dismiss()
    }

    override fun showMessage(message: String) {
        (activity as? BaseViewWithLoading)?.showMessage(message)
        dismiss()
    }

    override fun showLoading(message: Int) {
        // Does nothing when the fragment has no context, because the resource can't be resolved.
        context?.getString(message)?.let {
            showLoading(it)
        }
    }

    override fun goBack() {
        dismiss()
    }

    private fun initBaseListeners() {
        close.setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initUI()
        initBaseListeners()

        // Throws if the fragment is not attached to an activity.
        val dialog = Dialog(activity!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(rootView)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        // Runs after setContentView, so the lookup finds the content container created by initUI.
        initDialog(dialog.findViewById<RelativeLayout>(R.id.content))

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        (activity as? OnDialogDismissListener)?.onDialogDismissed(dialogId)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        // Runs on every resume, not only the first, 200 ms after the call on the current thread's
        // looper.
        Handler().postDelayed({ onInitializedDialog() }, 200)
        super.onResume()
    }

    override fun isNetworkAvailable(): Boolean {
        TODO("not implemented")
    }

    override fun showLoading(message: String) {
        // The height is recorded first, because both branches below shrink the content to 0.
        contentHeight = content.height
        // In the hidden start state, nothing is on screen to animate, so the height is set to 0
        // directly. Otherwise the content fades out while the animator plays in reverse toward 0.
        if (state == -1) {
            visible(rootView)
            content.layoutParams?.height = 0
            content.requestLayout()
        } else {
            content.hideAnimate(Techniques.FadeOut)
            animator.reverse()
        }

        hide(close)
        visible(loading)
        loadingText.text = message
        state = 1
    }

    override fun startActivity(intent: Intent) {
        // Does nothing if the fragment is detached from its activity.
        activity?.startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun startActivityForResult(rc: Int, intent: Intent) {
        TODO("not implemented")
    }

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
        TODO("not implemented")
    }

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
        TODO("not implemented")
    }
}
