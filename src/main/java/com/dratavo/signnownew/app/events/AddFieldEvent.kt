/*
 * Analytics event holding the type of the added field, possibly null.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType

data class AddFieldEvent(
    val fieldType: FieldType?
) : AnalyticsEventBase
