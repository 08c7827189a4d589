package com.dratavo.signnownew.screen_editor.tools

import android.graphics.Bitmap

/**
 * This holds one bitmap for the whole file, shared by every instance rather than kept per tool.
 */
private var cachedBitmap: Bitmap? = null
