/*
 * Shows a list of string options in a dialog, passes the one the user picks to
 * onItemClickedCallback, then dismisses. The options and a flag allowing a custom answer travel in
 * the arguments bundle that newInstance builds, and onCreate reads them back. When the flag is
 * set, the other button is made visible. Tapping it starts TextToolActivity for a result, and a
 * non-empty "extra_text" returned with RESULT_OK goes through the same callback as a listed
 * option. The callback is a plain property kept outside the arguments, so on a recreated dialog it
 * is null until set again.
 */
package com.dratavo.signnownew.view.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.resources.ResourceIds
import com.dratavo.signnownew.screen_editor.activity.TextToolActivity
import com.dratavo.signnownew.utils.helpers.show2
import com.signnow.android.appliance.R

class DropdownOptionsDialog : DialogFragment() {

    companion object {
        private const val listOptionsKey = "LIST_OPTIONS"
        private const val customKey = "CUSTOM"
        private const val requestCode = 234
        fun getRequestCode() = requestCode
        fun getCustomKey() = customKey
        fun getListOptionsKey() = listOptionsKey
        /**
         * A null custom flag is stored as false.
         */
        fun newInstance(list: ArrayList<String>, custom: Boolean?): DropdownOptionsDialog {
            val dropdownDialog = DropdownOptionsDialog()
            val args = Bundle()
            args.putStringArrayList(getListOptionsKey(), list)
            args.putBoolean(getCustomKey(), custom ?: false)
            dropdownDialog.arguments = args
            return dropdownDialog
        }
    }

    var onItemClickedCallback: ((String) -> Unit)? = null

    /**
     * onCreate fills this list from the arguments. The adapter is backed by this same list, so a
     * clicked position indexes it directly.
     */
    private val listOptions = arrayListOf<String>()

    fun getListOptions() = listOptions

    lateinit var itemsAdapter: ArrayAdapter<String>

    private var customAnswer = false

    private var viewCache: HashMap<Int, View?>? = null


    init {
        setStyle(STYLE_NORMAL, R.style.DropDownDialog)
    }

    fun handleCustomAnswer(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        data?.run {
            extras?.run {
                // A missing or empty text leaves the dialog open and calls nothing.
                val question = getString("extra_text", "")
                if (!question.isNullOrEmpty()) {
                    onItemClickedCallback?.invoke(question)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Results with any other request code are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = if (requestCode == getRequestCode()) handleCustomAnswer(resultCode, data) else Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            customAnswer = getBoolean(getCustomKey(), false)
            // Falls back to an empty list when the arguments hold no list under the key, so the
            // dialog shows no options instead of failing.
            listOptions.addAll(getListOptionsKey().takeIf { getStringArrayList(it) != null }
                    ?.let {
                        getStringArrayList(it)
                    } ?: listOf())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setTitle(getString(R.string.please_choose))
        return inflater.inflate(R.layout.dialog_dropdown_options, container, true)
    }


    override fun onViewCreated(viewParam: View, savedInstanceState: Bundle?) {
        super.onViewCreated(viewParam, savedInstanceState)
        itemsAdapter = ArrayAdapter(context!!, android.R.layout.simple_list_item_1, listOptions)
        (findCachedView(ResourceIds.lv_options) as ListView).apply {
            adapter = itemsAdapter
            onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    onItemClickedCallback?.invoke(getListOptions()[position])
                    dismissAllowingStateLoss()
                }

            }
        }
        // Only this step makes the other button visible, and only when custom answers are allowed.
        // Its click listener below is attached in either case.
        if (customAnswer) {
            (findCachedView(ResourceIds.btn_other) as TextView).show2()
        }
        (findCachedView(ResourceIds.btn_other) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivityForResult(Intent(context, TextToolActivity::class.java), getRequestCode())
            }
        })
        (findCachedView(ResourceIds.btn_close) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismissAllowingStateLoss()
            }
        })
    }

    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache?.get(id)
        if (view == null) {
            // When there is no root view or the id is absent, null is returned without caching.
            // The casts in onViewCreated then receive null.
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache?.put(id, view)
        }
        return view
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps the cache from returning views of the old layout when the view is
        // created again.
        clearViewCache()
    }
}
