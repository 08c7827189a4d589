/*
 * Analytics event carrying the field-insert action picked in the tool dialog.
 */
package com.dratavo.signnownew.app.events

import com.dratavo.signnownew.app.stats.base.AnalyticsEventBase
import com.dratavo.signnownew.view.dialog.FieldInsertView.InsertAction

data class AddToolEvent(val toolAction: InsertAction) : AnalyticsEventBase
