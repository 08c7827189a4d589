/*
 * Declares an empty marker type, which DocumentInteraction implements.
 */
package com.dratavo.signnownew.screen_main.actions

interface InteractionMarker
