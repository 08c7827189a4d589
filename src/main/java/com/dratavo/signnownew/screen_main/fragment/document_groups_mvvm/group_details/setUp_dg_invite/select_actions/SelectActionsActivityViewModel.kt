/*
 * Builds the flat list for an action-selection screen from an ActionDTO and publishes it through
 * LiveData, then maps the user's picks back into an ActionDTO. processAndShowData walks the DTO's
 * group documents and calls lastStepNumberThatContainsAction to look up earlier steps in the DTO's
 * stepActions. processSelectedItems is independent of the published list and works only from the
 * DTO and the items passed in.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.group_details.setUp_dg_invite.select_actions

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.network.body.DocumentForSingleGroup
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionDTO
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionAdapterActionItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.BaseActionAdapterItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionAdapterDocumentNameItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAction
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R

class SelectActionsActivityViewModel: BaseViewModel() {

    /**
     * Each processAndShowData call replaces the whole list; it is assigned through value, which
     * LiveData allows only on the main thread.
     */
    val listActionsToShowLiveData = MutableLiveData<List<BaseActionAdapterItem>>()

    /**
     * Mapping documents in group to a flat list: a name item per document, then its role actions and a view-only action.
     * Each action carries the last step number that already contains it, or -1.
     */
    fun processAndShowData(dto: ActionDTO?){
        val listToShow = mutableListOf<BaseActionAdapterItem>()
        dto?.invites?.group?.documents?.forEach {
            // A missing name becomes an empty string and a missing id becomes "-1", so every
            // document still yields items.
            val docName = it.documentName ?: ""
            val docId = it.id ?: "-1"
            listToShow.add( ActionAdapterDocumentNameItem(documentName = docName) )

            it.roles?.forEach {roleName->
                if(roleName != null)
                    listToShow.add(
                        ActionAdapterActionItem(
                            actionName = roleName,
                            stepNumber = lastStepNumberThatContainsAction(dto, it, roleName),
                            isViewOnlyAction = false,
                            docName = docName,
                            docId = docId
                        )
                    )
            }
            val viewOnlyAction = ActionAdapterActionItem(
                actionName = ResourceUtils.getString(R.string.view_only),
                stepNumber = lastStepNumberThatContainsAction(dto, it, ResourceUtils.getString(R.string.view_only)),
                isViewOnlyAction = true,
                docName = docName,
                docId = docId
            )
            listToShow.add(viewOnlyAction)
        }

        listActionsToShowLiveData.value = listToShow.toList()
    }

    /**
     * Keeps step actions whose docId and actionName both match, then takes the highest stepNumber.
     * For example, matches at steps 0 and 2 give 2. A null dto, null stepActions or no match gives
     * -1.
     */
    private fun lastStepNumberThatContainsAction(dto: ActionDTO?, doc: DocumentForSingleGroup, actionName: String): Int = dto
        ?.stepActions
        ?.asSequence()
        ?.filter { it.docId == doc.id }
        ?.filter { it.actionName == actionName }
        ?.maxByOrNull { it.stepNumber }
        ?.stepNumber?: -1

    /**
     * Processing selected items and mapping it to DTO
     */
    fun processSelectedItems(dto: ActionDTO?, selectedItems: List<ActionAdapterActionItem>): ActionDTO{
        val stepActions =
            selectedItems.map {inner->
                if(dto != null)
                    StepAction(inner.docId, inner.docName, actionName = inner.actionName, email = null, stepNumber = dto.stepNumber)
                else
                    StepAction("-1", "", "", null, -1)
            }
        // copy replaces stepActions entirely with the selections, so step actions already in the
        // dto are not kept; a null dto yields ActionDTO(-1, empty list, null).
        return dto?.copy(stepActions = stepActions) ?: ActionDTO(-1, listOf(), null)
    }
}
