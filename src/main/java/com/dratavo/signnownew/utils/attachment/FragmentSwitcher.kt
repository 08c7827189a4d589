/*
 * Keeps an insertion-ordered map of tagged screen fragments in one container and treats the last
 * entry as the visible one. showFragment hides the current entry, then adds or shows the new
 * fragment and records it under its tag. switchToCurrent works like a back step: it drops the last
 * entry and shows the one before it. Each change runs in its own committed transaction, with the
 * onDisappeared and onAppeared callbacks firing around it.
 */
package com.dratavo.signnownew.utils.attachment

import androidx.fragment.app.FragmentManager
import com.dratavo.signnownew.screen_main.documents.BaseScreenFragment

class FragmentSwitcher(
	private val fragmentManager: FragmentManager,
	private val containerId: Int
) {

	private val fragments: LinkedHashMap<String, BaseScreenFragment> = LinkedHashMap()

	val current: BaseScreenFragment?
		get() = fragments[currentKey]

	/**
	 * keys.last() throws on an empty map, so callers check for emptiness before reading this.
	 */
	val currentKey: String
		get() = fragments.keys.last()

	fun contains(tag: String): Boolean {
		return fragments.containsKey(tag)
	}

	private fun isSingleFragment(): Boolean {
		return fragments.size == 1
	}

	private fun removeCurrent(): BaseScreenFragment? {
		return fragments.remove(currentKey)
	}

	fun remove(tag: String) {
		// The entry is removed first, so showFragment puts it back at the end of the map and it
		// becomes current again.
		fragments.remove(tag)?.let { showFragment(it, tag) }
	}

	fun switchToCurrent(): Boolean {
		if (fragments.isEmpty()) {
			return false
		}

		// The only remaining fragment is never removed, and false tells the caller that nothing
		// was popped.
		if (isSingleFragment()) {
			return false
		}

		val fragmentTransaction = fragmentManager.beginTransaction()
		removeCurrent()?.let {
			it.onDisappeared()
			fragmentTransaction.remove(it)
		}
		fragments[currentKey]?.let {
			fragmentTransaction.show(it)
			fragmentTransaction.commit()
			it.onAppeared()
		}
		return true
	}

	fun showFragment(fragment: BaseScreenFragment, tag: String) {
		val fragmentTransaction = fragmentManager.beginTransaction()
		if (fragments.isNotEmpty()) {
			fragments[currentKey]?.let {
				fragmentTransaction.hide(it)
				it.onDisappeared()
			}
		}

		if (fragment.isAdded) {
			fragmentTransaction.show(fragment)
		} else {
			fragmentTransaction.add(
				containerId,
				fragment,
				tag
			)
		}
		fragmentTransaction.commit()

		fragments[tag] = fragment
		fragment.onAppeared()
	}
}
