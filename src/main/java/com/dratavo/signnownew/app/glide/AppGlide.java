/*
 * Returns Glide's request manager for a context, cast to AppRequestManager; the cast throws
 * ClassCastException if Glide creates another type.
 */
package com.dratavo.signnownew.app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class AppGlide {

    public static AppRequestManager getGlide(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
