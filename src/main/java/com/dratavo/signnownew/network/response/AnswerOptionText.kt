package com.dratavo.signnownew.network.response

/** A survey answer the user writes. */
class AnswerOptionText(id: String, name: String?) : AnswerOption(id, name) {
    var answer: String? = null
}
