/*
 * Shows a help dialog whose slide carousel, headline and tab strip are chosen by a mode number and
 * an optional role name passed in the fragment arguments. newInstance stores both in a Bundle and
 * onCreate reads them back. onViewCreated then has one of three content builders fill the image
 * adapter and slideDescriptions before it attaches the adapter to the cycling pager. As the pager
 * moves, its transform listener uses the current real item to index both the description list and
 * the tabs, so each builder must add equal numbers of images, descriptions and tabs.
 */
package com.dratavo.signnownew.screen_editor.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager
import com.gigamole.infinitecycleviewpager.OnInfiniteCyclePageTransformListener
import com.google.android.material.tabs.TabLayout
import com.dratavo.signnownew.utils.helpers.hide
import com.signnow.android.appliance.R

class HelpSignDialog : DialogFragment() {
    var roleName: String? = null
    /**
     * Stays null when the fragment has no arguments, and onViewCreated treats that like mode 1.
     */
    var mode: Int? = -1
    var viewPagerAdapter: ViewPagerImageAdapter? = null
    /**
     * Filled in the same order as the slide images; the listener reads the entry at realItem, so
     * its size must match the image count.
     */
    private val slideDescriptions = ArrayList<String>()

    companion object {

        // The keys must match those read in onCreate. Mode 2 selects createFieldContent, 3 selects
        // archiveHelpContent, and any other value selects signerContent.
        fun newInstance(roleName: String?, mode: Int): HelpSignDialog =
            HelpSignDialog().apply {
                arguments = Bundle().apply {
                    putString("ROLE_NAME", roleName)
                    putInt("MODE_KEY", mode)
                }
            }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle returns the default for an explicit null as well, so a null roleName from
        // newInstance arrives as an empty string; it stays null only when arguments are missing.
        roleName = arguments?.getString("ROLE_NAME", "")
        mode = arguments?.getInt("MODE_KEY", -1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // inflating the xml.
        return inflater.inflate(R.layout.dialog_help_sign, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPagerAdapter = ViewPagerImageAdapter(context)

        // Runs before the adapter is attached, so the pager sees the final slide count when it
        // first reads the adapter; setSlideImages does not notify observers.
        when (mode) {
            1 -> {
                signerContent()
            }
            2 -> {
                createFieldContent()
            }
            3 -> {
                archiveHelpContent()
            }
            else -> {
                signerContent()
            }
        }

        view.findViewById<HorizontalInfiniteCycleViewPager>(R.id.viewPager_help).adapter =
            viewPagerAdapter

        view.findViewById<Button>(R.id.b_ready).setOnClickListener {
            // cancel also fires any cancel listener set on the dialog before dismissing it.
            dialog?.cancel()
        }

        view.findViewById<HorizontalInfiniteCycleViewPager>(R.id.viewPager_help)?.apply {
            // keeps the description text and the tab indicator in sync with the shown slide
            setOnInfiniteCyclePageTransformListener(object : OnInfiniteCyclePageTransformListener {
                override fun onPreTransform(page: View?, position: Float) {
                    // Runs on every page transform and re-reads the pager each time; realItem is
                    // an index into the adapter's images, for example 0 to 3 in mode 2, so it must
                    // stay inside slideDescriptions and the tabs.
                    view.findViewById<HorizontalInfiniteCycleViewPager>(R.id.viewPager_help)?.let {
                        val realItem = it.realItem
                        view.findViewById<TextView>(R.id.tv_slide_description).apply {
                            text = slideDescriptions[realItem]
                        }

                        // Selecting a tab only moves the indicator; no tab listener here turns a
                        // tab click into a page change.
                        view.findViewById<TabLayout>(R.id.tab_layout)
                            .apply { getTabAt(realItem)?.select() }
                    }

                }

                override fun onPostTransform(page: View?, position: Float) = Unit
            })
        }
    }


    private fun signerContent() {
        // A blank or missing role name gives the generic variant: the role header views are
        // hidden, the headline becomes how_to_sign, and the _blank slides and texts are used.
        if (roleName.isNullOrBlank()) {
            view?.findViewById<TextView>(R.id.tv_role_name)?.hide()
            view?.findViewById<ImageView>(R.id.iv_icon_role)?.hide()
            view?.findViewById<TextView>(R.id.tv_description)?.hide()
            view?.findViewById<TextView>(R.id.tv_top)?.apply {
                text = getString(R.string.how_to_sign)
            }
            viewPagerAdapter?.apply {
                setSlideImages(
                    intArrayOf(
                        R.drawable.help_slide_1_blank,
                        R.drawable.help_slide_2_blank,
                        R.drawable.help_slide_3_blank
                    )
                )
            }

            slideDescriptions.add(getString(R.string.help_slide_text_1_blank))
            slideDescriptions.add(getString(R.string.help_slide_text_2_blank))
            slideDescriptions.add(getString(R.string.help_slide_text_3_blank))

        } else {
            // With a role, only the role label changes; tv_top keeps its layout text, and the icon
            // and description stay visible.
            view?.findViewById<TextView>(R.id.tv_role_name)?.apply {
                text = roleName
            }

            viewPagerAdapter?.apply {
                setSlideImages(
                    intArrayOf(
                        R.drawable.help_slide_1,
                        R.drawable.help_slide_2,
                        R.drawable.help_slide_3
                    )
                )
            }

            slideDescriptions.add(getString(R.string.help_slide_text_1))
            slideDescriptions.add(getString(R.string.help_slide_text_2))
            slideDescriptions.add(getString(R.string.help_slide_text_3))
        }

        view?.findViewById<TabLayout>(R.id.tab_layout)?.apply {
            addTab(newTab())
            addTab(newTab())
            addTab(newTab())
        }
    }

    /**
     * Adds four slides, four descriptions and four tabs, replaces the headline and hides all role
     * views.
     */
    private fun createFieldContent() {
        view?.findViewById<TextView>(R.id.tv_top)?.apply {
            text = getString(R.string.no_more_mistakes)
        }
        view?.findViewById<ImageView>(R.id.iv_icon_role)?.hide()
        view?.findViewById<TextView>(R.id.tv_role_name)?.hide()
        view?.findViewById<TextView>(R.id.tv_description)?.hide()
        viewPagerAdapter?.apply {
            setSlideImages(
                intArrayOf(
                    R.drawable.help_slide_4,
                    R.drawable.help_slide_5,
                    R.drawable.help_slide_6,
                    R.drawable.help_slide_7
                )
            )
        }

        slideDescriptions.add(getString(R.string.help_slide_text_4))
        slideDescriptions.add(getString(R.string.help_slide_text_5))
        slideDescriptions.add(getString(R.string.help_slide_text_6))
        slideDescriptions.add(getString(R.string.help_slide_text_7))

        view?.findViewById<TabLayout>(R.id.tab_layout)?.apply {
            addTab(newTab())
            addTab(newTab())
            addTab(newTab())
            addTab(newTab())
        }
    }

    /**
     * Adds two slides with matching texts and tabs; unlike the other builders it also relabels the
     * ready button, which still cancels the dialog.
     */
    private fun archiveHelpContent() {
        view?.findViewById<TextView>(R.id.tv_top)?.apply {
            text = getString(R.string.archived_documents)
        }
        view?.findViewById<ImageView>(R.id.iv_icon_role)?.hide()
        view?.findViewById<TextView>(R.id.tv_role_name)?.hide()
        view?.findViewById<TextView>(R.id.tv_description)?.hide()
        viewPagerAdapter?.apply {
            setSlideImages(
                intArrayOf(
                    R.drawable.archive,
                    R.drawable.un_archive
                )
            )
        }

        slideDescriptions.add(getString(R.string.help_slide_text_8))
        slideDescriptions.add(getString(R.string.help_slide_text_9))

        view?.findViewById<TabLayout>(R.id.tab_layout)?.apply {
            addTab(newTab())
            addTab(newTab())
        }

        view?.findViewById<Button>(R.id.b_ready)?.apply {
            setText(R.string.continue_text)
        }
    }
}
