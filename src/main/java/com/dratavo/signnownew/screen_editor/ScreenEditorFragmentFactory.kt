package com.dratavo.signnownew.screen_editor

import android.os.Bundle

/** Builds the fragment of one editor page; the page number goes under "PAGE_NUMBER". */
object ScreenEditorFragmentFactory {

    fun newInstance(position: Int): PdfPageFragment =
        PdfPageFragment().apply {
            arguments = Bundle().apply { putInt("PAGE_NUMBER", position) }
        }
}
