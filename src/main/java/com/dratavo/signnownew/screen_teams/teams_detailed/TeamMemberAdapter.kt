/*
 * Binds each team member to an item_team_member_list row in a list view. The row shows the
 * member's first email, shows a documents arrow when the member's documents can be viewed, and
 * shows a status line built from the member's role and status.
 */
package com.dratavo.signnownew.screen_teams.teams_detailed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes
import com.dratavo.signnownew.data.entity.TeamLocal
import com.dratavo.signnownew.network.response.MemberItem
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.item_team_member_list.view.*

class TeamMemberAdapter(context: Context, @LayoutRes resource: Int) :
    ArrayAdapter<MemberItem>(context, resource) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The item is forced non-null, so positions are assumed to fall within the adapter's own
        // item count.
        val item = getItem(position)!!
        val view = convertView
            ?: LayoutInflater.from(context).inflate(R.layout.item_team_member_list, parent, false)

        // Both branches set the arrow, so a recycled row never keeps the previous member's
        // visibility.
        if (item.canViewMemberDocuments)
            view.member_docs_arrow.show()
        else
            view.member_docs_arrow.hide()

        // With no emails the name field is cleared, so a recycled row does not keep the earlier
        // member's email.
        if (item.emails.isNotEmpty()) {
            view.team_member.text = item.emails[0]
        } else {
            view.team_member.text = ""
        }
        // The admin role comes first, so an admin row reads "primary admin" whatever its status;
        // other rows show a pending status if there is one, else their role.
        if (item.role == TeamLocal.TeamRoles.ADMIN.roleName) {
            view.member_status.text = "primary admin"
        } else {
            if (item.status == TeamLocal.TeamRoles.PENDING.roleName)
                view.member_status.text = item.status
            else
                view.member_status.text = item.role
        }
        return view
    }
}
