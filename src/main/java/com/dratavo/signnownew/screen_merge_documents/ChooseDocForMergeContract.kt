/*
 * Declares the merge picker's view contract, adding nothing to ChooseDocumentsView.
 */
package com.dratavo.signnownew.screen_merge_documents

import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.ChooseDocumentsView

interface ChooseDocForMergeContract : ChooseDocumentsView
{
}
