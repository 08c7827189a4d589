/*
 * A plain Button whose default style resource is ButtonFacebook; @JvmOverloads generates the
 * shorter constructors that inflation and code use.
 */
package com.dratavo.signnownew.social_auth.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.signnow.android.appliance.R

class FacebookButton @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.ButtonFacebook
) : Button(context, attrs, defStyleAttr, defStyleRes)
