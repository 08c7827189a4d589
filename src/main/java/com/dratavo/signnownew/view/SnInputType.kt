package com.dratavo.signnownew.view

/** What an [SnEditText] takes; the order matches the inputAs values of its styleable. */
enum class SnInputType {
    TEXT,
    EMAIL,
    NUMBER,
    PASSWORD
}
