/*
 * Extends the simple alert dialog with an optional extra line of text taken from the
 * "ADITIONAL_TEXT" argument. If that text is present the extra view is shown. When the text
 * contains "http", the part from there up to the next space becomes a tappable span that opens a
 * browser; otherwise the plain text is set. With no text the view is hidden.
 */
package com.dratavo.signnownew.whatsnewdialog

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.utils.openLinkInBrowser
import com.dratavo.signnownew.view.dialog.SimpleAlertDialog
import com.signnow.android.appliance.R

class WhatsNewDialog : SimpleAlertDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.whats_new_dialogue, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The key must match the one WhatsNewManager writes; when the manager passes no extra text
        // the key is absent, this is null, and the view is hidden.
        val aditionalText = arguments?.getString("ADITIONAL_TEXT")
        if (!aditionalText.isNullOrEmpty()) {
            show(requireView().findViewById<TextView>(R.id.tv_additional_text))

        // The isNullOrEmpty check above smart-casts the text to non-null here; the "http" match
        // ignores case.
        if (aditionalText.contains("http", true)) {
                setAditionalTextWithHyperLink(
                    aditionalText,
                    requireView().findViewById<TextView>(R.id.tv_additional_text)
                )

        } else {
                requireView().findViewById<TextView>(R.id.tv_additional_text).text = aditionalText
            }

        } else {
            hide(requireView().findViewById<TextView>(R.id.tv_additional_text))
        }
        // The base class's setup runs only after the extra text view has been filled or hidden.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setAditionalTextWithHyperLink(aditionalText: String, tv: TextView) {
        // The link starts at "http" and ends at the next space
        val start = aditionalText.indexOf("http", 0, true)
        // For "ab http:x cd", start is 3 and end is 9 (the next space), so the span below covers
        // indices 3 to 8.
        val end = aditionalText.indexOf(" ", start, true)

        // The URL takes the inclusive range start..end.
        val url = aditionalText.substring(start..end)

        val spannable = Spannable.Factory
            .getInstance()
            .newSpannable(aditionalText)

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                val intent = openLinkInBrowser(url)
                // If the dialog is no longer attached, activity is null and no browser is started.
                activity?.startActivity(intent)
            }
        }
        spannable.setSpan(
            clickableSpan,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tv.text = spannable
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object
}
