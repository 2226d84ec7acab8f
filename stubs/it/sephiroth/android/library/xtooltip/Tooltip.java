// Stand-in for xtooltip (it.sephiroth.android.library.xtooltip.Tooltip), which no registry serves:
// a text balloon shown in a PopupWindow beside an anchor view, with an arrow pointing at it, an
// optional floating animation, closed by touches as its ClosePolicy says, and callbacks when it
// is shown, fails to show or is hidden.
package it.sephiroth.android.library.xtooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;
import unnamed.DeferredAction;

public final class Tooltip {
    private static final int BALLOON_COLOR = 0xE6323232;

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    /** A floating movement of the balloon: radius in dp, direction 0 up and down, 1 left and right. */
    public static final class Animation {
        public static final Animation DEFAULT = new Animation(8, 0, 400L);

        public final int radius;
        public final int direction;
        public final long duration;

        public Animation(int radius, int direction, long duration) {
            this.radius = radius;
            this.direction = direction;
            this.duration = duration;
        }
    }

    public static final class Builder {
        private final Context context;
        private View anchorView;
        private Point point;
        private boolean followAnchor;
        private CharSequence text;
        private Animation floatingAnimation;
        private ClosePolicy closePolicy = ClosePolicy.TOUCH_ANYWHERE_NO_CONSUME;
        private boolean showArrow = true;
        private boolean overlay;

        public Builder(Context context) {
            this.context = context;
        }

        /** The view the balloon points at, moved by (xoff, yoff); with follow, the balloon moves with it. */
        public Builder anchor(View view, int xoff, int yoff, boolean follow) {
            anchorView = view;
            point = new Point(xoff, yoff);
            followAnchor = follow;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder floatingAnimation(Animation animation) {
            floatingAnimation = animation;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            closePolicy = policy;
            Timber.d("closePolicy: %s", policy);
            return this;
        }

        /** With an overlay, a translucent dot marks the anchor while the balloon shows. */
        public Builder overlay(boolean show) {
            overlay = show;
            return this;
        }

        public Builder arrow(boolean show) {
            showArrow = show;
            return this;
        }

        public Tooltip create() {
            if (anchorView == null && point == null) {
                throw new IllegalArgumentException("missing anchor point or anchor view");
            }
            return new Tooltip(this);
        }
    }

    private final Context context;
    private final View anchorView;
    private final Point offset;
    private final boolean followAnchor;
    private final CharSequence text;
    private final Animation floatingAnimation;
    private final ClosePolicy closePolicy;
    private final boolean showArrow;
    private final boolean overlay;
    private GradientDrawable overlayDot;

    /** Touches close the balloon only once this is set, just after it shows (DeferredAction 0). */
    public boolean activated;

    private Function1<Tooltip, Unit> onFailure;
    private Function1<Tooltip, Unit> onShown;
    private Function1<Tooltip, Unit> onHidden;

