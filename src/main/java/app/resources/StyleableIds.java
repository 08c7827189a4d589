package app.resources;

import com.signnow.android.appliance.R;

/** The attribute sets custom views read by index (see values_w3start.xml). */
public final class StyleableIds {

    public static final int[] SnEditText = R.styleable.SnEditText;

    public static final int[] SnSimpleToolbarContainer = R.styleable.SnSimpleToolbarContainer;

    private StyleableIds() {
    }
}
