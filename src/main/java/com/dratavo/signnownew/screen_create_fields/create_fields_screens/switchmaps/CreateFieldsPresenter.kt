/*
 * Backs the field-creation screen: it loads the document's roles from local storage on a
 * background thread and hands them to the view on the main thread. When none are stored, it saves
 * two default signers and shows those instead. Role edits are converted and written straight
 * through. New field names come from the editor session's field storage: it takes the largest
 * numeric suffix among matching fields and adds one.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps

import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.diff.RolesAdapter.RoleItemCreateField
import com.dratavo.signnownew.screen_editor.DocumentEditorSession
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.settingfield.SettingFieldManager
import com.dratavo.signnownew.utils.helpers.isNumeric
import org.koin.core.qualifier.named
import signnow.base.sn_base.mvp.BasePresenter

class CreateFieldsPresenter(
    documentId: String
) : BasePresenter<CreateFieldsView>() {

   /**
    * Resolved from the root Koin scope on first use. NONE mode skips synchronisation, so first
    * access is expected from a single thread.
    */
   private val settingFieldManager: SettingFieldManager by lazy(LazyThreadSafetyMode.NONE) {
        getKoin()._scopeRegistry.rootScope.get<SettingFieldManager>(SettingFieldManager::class, null, null)
    }

    private val fieldProvider: DocumentEditorSession by lazy(LazyThreadSafetyMode.NONE) {
        // The scope is keyed by the document id and created only if absent, so all code using the
        // same id shares one session.
        val scope = getKoin().getOrCreateScope(documentId, named("EDITOR_SCOPE_NAME"))
        scope.get<DocumentEditorSession>(DocumentEditorSession::class, null, null)
    }

    private object FieldIndexParser {
        /**
         * Reads the text after the first underscore, so "Text_7" gives 7. A null name gives 0, and
         * so does a suffix that isNumeric rejects. A name with no underscore has the whole name
         * tested, which usually gives 0 as well.
         */
        fun parseIndex(field: Field) = field.name?.substringAfter("_")?.let {
            it.takeIf(String::isNumeric)?.toInt()
        } ?: 0
    }

    // List of users that are displayed when we fetching an empty list from our DB
    private val defaultSignersList = listOf(
        RoleItemCreateField(
            name = "Signer 1",
            id = "roleId1",
            isSelected = true
        ),
        RoleItemCreateField(
            name = "Signer 2",
            id = "roleId2"
        )
    )

    fun fetchRoles(documentId: String) {
        addDisposable {
            settingFieldManager
                .getRolesLocal(documentId)
                .map { RoleConverter.toRoleItems(it) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // An empty result means nothing is stored yet for this document. The
                        // defaults are saved so that the next fetch finds them.
                        if (it.isEmpty()) {
                            saveAndShowDefaultRoles(documentId)
                        } else {
                            getView()?.showRoles(it)
                        }
                    },
                    { e -> e.printStackTrace() }
                )
        }
    }

    private fun saveAndShowDefaultRoles(documentId: String) {
        settingFieldManager.insertRoles(
            RoleConverter.toRoleLocals(defaultSignersList, documentId)
        )
        // Shows the shared default list, whose first entry is marked selected. Roles read back
        // from storage lose that flag.
        getView()?.showRoles(defaultSignersList)
    }

    fun insertRole(newRole: RoleItemCreateField, documentId: String) {
        settingFieldManager.insertRoles(listOf(RoleConverter.toRoleLocal(newRole, documentId)))
    }

    fun updateRole(role: RoleItemCreateField, documentId: String) {
        settingFieldManager.updateRole(RoleConverter.toRoleLocal(role, documentId))
    }

    companion object {
        private val typeLabels = mapOf<FieldType, String>(
            FieldType.INITIALS to "Initials",
            FieldType.RADIOGROUP to "Radio",
            FieldType.CHECKBOX to "Checkbox",
            FieldType.TEXT to "Text",
            FieldType.SIGNATURE to "Signature",
            FieldType.ENUMERATION to "Dropdown",
            FieldType.ATTACHMENT to "Attachment",
            FieldType.CALCULATED_FIELD to "Calculated"
        )
    }

    fun generateUniqueName(type: FieldType): String {
        // Example: Text fields named Text_2 and Text_5 give a maximum of 5 and the name Text_6. An
        // empty or missing list gives Text_1.
        val maxUniqueIndex = fieldProvider.getFieldStorage().getListForField(type).orEmpty().asSequence()
            .filter { type == FieldType.CALCULATED_FIELD && it.isCalculated || type != FieldType.CALCULATED_FIELD }
            .filter { type != FieldType.TEXT || !it.isCalculated }
            .filter { type != FieldType.SIGNATURE || it.type == FieldType.SIGNATURE }
            .filter { type != FieldType.INITIALS || it.type == FieldType.INITIALS }
            .map(FieldIndexParser::parseIndex).maxOrNull() ?: 0
        return "${typeLabels[type]}_${maxUniqueIndex + 1}"
    }

    /**
     * Returns null when the storage has no list for the type or no field has exactly that name.
     */
    fun findField(uniqueName: String, mode: FieldType) =
        fieldProvider.getFieldStorage().getListForField(mode)?.firstOrNull { it.name == uniqueName }

}
