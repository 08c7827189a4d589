/*
 * Kotlin extension helpers for views. They toggle visibility directly or with YoYo fade
 * animations, convert dp to pixels, load images through Glide, dim disabled views and size OtpView
 * cells. They also open the config screen after seven taps, and release builds gate that behind a
 * password whose SHA-256 hex digest must match a stored constant.
 */
package com.dratavo.signnownew.utils.helpers

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.mukesh.OtpView
import com.dratavo.signnownew.app.ConfigActivity
import com.dratavo.signnownew.app.glide.GlideRequests
import com.signnow.android.appliance.R
import java.security.MessageDigest

/**
 * INVISIBLE and GONE both count as not visible.
 */
fun View.isVisible(): Boolean =
	visibility == View.VISIBLE

/**
 * Scales by the system display density and truncates the result; for example, 16 at density 2.0
 * gives 32. Same as Int.dp.
 */
fun dpToPixels(int: Int): Int =
	(int * Resources.getSystem().displayMetrics.density).toInt()

fun ImageView.loadFromUrl(path: String, glide: GlideRequests) {
	glide.load(path).into(this)
}

val Int.dp: Int
	get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun View.show() {
	visibility = View.VISIBLE
}

fun View.invisible() {
	visibility = View.INVISIBLE
}

fun View.hide() {
	visibility = View.GONE
}

fun View.changeVisibility(isDisplayed: Boolean) {
	if (isDisplayed) show() else hide()
}

fun View.takeFocus() {
	isFocusable = true
	isFocusableInTouchMode = true
	requestFocus()
}

// Opens the config screen after seven taps; release builds ask for a password first.
fun View.setPossibilityToOpenConfigActivity(
) {
	// The counter lives in this view's listener and resets to 0 on the seventh tap, so every
	// further seven taps trigger the action again.
	var counter = 0
	setOnClickListener {
		if (++counter == 7) {
			counter = 0
			if (isRelease()) {
				showInputSystemPassDialog()
			} else {
				ConfigActivity.start(
					context
				)
			}
		}
	}
}

private const val CONFIG_PASSWORD_SHA256 = "ab44c40f079d4b3624f7a0cf3c769677029b6d2d4537a4cf9ee8827cf8bafcd3"

private fun View.showInputSystemPassDialog() {
	val promptsView =
		LayoutInflater.from(context).inflate(
			R.layout.dialog_config,
			null
		)

	AlertDialog.Builder(context)
		.setView(promptsView)
		.setTitle(R.string.system_settings)
		.setCancelable(false)
		.setPositiveButton(R.string.ok) { dialog, _ ->
			dialog.cancel()
			// The dialog is cancelled before the check, so a wrong password just closes it with no
			// feedback.
			val password = promptsView.findViewById<EditText>(R.id.et_config_dialog)
				.textAsString()
			// Only the SHA-256 digest of the system password ships with the app.
			if (MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
					.joinToString("") { "%02x".format(it) } == CONFIG_PASSWORD_SHA256) {
				ConfigActivity.start(
					context
				)
			}
		}
		.show()
}

fun View.showAnimate(
	techniques: Techniques = Techniques.FadeIn,
	duration: Long = 300,
	onEnd: (() -> Unit)? = null
) {
	YoYo.with(techniques)
		.duration(duration)
		.onStart { show() }
		.onEnd { onEnd?.invoke() }
		.playOn(this)
}

fun View.hideAnimate(
	techniques: Techniques = Techniques.FadeOut,
	duration: Long = 300,
	onEnd: (() -> Unit)? = null
) {
	YoYo.with(techniques)
		.duration(duration)
		.onEnd { hide(); onEnd?.invoke() }
		.playOn(this)
}

fun View.changeVisibilityAnimate(
	isDisplayed: Boolean,
	techniquesShow: Techniques = Techniques.FadeIn,
	techniquesHide: Techniques = Techniques.FadeOut
) {
	if (isDisplayed) {
		// The animation runs only when the state actually changes. An INVISIBLE view animates on
		// both paths, because it is neither VISIBLE nor GONE.
		if (visibility != View.VISIBLE) {
			showAnimate(
				techniquesShow
			)
		}
	} else {
		if (visibility != View.GONE) {
			hideAnimate(
				techniquesHide
			)
		}
	}
}

fun View.setActive(isActive: Boolean) {
	if (isActive) {
		alpha = 1f
		isEnabled = true
	} else {
		// Dims the view to about a third of full opacity and stops it from taking input.
		alpha = 0.32f
		isEnabled = false
	}
}

fun View.rotate(degree: Float, duration: Long = 300) {
	animate()
		.rotation(degree)
		.setDuration(duration)
		.start()
}

fun OtpView.updateItemWidth(itemsCount: Int) {
	// Leaves a size_16 margin on each side. For example, a width of 1080 px with 48 px of padding
	// and 4 items gives cells 258 px wide. An itemsCount of 0 throws ArithmeticException.
	val itemPadding = resources.getDimensionPixelSize(R.dimen.size_16) * 2
	val containerWidth = resources.displayMetrics.widthPixels - itemPadding
	setItemWidth(containerWidth / itemsCount)
}

/**
 * Returns the receiver unless it is null.
 */
fun <T> T?.defaultIfNull(default: T): T = this ?: default
