package com.dratavo.signnownew.screen_upgrade

import android.content.Context
import android.content.Intent

/** [openUpgradeScreen] for callers that pass the context. */
fun openUpgradeScreen(context: Context): Intent = context.openUpgradeScreen()
