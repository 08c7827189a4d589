/*
 * Pairs an optional field with a flag saying whether it is shown.
 */
package com.dratavo.signnownew.screen_editor

import com.dratavo.signnownew.screen_editor.fields.Field

data class FieldConditionalState(val field: Field?, val shown: Boolean)
