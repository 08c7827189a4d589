package com.dratavo.signnownew.mvp

/** BaseView.AlertDialogBuilder under the name some screens import. */
val AlertDialogBuilder = BaseView.AlertDialogBuilder
