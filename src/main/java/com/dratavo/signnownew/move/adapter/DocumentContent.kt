package com.dratavo.signnownew.move.adapter

class DocumentContent(
    val name: String?,
    val subtitle: String? = null,
    // Accepted by the constructor but not stored.
    `package`: String? = null
) : MoveContent() {

    /**
     * A null name shows as an empty string.
     */
    override val title: String
        get() = name ?: ""
}
