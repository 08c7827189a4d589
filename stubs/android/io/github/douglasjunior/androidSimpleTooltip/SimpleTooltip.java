// Stand-in for io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip of android-simple-tooltip
// (not served): a plain PopupWindow that shows a content view above (Gravity.TOP) or below the
// anchor, centred on it, without an arrow.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class SimpleTooltip {
    private final PopupWindow popupWindow;
    private final FrameLayout container;
    private final View anchorView;
    private final int gravity;
    private final float margin;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        margin = builder.margin;
        container = new FrameLayout(builder.context);
        int padding = (int) builder.padding;
        container.setPadding(padding, padding, padding, padding);
        container.addView(builder.contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.dismissOnInsideTouch) {
            container.setOnClickListener(v -> dismiss());
        }
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        // The library's animated flag, false by default there, runs a repeating move of the shown
        // tooltip; here it picks the platform dialog show and hide animation, and it defaults to
        // true.
        popupWindow.setAnimationStyle(builder.animated ? android.R.style.Animation_Dialog : 0);
        final OnDismissListener listener = builder.onDismissListener;
        if (listener != null) {
            popupWindow.setOnDismissListener(() -> listener.onDismiss(this));
        }
    }

    public void show() {
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0] + (anchorView.getWidth() - container.getMeasuredWidth()) / 2;
        int y = gravity == Gravity.TOP
                ? location[1] - container.getMeasuredHeight() - (int) margin
                : location[1] + anchorView.getHeight() + (int) margin;
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private View anchorView;
        private int gravity = Gravity.BOTTOM;
        /**
         * Margin and padding start at 0 here, whereas the library takes its defaults from its own
         * dimension resources.
         */
        private float margin;
        private float padding;
        private boolean animated = true;
        private boolean dismissOnInsideTouch = true;
        private boolean dismissOnOutsideTouch = true;
        private boolean focusable;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view to show; textViewId names a TextView in it for a text, 0 for none. */
        public Builder contentView(View contentView, int textViewId) {
            // textViewId is ignored, as this stub has no text(); the library uses it to find the
            // TextView that its text() string goes into.
            this.contentView = contentView;
            return this;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Distance from the anchor, in pixels. */
        public Builder margin(float margin) {
            this.margin = margin;
            return this;
        }

        /** Space around the content view, in pixels. */
        public Builder padding(float padding) {
            this.padding = padding;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
