/*
 * Builds a plain TextView in code that shows the NetSuite feature name and reports the same string
 * as its title; it holds no settings or state.
 */
package com.dratavo.signnownew.screen_options.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.signnow.android.appliance.R

/** The options' NetSuite page; the layouts give it no settings, only its title. */
class NetSuiteFragment : Fragment(), OptionsTitle {

    /**
     * No layout is inflated, so a new view is built on each onCreateView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = TextView(inflater.context).apply { setText(R.string.feature_netsuite) }

    @StringRes
    override fun getOptionsTitle() = R.string.feature_netsuite

    companion object {
        fun newInstance(): NetSuiteFragment {
            return NetSuiteFragment()
        }
    }
}
