/*
 * Builds a sliding tutorial on top of TutorialSupportFragment and reports through a
 * BehaviorSubject whether the current page is the last one. Subclasses supply the page count, the
 * page provider and, optionally, looping, and buildTutorial turns these into TutorialOptions with
 * fixed indicator styling. onViewCreated registers the fragment as its own page-change listener
 * and emits false, so subscribers get a value before any swipe. After that, onPageChanged emits
 * true or false for each page. Views are looked up by id through a lazy cache that onDestroyView
 * clears, so views from a destroyed layout are not handed back.
 */
package com.dratavo.signnownew.view.dialog

import android.os.Bundle
import android.view.View
import app.resources.ResourceIds
import com.cleveroad.slidingtutorial.IndicatorOptions
import com.cleveroad.slidingtutorial.OnTutorialPageChangeListener
import com.cleveroad.slidingtutorial.TutorialOptions
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider
import com.cleveroad.slidingtutorial.TutorialSupportFragment
import com.dratavo.signnownew.onboarding.decoration.CircleIndicatorDrawer
import com.dratavo.signnownew.onboarding.decoration.SlowSwipeViewPager
import com.signnow.android.appliance.R
import io.reactivex.subjects.BehaviorSubject

/**
 * Base fragment for tutorials, based on lib SlidingTutorial
 */
abstract class BaseTutorialFragment : TutorialSupportFragment(), OnTutorialPageChangeListener {

    /**
     * Maps view ids to views found in the current layout; findCachedView creates it on first use,
     * and onDestroyView empties it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * A BehaviorSubject replays its latest value, so a subscriber added after a page change still
     * learns whether the last page is showing.
     */
    private val lastPageSubject = BehaviorSubject.create<Boolean>()

    protected override fun provideTutorialOptions(): TutorialOptions {
        return buildTutorial()
    }

    private fun buildTutorial(): TutorialOptions {
        return TutorialSupportFragment.newTutorialOptionsBuilder(context!!).run {
            setUseAutoRemoveTutorialFragment(false)
            setUseInfiniteScroll(isLooping())
            setPagesCount(getPageCount())
            setTutorialPageProvider(getTutorialPages())
            setIndicatorOptions(
                IndicatorOptions.newBuilder(context!!).run {
                    setElementSizeRes(R.dimen.onboarding_indicator_size)
                    setElementSpacingRes(R.dimen.onboarding_indicator_spacing)
                    setElementColorRes(R.color.light_blue)
                    setRenderer(CircleIndicatorDrawer())
                    setSelectedElementColorRes(R.color.main_blue)
                    build()
                }
            )
            build()
        }
    }

    fun getLastPageSubject(): BehaviorSubject<Boolean> = lastPageSubject

    protected open fun isLooping(): Boolean = false

    fun moveToNextPage() {
        (findCachedView(ResourceIds.view_pager_welcome_tutorial) as SlowSwipeViewPager?)?.run {
            setCurrentItem(currentItem + 1, true)
        }
    }

    override fun onPageChanged(position: Int) {
        // Turns the position into a 1-based page number. With looping, the position is first
        // reduced modulo the page count: position 7 with 3 pages gives 7 % 3 + 1 = 2, so only
        // positions with remainder count - 1 count as the last page.
        val index = (if (isLooping()) position % getPageCount() else position) + 1
        lastPageSubject.onNext(index == getPageCount())
    }

    abstract fun getTutorialPages(): TutorialPageOptionsProvider

    override fun onViewCreated(viewParam: View, savedInstanceState: Bundle?) {
        super.onViewCreated(viewParam, savedInstanceState)
        addOnTutorialPageChangeListener(this)
        lastPageSubject.onNext(false)
    }

    /**
     * layout id for whole view
     */
    protected override fun getLayoutResId(): Int {
        return R.layout.view_pager_paralax
    }

    /**
     * view pager id which will be on xml for current view from layout from [getLayoutResId]
     */
    protected override fun getViewPagerResId(): Int {
        return R.id.view_pager_welcome_tutorial
    }

    abstract fun getPageCount(): Int

    /**
     * indicator id which will be on xml for current view from layout from [getLayoutResId]
     */
    protected override fun getIndicatorResId(): Int {
        return R.id.indicator_welcome_tutorial
    }

    open fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(id)
        if (view == null) {
            // When there is no root view or the id is absent, null is returned and nothing is
            // cached, so a later call looks the id up again.
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache?.put(id, view)
        }
        return view
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
