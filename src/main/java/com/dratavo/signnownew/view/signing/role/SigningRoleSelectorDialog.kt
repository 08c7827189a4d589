/*
 * Shows a bottom dialog that lists roles in a RecyclerView and passes the user's pick to the
 * hosting invite-signers activity. The caller fills the list through one of the two setData
 * overloads, and that choice also sets what a pick does. If no current role was given, the pick
 * moves that role to the stored step. Otherwise the pick swaps colors between the picked role and
 * the current one. Both a pick and a dismissal send an analytics event.
 */
package com.dratavo.signnownew.view.signing.role

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.DismissEvent
import com.dratavo.signnownew.app.events.InviteRoleChangedEvent
import com.dratavo.signnownew.screen_invite_signers.experiment.mvvm.NewInviteSignersActivity
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.utils.RoleColorProvider
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.view.decoration.DividerItemDecoration
import com.dratavo.signnownew.view.dialog.BaseBottomDialog
import com.signnow.android.appliance.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_signing_role_selector.*

class SigningRoleSelectorDialog : BaseBottomDialog() {

    private var stepNumber = 0
    private var selectedRole: RoleItem? = null

    // The dialog is dismissed first, then the event is sent. A null selectedRole means the step
    // overload of setData was used, so the role goes to stepNumber. Otherwise the new role and the
    // current role go to updateRolesColor. If the host is not NewInviteSignersActivity, only the
    // dismiss and the event happen.
    private val onRoleSelectedEvent: (RoleItem) -> Unit? = { role ->
        dialog?.dismiss()
        Analytics.sendEvent(InviteRoleChangedEvent())
        if (selectedRole == null) {
            (activity as? NewInviteSignersActivity)?.moveRoleToStep(role, stepNumber)
        } else {
            (activity as? NewInviteSignersActivity)?.updateRolesColor(role, selectedRole!!)
        }
    }

    // The adapter is built with the dialog itself, so setData can fill it before any view exists.
    private val adapter = SigningRoleSelectorAdapter(
        onRoleSelectedEvent
    )

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        Analytics.sendEvent(DismissEvent())
    }

    // Each read builds a new RecyclerView bound to the same adapter. It yields null while there is
    // no context.
    override val contentView: View?
        get() = context?.let { createRecyclerView(it) }

    // Sets only the step. selectedRole keeps its earlier value, which is null unless the other
    // overload has already run.
    fun setData(data: List<RoleItem>, stepNumber: Int) {
        this.stepNumber = stepNumber
        adapter.updateData(data)
    }

    // A non-null role here switches the selection handler to recoloring, and the adapter marks
    // that row as current.
    fun setData(data: List<RoleItem>, role: RoleItem) {
        selectedRole = role
        adapter.updateData(data, role)
    }

    private fun createRecyclerView(context: Context): RecyclerView {
        val recyclerView = RecyclerView(context)
        recyclerView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val manager = LinearLayoutManager(context)
        // Items are laid out from the bottom up, so item 0 sits at the bottom of the list.
        manager.reverseLayout = true
        recyclerView.layoutManager = manager
        recyclerView.itemAnimator = DefaultItemAnimator()
        val margin = recyclerView.resources.getDimensionPixelOffset(R.dimen.view_padding_24dp)
        recyclerView.addItemDecoration(DividerItemDecoration(context, margin))
        recyclerView.adapter = adapter
        return recyclerView
    }

    class SigningRoleSelectorAdapter(
        private val onItemSelected: (RoleItem) -> Unit?
    ) : RecyclerView.Adapter<SigningRoleSelectorAdapter.SigningRoleSelectorHolder>() {

        private var selectedRole: RoleItem? = null
        private var items = listOf<RoleItem>()

        override fun onBindViewHolder(holder: SigningRoleSelectorHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount() = items.size

        /**
         * Each holder keeps the selectedRole the adapter holds at the moment the holder is
         * created.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SigningRoleSelectorHolder {
            return SigningRoleSelectorHolder(
                    parent.inflateLayout(R.layout.item_signing_role_selector),
                    selectedRole,
                    onItemSelected
            )
        }

        /**
         * The default null leaves no row marked as current. notifyDataSetChanged rebinds every
         * row.
         */
        fun updateData(data: List<RoleItem>, selectedRole: RoleItem? = null) {
            this.selectedRole = selectedRole
            this.items = data
            notifyDataSetChanged()
        }

        class SigningRoleSelectorHolder(
            override val containerView: View,
            private val selectedRole: RoleItem? = null,
            private val onItemSelected: (RoleItem) -> Unit?
        ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

            /**
             * Holders are recycled, so enabled and alpha are reset on every bind; a row dimmed as
             * current would otherwise stay dimmed. Setting the click listener also makes the view
             * clickable again.
             */
            fun bind(item: RoleItem): Any? {
                containerView.setOnClickListener { onItemSelected(item) }
                containerView.isEnabled = true
                containerView.alpha = 1f

                // The tint comes from the role's roleIndex, and SRC_IN keeps the icon's shape.
                iv_signing_role_selector?.setColorFilter(
                        ContextCompat.getColor(containerView.context, RoleColorProvider.getRoleColor(item.roleIndex)),
                        PorterDuff.Mode.SRC_IN)

                val roleName = item.role.name

                // Rows are matched with RoleItem equality. The result is the container view or the
                // value of let, and onBindViewHolder ignores it.
                return if (item == selectedRole) {
                    // For a name "Signer 1" (length 8), the span runs from 8 to the end of the
                    // string, so only the space and the suffix get the small text style.
                    val fullString = roleName + " " + containerView.context.getString(R.string.invite_signers_current_role)
                    val roleNameBold = SpannableString(fullString)
                    val textAppearanceSpan = TextAppearanceSpan(containerView.context, android.R.style.TextAppearance_Small)
                    roleNameBold.setSpan(textAppearanceSpan, roleName.length, fullString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv_signing_role_selector?.text = roleNameBold
                    // The role already held is listed but cannot be picked again
                    containerView.isClickable = false
                    containerView.isEnabled = false
                    containerView.alpha = 0.5f
                    containerView
                } else {
                    tv_signing_role_selector?.let { it.text = roleName }
                }
            }
        }
    }
}
