/*
 * A shorter name for DocumentHeaderView's nested DocumentHeaderInfo type.
 */
package com.dratavo.signnownew.view.header

import com.dratavo.signnownew.view.DocumentHeaderView

typealias DocumentHeaderInfo = DocumentHeaderView.DocumentHeaderInfo
