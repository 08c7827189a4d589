/*
 * Holds the x and y float coordinates of a clicked point.
 */
package com.dratavo.signnownew.screen_editor

data class ClickedPoint(val x: Float, val y: Float)
