package com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.diff.RolesAdapter
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.diff.RolesAdapter.RoleItemCreateField
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.settingfield.holder.CreateFieldDTO
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import java.util.UUID

/**
 * Base of the screens that create or edit one field: keeps where the field goes, its id, name
 * and role, shows the document's signer roles to choose from, and saves from the menu.
 * page is the flow mode sent back with the result; flowMode carries the page number.
 */
abstract class BaseCreationFieldActivity : BaseActivityWithLoading(), CreateFieldsView {

    var page: Int = -2
    var mode: FieldType? = null
    var fieldId: String = ""
    var documentId: String = ""
    var x: Float = 0f
    var y: Float = 0f
    var flowMode: Int = -4
    var required: Boolean = true
    var role: CreateFieldDTO? = null
    var uniqueName: String = ""

    /** Whether the field may be saved now; a screen sets its own check (setCanSave). */
    class SaveState {
        private var canSave: () -> Boolean = { true }

        fun setCanSave(check: () -> Boolean) {
            canSave = check
        }

        fun canSave(): Boolean = canSave.invoke()
    }

    val saveState = SaveState()

    private var roles: List<RoleItemCreateField> = emptyList()
    private val rolesAdapter = RolesAdapter { onRoleSelected(it) }

    private val fieldsPresenter: CreateFieldsPresenter by lazy { CreateFieldsPresenter(documentId) }

    /** The chosen role, or the selected one of the document's roles. */
    val selectedRole: CreateFieldDTO?
        get() = role ?: roles.indexOfFirst { it.isSelected }.takeIf { it >= 0 }?.let { index ->
            roles[index].let { CreateFieldDTO(index, it.name, it.id) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchArguments()
        // setUpUi reads the document id from the screen's DTO; the presenter is made for that id.
        setUpUi()
        fieldsPresenter.attachView(this)
    }

    override fun onDestroy() {
        fieldsPresenter.detachView()
        super.onDestroy()
    }

    open fun fetchArguments() = Unit

    /** Adds the role list under the screen's own views and loads the document's roles. */
    open fun setUpUi() {
        val content = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ViewGroup
        content?.addView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@BaseCreationFieldActivity)
            adapter = rolesAdapter
        })
        content?.addView(TextView(this).apply {
            id = R.id.tv_add_role
            setText(R.string.add_role)
            setOnClickListener { askForRoleName() }
        })
        fieldsPresenter.fetchRoles(documentId)
    }

    /** A role the user names is stored for the document and given to the field. */
    private fun askForRoleName() {
        val dialog = InputTextDialog.newInstance()
        dialog.setTitle(R.string.add_role)
        dialog.setPositiveCallback { name ->
            val newRole = RoleItemCreateField(name, generateId())
            fieldsPresenter.insertRole(newRole, documentId)
            role = CreateFieldDTO(roles.size, name, newRole.id)
            showRoles(roles + newRole)
        }
        KeyboardUtils.showDialog(this, dialog, "add_role")
    }

    abstract fun saveFieldSettings()

    open fun onRoleChanged() = Unit

    override fun showRoles(roles: List<RoleItemCreateField>) {
        // A role already given to the field stays selected.
        val current = role
        this.roles = if (current != null) roles.map { it.copy(isSelected = it.id == current.roleId) } else roles
        rolesAdapter.setItems(this.roles)
        onRoleChanged()
    }

    private fun onRoleSelected(item: RoleItemCreateField) {
        val index = roles.indexOfFirst { it.id == item.id }
        roles = roles.map { it.copy(isSelected = it.id == item.id) }
        role = CreateFieldDTO(index, item.name, item.id)
        onRoleChanged()
    }

    fun generateId(): String = UUID.randomUUID().toString()

    fun generateUniqueName(): String = mode?.let { fieldsPresenter.generateUniqueName(it) } ?: ""

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, android.R.string.ok)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == MENU_SAVE) {
            if (saveState.canSave()) saveFieldSettings()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val MENU_SAVE = 1
    }
}
