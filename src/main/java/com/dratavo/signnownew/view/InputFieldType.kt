/*
 * Names four input field kinds: email, password, number and text.
 */
package com.dratavo.signnownew.view

enum class InputFieldType {
    EMAIL, PASSWORD, NUMBER, TEXT
}
