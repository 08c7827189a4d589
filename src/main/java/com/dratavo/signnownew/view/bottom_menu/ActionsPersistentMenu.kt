package com.dratavo.signnownew.view.bottom_menu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.dratavo.signnownew.actions.ActionItem
import com.signnow.android.appliance.R

/**
 * Bar shown at the bottom of a folder while items are multi-selected: action buttons at the start
 * and at the end, and a text (e.g. the selected count) in the middle. An action that is an
 * [ActionItem] shows its type's icon and title and its enabled state.
 */
class ActionsPersistentMenu @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val startActions: LinearLayout
    private val endActions: LinearLayout
    private val middleText: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_actions_persistent_menu, this)
        startActions = findViewById(R.id.ll_persistent_menu_start_actions)!!
        endActions = findViewById(R.id.ll_persistent_menu_end_actions)!!
        middleText = findViewById(R.id.tv_persistent_menu_middle_text)!!
    }

    fun <T> setActions(start: List<T>, end: List<T>, onActionClick: (T) -> Unit) {
        fill(startActions, start, onActionClick)
        fill(endActions, end, onActionClick)
    }

    fun setMiddleText(text: String) {
        middleText.text = text
    }

    private fun <T> fill(container: LinearLayout, actions: List<T>, onActionClick: (T) -> Unit) {
        container.removeAllViews()
        actions.forEach { action ->
            container.addView(ImageButton(context).apply {
                (action as? ActionItem)?.let {
                    setImageResource(it.action.iconRes)
                    contentDescription = context.getString(it.action.titleRes)
                    isEnabled = it.isEnabled
                }
                setBackgroundResource(0)
                setOnClickListener { onActionClick(action) }
            })
        }
    }
}
