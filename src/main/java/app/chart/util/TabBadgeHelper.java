package app.chart.util;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.torvoria.savingsapp.R;

/**
 * Helper class for managing tab icon colors and badge visibility.
 */
public final class TabBadgeHelper {

    public final Context context;

    public TabBadgeHelper(@NonNull final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Apply badge color and visibility for a tab.
     *
     * @param tab the tab to apply badge to
     * @param hasData whether the tab has data (badge visibility)
     * @param context the Android context
     */
    public void applyBadge(
            @Nullable final TabLayout.Tab tab,
            final boolean hasData,
            @NonNull final Context context
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (hasData) {
            final int badgeColor = ThemeColors.getThemeColor(
                    context,
                    R.attr.colorToolbarBadge
            );
            if (tab != null) {
                // The color is set on the badge getOrCreateBadge() returns, while visibility uses
                // getBadge(); the two calls are kept distinct as written.
                final BadgeDrawable badge = tab.getOrCreateBadge();
                if (badge != null) {
                    badge.setBackgroundColor(badgeColor);
                }
            }
            if (tab != null) {
                final BadgeDrawable badge = tab.getBadge();
                if (badge != null) {
                    badge.setVisible(true);
                }
            }
        } else {
            // Without data the badge is hidden but its color is left as it was.
            if (tab != null) {
                final BadgeDrawable badge = tab.getBadge();
                if (badge != null) {
                    badge.setVisible(false);
                }
            }
        }
    }

    /**
     * Tint a drawable with the specified color.
     *
     * @param drawable the drawable to tint
     * @param color the color to apply
     */
    public void tintDrawable(@Nullable final Drawable drawable, final int color) {
        // A null drawable, such as a tab with no icon, is skipped without error.
        if (drawable == null) return;

        // BlendModeColorFilter exists only from API 29, so older devices fall back to the
        // equivalent PorterDuff SRC_IN filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.setColorFilter(
                    new BlendModeColorFilter(color, BlendMode.SRC_IN)
            );
        } else {
            drawable.setColorFilter(
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            );
        }
    }

    /**
     * Activate a tab and apply active styling.
     *
     * @param tab the tab to activate
     * @param hasData whether the tab has data
     */
    public void activateTab(@NonNull final TabLayout.Tab tab, final boolean hasData) {
        Intrinsics.checkNotNullParameter(tab, "it");
        tab.setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_LABELED);
        final int iconColor = ThemeColors.getThemeColor(
                context,
                R.attr.colorOnToolbarPrimary
        );
        // The icon is tinted after the state is set by setTabLabelVisibility, so the active color is the one
        // left showing.
        tintDrawable(tab.getIcon(), iconColor);
        final BadgeDrawable badge = tab.getBadge();
        if (badge != null) {
            // setVisible(boolean) applies the visibility both to the drawable and to the badge's
            // saved state, so both reflect hasData.
            badge.setVisible(hasData);
        }
    }

    /**
     * Deactivate a tab and apply inactive styling.
     *
     * @param tab the tab to deactivate
     */
    public void deactivateTab(@NonNull final TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "it");
        // Deactivating always hides the badge, whatever data the tab has.
        tab.setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_UNLABELED);
        final int iconColor = ThemeColors.getThemeColor(
                context,
                R.attr.colorOnToolbarSecondary
        );
        tintDrawable(tab.getIcon(), iconColor);
        final BadgeDrawable badge = tab.getBadge();
        if (badge != null) {
            badge.setVisible(false);
        }
    }
}
