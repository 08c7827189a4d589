/*
 * ViewPager2 adapter that takes its item count and its fragments by position from a TeamPages
 * instance, so tab order matches the order TeamPages built.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.members

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_details_v2.TeamPages

class TeamPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val teamPages: TeamPages
) : FragmentStateAdapter(fragmentActivity) {

    private val fragmentManager = fragmentActivity.supportFragmentManager

    /**
     * Hands back the fragment instance TeamPages created at construction rather than building a
     * new one for each call.
     */
    override fun createFragment(position: Int): Fragment {
        return teamPages.getPage(position)?.fragment
            ?: throw RuntimeException("team page by position $position not found")
    }

    override fun getItemCount(): Int = teamPages.getPageCount()
}
