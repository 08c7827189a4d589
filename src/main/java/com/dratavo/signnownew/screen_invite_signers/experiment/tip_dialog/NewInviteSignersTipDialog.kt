/*
 * Shows the invite-signers tip carousel in a dialog with one button that goes to the next page or,
 * on the last page, closes the dialog. nextBtn is lateinit and is bound in initDialog, so that
 * binding has to happen before the last-page subject emits. onDestroyView removes the embedded
 * pager fragment again.
 */
package com.dratavo.signnownew.screen_invite_signers.experiment.tip_dialog

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.Button
import com.dratavo.signnownew.view.dialog.BaseDialog
import com.signnow.android.appliance.R

class NewInviteSignersTipDialog : BaseDialog() {

    override val dialogId: String = NewInviteSignersTipDialog::class.java.simpleName

    private var viewPagerFragment: InviteSignersTipViewPagerFragment? = null

    private lateinit var nextBtn: Button

    override fun getContent(): Int = R.layout.dialog_invites_tip

    @SuppressLint("CheckResult")
    override fun onInitializedDialog() {
        viewPagerFragment = fragmentManager
                ?.findFragmentById(R.id.f_invites_tip) as? InviteSignersTipViewPagerFragment

        // On each emission the button's text and click action are swapped: true means the last
        // page, so the button dismisses the dialog.
        viewPagerFragment?.
                getLastPageSubject()?.
                subscribe { lastPage ->
                    if (lastPage) {
                        nextBtn.setText(R.string.invite_signers_tip_got_it)
                        nextBtn.setOnClickListener { dismiss() }
                    } else {
                        nextBtn.setText(R.string.invite_signers_tip_next)
                        nextBtn.setOnClickListener { viewPagerFragment?.moveToNextPage() }
                    }
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // commitAllowingStateLoss lets the removal go ahead even after the state has been saved.
        viewPagerFragment?.let { fragment ->
            fragmentManager?.beginTransaction()
                    ?.remove(fragment)
                    ?.commitAllowingStateLoss()
        }
    }

    @SuppressLint("CheckResult")
    override fun initDialog(contentViewGroup: ViewGroup) {
        nextBtn = contentViewGroup!!.findViewById(R.id.invite_signers_tip_next)
    }

    companion object
}
