/*
 * Builds a single container in code and places OptionsFragment in it once.
 */
package com.dratavo.signnownew.screen_options

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dratavo.signnownew.screen_options.fragment.OptionsFragment
import com.signnow.android.appliance.R

/** The options: the main page, from which OptionsFragment opens the others in the same container. */
class OptionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id lets fragment transactions target a view that was built without a layout.
        setContentView(FrameLayout(this).apply { id = R.id.options_fragment_container })
        setTitle(R.string.activity_title__options)
        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.options_fragment_container, OptionsFragment.newInstance())
                .commit()
        }
    }
}
