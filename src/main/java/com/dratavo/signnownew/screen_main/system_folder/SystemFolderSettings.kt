package com.dratavo.signnownew.screen_main.system_folder

/**
 * Configuration settings for system folders
 */
data class SystemFolderSettings(
    val showBanner: Boolean = false,
    val showFabAdd: Boolean = true,
    val showDemoGuide: Boolean = false,
    val showHorizontalLoading: Boolean = true,
    val isSearchMode: Boolean = false,
    /** Whether the screen offers templates' actions; off in team templates. */
    val useTemplates: Boolean = true,
    /** Whether items can be selected several at a time; off in the team pages. */
    val multiSelectAvailable: Boolean = true,
    /** Whether items offer the more-actions menu; off in the team pages. */
    val moreActionAvailable: Boolean = true,
) {
    /**
     * The banner stays hidden in search mode even when showBanner is true.
     */
    val isBannerVisible: Boolean
        get() = showBanner && !isSearchMode
}
