/*
 * Bottom sheet dialog fragment that returns the subclass's contentView from onCreateView. A null
 * value gives the fragment no view of its own.
 */
package com.dratavo.signnownew.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Bottom sheet dialog whose content subclasses build in [contentView]. */
abstract class BaseBottomDialog : BottomSheetDialogFragment() {

    abstract val contentView: View?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        contentView
}
