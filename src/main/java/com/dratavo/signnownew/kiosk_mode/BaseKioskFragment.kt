/*
 * Base fragment for the kiosk setup screens. It fills the shared toolbar's title from toolbarTitle
 * and makes the cross icon finish the host activity.
 */
package com.dratavo.signnownew.kiosk_mode

import android.widget.ImageView
import android.widget.TextView
import com.dratavo.signnownew.mvp.BaseFragment
import com.signnow.android.appliance.R

open class BaseKioskFragment : BaseFragment() {
    open val toolbarTitle: Int
        get() = R.string.setup_kiosk


    open fun initUI() {
        // Both lookups use view!!, so initUI must run only after the fragment's view has been
        // created, or it throws.
        view!!.findViewById<TextView>(R.id.tv_toolbar_title).setText(toolbarTitle)
        view!!.findViewById<ImageView>(R.id.iv_cross).setOnClickListener { activity?.finish() }
    }
}
