/*
 * Restyles an existing TextView at runtime from a style resource, through the Paris extension.
 */
package ui.view.text.style

import android.widget.TextView
import androidx.annotation.StyleRes
import com.airbnb.paris.extensions.style

object TextStyler {

    fun applyStyle(textView: TextView, @StyleRes styleRes: Int) {
        textView.style(styleRes)
    }
}
