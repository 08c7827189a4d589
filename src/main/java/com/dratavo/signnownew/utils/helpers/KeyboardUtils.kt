/*
 * Static helpers that screens call from Kotlin and Java: hiding and showing the soft keyboard,
 * hiding it on touches outside text fields, network and screen-size checks, fragment transactions,
 * dialogs and activity starts. Most variants with other names or argument types end in
 * hideKeyboard(context, view), showKeyboard or startActivityForResultSafely, so each group's
 * behaviour is changed in one place. The object keeps no state; each call gets its system service
 * from the Context it is given.
 */
package com.dratavo.signnownew.utils.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.signnow.android.appliance.R

/**
 * Keyboard, screen, network and fragment-transaction helpers shared by the screens.
 */
object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        // The given view comes first. Without one, the activity's focused view is used, and with
        // neither the call does nothing.
        val target = view ?: (context as? Activity)?.currentFocus ?: return
        // The service comes from the given Context, or from the view's own Context when none is
        // passed.
        val imm = (context ?: target.context).getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(target.windowToken, 0)
    }

    @JvmStatic
    fun hide(context: Context?, view: View?) = hideKeyboard(context, view)

    @JvmStatic
    fun hideKeyboard(view: View) = hideKeyboard(view.context, view)

    /**
     * With nothing focused, a new unattached View stands in, so the two-argument overload still
     * receives a view.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) = hideKeyboard(activity, activity.currentFocus ?: View(activity))

    @JvmStatic
    fun hideKeyboard(context: Context) {
        // Activities go through the focus-based overload. Other Contexts have no view to name, so
        // the keyboard is toggled off, which hides only a keyboard that was opened implicitly.
        if (context is Activity) {
            hideKeyboard(context)
        } else {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
        }
    }

    @JvmStatic
    fun hideKeyboard(fragment: DialogFragment) {
        // The dialog's focused view is tried first, then the fragment's root view; with neither,
        // nothing happens.
        val view = fragment.dialog?.currentFocus ?: fragment.view ?: return
        hideKeyboard(view.context, view)
    }

    @JvmStatic
    fun hideKeyboardAndRun(context: Context?, view: View?, action: () -> Unit) {
        hideKeyboard(context, view)
        action()
    }

    @JvmStatic
    fun showKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Forces the keyboard open without needing a focused view.
        imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    @JvmStatic
    fun showKeyboard(fragment: DialogFragment) {
        fragment.context?.let { showKeyboard(it) }
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus is requested first because showSoftInput acts on the view that has input focus.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the keyboard when the user touches outside an input field. */
    @JvmStatic
    fun setupHideOnTouch(activity: Activity) {
        activity.findViewById<View>(android.R.id.content)?.let { setupHideOnTouch(activity, it) }
    }

    private fun setupHideOnTouch(activity: Activity, view: View) {
        // Text fields get no listener, so touching one keeps the keyboard up. Every other view
        // gets one, which replaces any touch listener it already had.
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) hideKeyboard(activity, activity.currentFocus)
                // Returning false lets the touch continue to the view's own handling.
                false
            }
        }
        if (view is android.view.ViewGroup) {
            // Children are walked recursively, so only views present at call time are covered.
            for (i in 0 until view.childCount) setupHideOnTouch(activity, view.getChildAt(i))
        }
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A missing service and no active network both give false.
        return cm?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = isNetworkAvailable(context)

    /**
     * Size classes are ordered, so both large and extra-large screens count as tablets.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                    Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun addFragment(activity: FragmentActivity, @IdRes containerId: Int, fragment: Fragment) {
        // commit schedules the transaction rather than running it at once, so the fragment is
        // added shortly after this returns.
        activity.supportFragmentManager.beginTransaction()
                .add(containerId, fragment)
                .commit()
    }

    @JvmStatic
    fun showDialog(activity: FragmentActivity, dialog: DialogFragment, tag: String) {
        dialog.show(activity.supportFragmentManager, tag)
    }

    @JvmStatic
    fun showDialog(fragment: Fragment, dialog: DialogFragment, tag: String) {
        // The child fragment manager ties the dialog to the fragment's lifecycle rather than the
        // activity's.
        dialog.show(fragment.childFragmentManager, tag)
    }

    @JvmStatic
    fun show(activity: FragmentActivity, dialog: DialogFragment, tag: String) = showDialog(activity, dialog, tag)

    @JvmStatic
    fun showRationale(activity: Activity, view: View, @StringRes message: Int) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    /** Starts the intent for a result; a missing target app is reported with a toast. */
    @JvmStatic
    fun startActivityForResultSafely(activity: Activity, intent: Intent, requestCode: Int) {
        try {
            // Only ActivityNotFoundException is caught; any other failure still reaches the
            // caller.
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.no_available_applications, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) =
            startActivityForResultSafely(activity, intent, requestCode)

    @JvmStatic
    fun startForResult(activity: Activity, intent: Intent, requestCode: Int) =
            startActivityForResultSafely(activity, intent, requestCode)
}
