package com.dratavo.signnownew.screen_main.fragment.documet_groups.invite.select_action

import com.dratavo.signnownew.network.body.DocumentForSingleGroup
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionAdapterActionItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionAdapterDocumentNameItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.ActionDTO
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.BaseActionAdapterItem
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.StepAction
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Select-actions screen (MVP): lists, per document of the group, its roles and a view-only action,
 * and turns the selected ones into the step's actions.
 */
class SelectActionPresenter : BasePresenter<SelectActionView>() {
    private var actionDto: ActionDTO? = null

    /** Attaches [view] and shows the actions of the current DTO. */
    fun processAndShowData(view: SelectActionView) {
        attachView(view)
        showActions()
    }

    fun setActionDto(dto: ActionDTO?) {
        actionDto = dto
        showActions()
    }

    private fun showActions() {
        val listToShow = mutableListOf<BaseActionAdapterItem>()
        actionDto?.invites?.group?.documents?.forEach { doc ->
            val docName = doc.documentName ?: ""
            val docId = doc.id ?: "-1"
            listToShow.add(ActionAdapterDocumentNameItem(docName))
            doc.roles?.forEach { roleName ->
                if (roleName != null)
                    listToShow.add(
                        ActionAdapterActionItem(roleName, lastStepNumberThatContainsAction(doc, roleName), false, docName, docId)
                    )
            }
            val viewOnly = ResourceUtils.getString(R.string.view_only)
            listToShow.add(ActionAdapterActionItem(viewOnly, lastStepNumberThatContainsAction(doc, viewOnly), true, docName, docId))
        }
        view?.showActionsList(listToShow.toList())
    }

    // The highest step already holding this action of this document, or -1.
    private fun lastStepNumberThatContainsAction(doc: DocumentForSingleGroup, actionName: String): Int = actionDto
        ?.stepActions
        ?.filter { it.docId == doc.id && it.actionName == actionName }
        ?.maxByOrNull { it.stepNumber }
        ?.stepNumber ?: -1

    /** The DTO with the selected actions put into its step. */
    fun buildActionDto(selectedItems: List<ActionAdapterActionItem>): ActionDTO {
        val dto = actionDto
        val stepActions = selectedItems.map {
            if (dto != null) StepAction(it.docId, it.docName, it.actionName, null, dto.stepNumber)
            else StepAction("-1", "", "", null, -1)
        }
        return dto?.copy(stepActions = stepActions) ?: ActionDTO(-1, listOf(), null)
    }
}
