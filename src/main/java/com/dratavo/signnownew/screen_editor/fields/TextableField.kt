package com.dratavo.signnownew.screen_editor.fields

/**
 * A field that can display its text depending on the view mode
 */
interface TextableField {
    /**
     * This method defines how the text should be displayed
     *
     * @param viewMode - the mode in which the text is shown
     */
    fun defineDisplayedText(viewMode: Int)
}
