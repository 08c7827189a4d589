/*
 * A marker type for the trash-bin screen that adds nothing to DocumentsView.
 */
package com.dratavo.signnownew.screen_trash_bin

import com.dratavo.signnownew.screen_main.documents.DocumentsView

interface TrashBinView : DocumentsView
