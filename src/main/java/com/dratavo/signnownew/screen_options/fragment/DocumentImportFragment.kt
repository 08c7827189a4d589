/*
 * Reuses the document import settings layout and binds its one switch to
 * SettingsActivityViewModel. The switch starts from the stored value and each toggle writes
 * through. The layout's own toolbar is hidden, and the page reports its title through OptionsTitle
 * instead.
 */
package com.dratavo.signnownew.screen_options.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.dratavo.signnownew.screen_options.mvvm.SettingsActivityViewModel
import com.dratavo.signnownew.view.settings.SnSwitchSettingView
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The options' document import page: black-and-white photos (as SettingsDocumentImportActivity). */
class DocumentImportFragment : Fragment(), OptionsTitle {

    /**
     * Scoped to this fragment by Koin.
     */
    private val vm: SettingsActivityViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.activity_settings_document_import, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.simple_toolbar).visibility = View.GONE
        // The checked state is read once when the view is created; after that only the switch
        // changes it.
        view.findViewById<SnSwitchSettingView>(R.id.sn_setting_black_and_white_or_colored_photo).bind(
            title = getString(R.string.options__document_import_black_white_photos),
            checked = vm.isBlackAndWhitePhotosEnabled(),
            description = getString(R.string.options__document_import_black_white_photos_description)
        ) { isChecked ->
            vm.setBlackAndWhitePhotosEnabled(isChecked)
        }
    }

    @StringRes
    override fun getOptionsTitle() = R.string.options__document_import

    companion object {
        /**
         * Takes no arguments, as the page has nothing to configure.
         */
        fun newInstance(): DocumentImportFragment {
            return DocumentImportFragment()
        }
    }
}
