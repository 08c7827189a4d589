/*
 * Extension that builds an explicit intent launching the help screen.
 */
package com.dratavo.signnownew.screen_help

import android.content.Context
import android.content.Intent

fun Context.createHelpIntent(): Intent
        = Intent(this, HelpActivity::class.java)
