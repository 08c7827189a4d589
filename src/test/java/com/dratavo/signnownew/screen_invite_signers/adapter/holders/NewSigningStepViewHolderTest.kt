/*
 * Checks in a Robolectric test how NewSigningStepViewHolder presents a later signing step. It
 * inflates the real item_signing_step layout and binds SigningStepItem(2, removable = true). It
 * then reads the title and action views back from the inflated view, so the assertions cover what
 * bind writes into the layout. Clicking the action must hand the very same item to the remove
 * callback passed to the constructor.
 */
package com.dratavo.signnownew.screen_invite_signers.adapter.holders

import android.app.Application
import android.view.LayoutInflater
import android.widget.TextView
import com.dratavo.signnownew.screen_invite_signers.updated.adapters.InviteSignersOnContentItemClickListener
import com.dratavo.signnownew.screen_invite_signers.updated.items.SigningStepItem
import com.signnow.android.appliance.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewSigningStepViewHolderTest {

    @Test
    fun laterStepIsTitledByNumberAndRemovable() {
        val context = RuntimeEnvironment.getApplication()
        val view = LayoutInflater.from(context).inflate(R.layout.item_signing_step, null)
        // A dynamic proxy implements the click listener and returns null from every call, so it
        // only fills the constructor argument.
        val listener = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(InviteSignersOnContentItemClickListener::class.java)) { _, _, _ -> null }
            as InviteSignersOnContentItemClickListener
        var removed: SigningStepItem? = null
        val item = SigningStepItem(2, removable = true)

        NewSigningStepViewHolder(view, { false }, { step, _ -> removed = step }, { _, _, _ -> }, listener).bind(item)

        assertEquals("Step 2", view.findViewById<TextView>(R.id.tv_item_signing_step)!!.text.toString())
        val action = view.findViewById<TextView>(R.id.btn_item_signing_step)!!
        assertEquals("Delete", action.text.toString())
        action.performClick()
        // assertSame checks identity, so a copy of the item handed to the callback would fail.
        assertSame(item, removed)
    }
}
