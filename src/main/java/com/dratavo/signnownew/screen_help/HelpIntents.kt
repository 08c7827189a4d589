/*
 * Each wrapper forwards its arguments unchanged to the Context extension of the same name and
 * returns the intent that extension builds.
 */
package com.dratavo.signnownew.screen_help

import android.content.Context
import android.content.Intent

/** [createHelpIntent] and [createSingleDocumentMoveIntent] for callers that pass the context. */
fun createHelpIntent(context: Context): Intent = context.createHelpIntent()

fun createSingleDocumentMoveIntent(
    context: Context,
    documentId: String,
    folderToMoveFromId: String,
    isTemplate: Boolean
): Intent = context.createSingleDocumentMoveIntent(documentId, folderToMoveFromId, isTemplate)
