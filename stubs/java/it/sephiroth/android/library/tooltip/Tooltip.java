// Stand-in for the it.sephiroth tooltip library: shows a text below an anchor view in a popup that
// closes on touch as its ClosePolicy says, or after the given time. Drawn plain (no arrow,
// overlay or animation).
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public enum Gravity { BOTTOM }

    public static class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public static class ClosePolicy {
        boolean inside;
        boolean outside;

        /**
         * Both policy setters here ignore the consume flag: the touch interceptor below consumes
         * every down or outside touch, whereas the library consumes the touch only when consume is
         * true.
         */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            inside = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outside = close;
            return this;
        }
    }

    public static class Builder {
        View anchor;
        ClosePolicy closePolicy = new ClosePolicy();
        long closeAfter;
        long activateDelay;
        long showDelay;
        CharSequence text;
        int maxWidth = Integer.MAX_VALUE;

        /**
         * This stub drops the id, unlike the library, which keeps it as the tooltip's id.
         */
        public Builder(int id) {
        }

        public Builder anchor(View view, Gravity gravity) {
            anchor = view;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            closePolicy = policy;
            closeAfter = milliseconds;
            return this;
        }

        public Builder activateDelay(long milliseconds) {
            activateDelay = milliseconds;
            return this;
        }

        public Builder showDelay(long milliseconds) {
            showDelay = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int pixels) {
            maxWidth = pixels;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static class TooltipView {
        private final Builder builder;
        private final PopupWindow popup;
        private long shownAt;

        TooltipView(Context context, Builder builder) {
            this.builder = builder;
            TextView textView = new TextView(context);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setMaxWidth(builder.maxWidth);
            textView.setBackgroundColor(Color.DKGRAY);
            textView.setTextColor(Color.WHITE);
            textView.setText(builder.text);
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(builder.closePolicy.outside);
            popup.setTouchInterceptor((v, event) -> {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_OUTSIDE) {
                    return false;
                }
                boolean close = action == MotionEvent.ACTION_OUTSIDE
                        ? builder.closePolicy.outside : builder.closePolicy.inside;
                // Touches are ignored until activateDelay has passed since showing.
                if (close && SystemClock.uptimeMillis() - shownAt >= builder.activateDelay) {
                    popup.dismiss();
                }
                return true;
            });
        }

        public void show() {
            final View anchor = builder.anchor;
            anchor.postDelayed(() -> {
                if (anchor.getWindowToken() == null) {
                    return;
                }
                popup.showAsDropDown(anchor);
                shownAt = SystemClock.uptimeMillis();
                if (builder.closeAfter > 0) {
                    anchor.postDelayed(popup::dismiss, builder.closeAfter);
                }
            }, builder.showDelay);
        }
    }
}