    private PopupWindow popup;
    private View parent;
    private Gravity gravity;
    private boolean fitToScreen;
    private ValueAnimator floating;
    private final ViewTreeObserver.OnPreDrawListener follower = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (popup != null) {
                Point at = position(popup.getContentView());
                popup.update(at.x, at.y, -1, -1);
            }
            return true;
        }
    };

    private Tooltip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        offset = builder.point;
        followAnchor = builder.followAnchor;
        text = builder.text;
        floatingAnimation = builder.floatingAnimation;
        closePolicy = builder.closePolicy;
        showArrow = builder.showArrow;
        overlay = builder.overlay;
    }

    /** Called when show finds the parent not in a window. */
    public Tooltip doOnFailure(Function1<Tooltip, Unit> func) {
        onFailure = func;
        return this;
    }

    public Tooltip doOnShown(Function1<Tooltip, Unit> func) {
        onShown = func;
        return this;
    }

    /** Called once the balloon is gone, however it was closed. */
    public Tooltip doOnHidden(Function1<Tooltip, Unit> func) {
        onHidden = func;
        return this;
    }

    /** Shows the balloon on the gravity side of the anchor (of parent when no anchor view was given). */
    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        if (popup != null) {
            return;
        }
        if (parent.getWindowToken() == null) {
            if (onFailure != null) {
                onFailure.invoke(this);
            }
            return;
        }
        this.parent = parent;
        this.gravity = gravity;
        this.fitToScreen = fitToScreen;
        View content = buildContent();
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup takes every touch, so touches outside it go no further.
        popup.setFocusable(closePolicy.consume());
        popup.setOutsideTouchable(true);
        popup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return onTouchEvent(view, event);
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onDismissed();
            }
        });
        Point at = position(content);
        popup.showAtLocation(parent, android.view.Gravity.NO_GRAVITY, at.x, at.y);
        if (followAnchor && anchorView != null) {
            anchorView.getViewTreeObserver().addOnPreDrawListener(follower);
        }
        if (floatingAnimation != null) {
            float radius = floatingAnimation.radius * context.getResources().getDisplayMetrics().density;
            floating = ObjectAnimator.ofFloat(content, floatingAnimation.direction == 0 ? "translationY" : "translationX", -radius, radius);
            floating.setDuration(floatingAnimation.duration);
            floating.setRepeatMode(ValueAnimator.REVERSE);
            floating.setRepeatCount(ValueAnimator.INFINITE);
            floating.start();
        }
        // This stub marks the anchor with a static translucent dot drawn in the anchor's overlay,
        // while the real xtooltip overlay is an animated view of pulsing rings.
        if (overlay && anchorView != null) {
            int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
            int x = anchorView.getWidth() / 2 + offset.x;
            int y = anchorView.getHeight() / 2 + offset.y;
            overlayDot = new GradientDrawable();
            overlayDot.setShape(GradientDrawable.OVAL);
            overlayDot.setColor(0x66FFFFFF);
            overlayDot.setBounds(x - size / 2, y - size / 2, x + size / 2, y + size / 2);
            anchorView.getOverlay().add(overlayDot);
        }
        content.post(new DeferredAction(0, this));
        if (onShown != null) {
            onShown.invoke(this);
        }
    }

    /** Closes the balloon if it shows; doOnHidden's function is then called. */
    public void hide() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    private boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getAction();
        boolean outside = action == MotionEvent.ACTION_OUTSIDE || (action == MotionEvent.ACTION_DOWN
                && (event.getX() < 0 || event.getY() < 0 || event.getX() >= view.getWidth() || event.getY() >= view.getHeight()));
        if (outside) {
            if (activated && closePolicy.outside()) {
                view.post(new DeferredAction(1, this));
            }
            // Handled here, so the popup does not close itself on an outside touch.
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && activated && closePolicy.inside()) {
            view.post(new DeferredAction(1, this));
            return closePolicy.consume();
        }
        return false;
    }

    private void onDismissed() {
        if (floating != null) {
            floating.cancel();
            floating = null;
        }
        if (followAnchor && anchorView != null) {
            anchorView.getViewTreeObserver().removeOnPreDrawListener(follower);
        }
        if (overlayDot != null) {
            anchorView.getOverlay().remove(overlayDot);
            overlayDot = null;
        }
        popup = null;
        activated = false;
        if (onHidden != null) {
            onHidden.invoke(this);
        }
    }

    private View buildContent() {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        int padding = Math.round(12 * density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BALLOON_COLOR);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        textView.setMaxWidth(metrics.widthPixels - 2 * padding);

        boolean vertical = gravity == Gravity.TOP || gravity == Gravity.BOTTOM;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(android.view.Gravity.CENTER);
        if (!showArrow || gravity == Gravity.CENTER) {
            layout.addView(textView);
            return layout;
        }
        // The arrow sits on the side facing the anchor.
        TextView arrow = new TextView(context);
        arrow.setTextColor(BALLOON_COLOR);
        arrow.setIncludeFontPadding(false);
        switch (gravity) {
            case BOTTOM: arrow.setText("\u25B2"); break;
            case TOP: arrow.setText("\u25BC"); break;
            case LEFT: arrow.setText("\u25B6"); break;
            default: arrow.setText("\u25C0"); break;
        }
        boolean arrowFirst = gravity == Gravity.BOTTOM || gravity == Gravity.RIGHT;
        if (arrowFirst) {
            layout.addView(arrow);
        }
        layout.addView(textView);
        if (!arrowFirst) {
            layout.addView(arrow);
        }
        return layout;
    }

    /** Where the balloon's top left corner goes, in the parent window, for the anchor's place now. */
    private Point position(View content) {
        View anchor = anchorView != null ? anchorView : parent;
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int left = location[0] + offset.x;
        int top = location[1] + offset.y;
        int width = anchor.getWidth();
        int height = anchor.getHeight();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        content.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x;
        int y;
        switch (gravity) {
            case TOP: x = left + (width - w) / 2; y = top - h; break;
            case BOTTOM: x = left + (width - w) / 2; y = top + height; break;
            case LEFT: x = left - w; y = top + (height - h) / 2; break;
            case RIGHT: x = left + width; y = top + (height - h) / 2; break;
            default: x = left + (width - w) / 2; y = top + (height - h) / 2; break;
        }
        // With fitToScreen this stub only clamps the balloon inside the screen on the chosen side,
        // while the real library also tries other gravities when the balloon does not fit. After
        // clamping here, the arrow, which stays centred in the layout, may no longer point at the
        // anchor.
        if (fitToScreen) {
            x = Math.max(0, Math.min(x, metrics.widthPixels - w));
            y = Math.max(0, Math.min(y, metrics.heightPixels - h));
        }
        return new Point(x, y);
    }
}
