/*
 * Builds the rearrange screen's intent with the render items and the Koin scope id, under the keys
 * PageRearrangeActivity reads.
 */
package com.dratavo.signnownew.screen_editor.page_editor

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.pdf_utils.data.RenderItem

/**
 * Overloads the parameterless createIntent for the cropping screen in this package.
 */
fun createIntent(
        context: Context,
        renderedItems: ArrayList<RenderItem>,
        pdfPageRenderer: String): Intent {

    return Intent(context, PageRearrangeActivity::class.java)
            .putParcelableArrayListExtra("ihkitjrlij4534", renderedItems)
            .putExtra("hfwdi", pdfPageRenderer)
}
