package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.create_dg

import android.content.Context
import android.content.Intent

/**
 * Intent that opens the document group creation screen.
 */
fun createIntent(context: Context) = Intent(context, CreateDocumentGroupsActivityMVVM::class.java)
