package com.dratavo.signnownew.utils.managers

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A back stack of tagged fragments in one container: the top one is shown, the others are kept
 * hidden so they come back with their state.
 */
class CustomFragmentNavigationManager(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int
) {

    private val tags = mutableListOf<String>()

    /** Shows the fragment on top of the stack; a tag already in the stack is brought back instead. */
    fun showFragment(fragment: Fragment, tag: String) {
        val transaction = fragmentManager.beginTransaction()
        getCurrent()?.let { transaction.hide(it) }
        val existing = fragmentManager.findFragmentByTag(tag)
        if (tags.contains(tag) && existing != null) {
            tags.remove(tag)
            transaction.show(existing)
        } else {
            tags.remove(tag)
            transaction.add(containerId, fragment, tag)
        }
        tags.add(tag)
        transaction.commitAllowingStateLoss()
    }

    fun contains(tag: String): Boolean = tags.contains(tag)

    fun getCurrent(): Fragment? = tags.lastOrNull()?.let { fragmentManager.findFragmentByTag(it) }

    /** Removes the tagged fragment; if it was on top, the one below is shown. */
    fun remove(tag: String) {
        if (!tags.contains(tag)) return
        val wasCurrent = tags.last() == tag
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(tag)?.let { transaction.remove(it) }
        tags.remove(tag)
        if (wasCurrent) {
            getCurrent()?.let { transaction.show(it) }
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Goes back: drops the top fragment and shows the one below. False when there is nothing to
     * go back to (one fragment or none), so the caller handles the back press itself.
     */
    fun switchToCurrent(): Boolean {
        if (tags.size < 2) return false
        remove(tags.last())
        return true
    }
}
