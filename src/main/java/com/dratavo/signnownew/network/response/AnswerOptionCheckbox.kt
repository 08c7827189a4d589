package com.dratavo.signnownew.network.response

/** A survey answer the user ticks; the ticked ones are sent together. */
class AnswerOptionCheckbox(id: String, name: String?) : AnswerOption(id, name) {
    var isSelected: Boolean = false
}
