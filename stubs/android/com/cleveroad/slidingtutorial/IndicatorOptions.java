// Stand-in for Cleveroad SlidingTutorial-Android (com.cleveroad:slidingtutorial, not served): how the page
// indicator looks: element size and spacing, colours of the elements and of the current one, and
// the renderer that draws an element.
package com.cleveroad.slidingtutorial;

import android.content.Context;

/**
 * Collects the page indicator's size, spacing, colours and renderer through a builder, which reads
 * each resource id from the Context's resources and theme when it is set; build() copies the
 * values into final fields.
 */
public final class IndicatorOptions {
    final float elementSize;
    final float elementSpacing;
    final int elementColor;
    final int selectedElementColor;
    final Renderer renderer;

    private IndicatorOptions(Builder builder) {
        elementSize = builder.elementSize;
        elementSpacing = builder.elementSpacing;
        elementColor = builder.elementColor;
        selectedElementColor = builder.selectedElementColor;
        renderer = builder.renderer;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private float elementSize;
        private float elementSpacing;
        private int elementColor;
        private int selectedElementColor;
        private Renderer renderer;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setElementSizeRes(int sizeRes) {
            elementSize = context.getResources().getDimension(sizeRes);
            return this;
        }

        public Builder setElementSpacingRes(int spacingRes) {
            elementSpacing = context.getResources().getDimension(spacingRes);
            return this;
        }

        public Builder setElementColorRes(int colorRes) {
            elementColor = context.getResources().getColor(colorRes, context.getTheme());
            return this;
        }

        public Builder setSelectedElementColorRes(int colorRes) {
            selectedElementColor = context.getResources().getColor(colorRes, context.getTheme());
            return this;
        }

        public Builder setRenderer(Renderer renderer) {
            this.renderer = renderer;
            return this;
        }

        public IndicatorOptions build() {
            return new IndicatorOptions(this);
        }
    }
}
