/*
 * Abstract base binding for a goal details layout. It keeps eleven views as non-null public fields
 * and holds the shown goal in mGoal, which a subclass fills through setGoal and reads when
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import app.finance.model.Account2;

public abstract class GoalBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView background;
    @NonNull
    public final ConstraintLayout constRoot;
    @NonNull
    public final ViewPager descLinkPager;
    @NonNull
    public final TextView descText;
    @NonNull
    public final Group detailsGroup;
    @NonNull
    public final ViewPager2 imagePager;
    @NonNull
    public final TabLayout imagePagerIndicator;
    @NonNull
    public final TextView percentText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView textView22;
    public Account2 mGoal;

    public GoalBaseBinding(Object obj, View root, int variableCount, ImageView background, ConstraintLayout
            constRoot, ViewPager descLinkPager, TabItem descTab, TextView descText, Group groupDetails,
                              ImageView heightDummy, ViewPager2 imagePager, TabLayout imagePagerIndicator,
                              TabItem linkTab, TextView percentText, TextView progressCenter, ProgressBar progressBar, TabLayout tabLayout, TextView textView) {
        // The two tab items, the heightDummy image and the progressCenter text are accepted but
        // not stored, so a subclass needing them must keep its own reference.
        super(obj, root, variableCount);
        this.background = background;
        this.constRoot = constRoot;
        this.descLinkPager = descLinkPager;
        this.descText = descText;
        this.detailsGroup = groupDetails;
        this.imagePager = imagePager;
        this.imagePagerIndicator = imagePagerIndicator;
        this.percentText = percentText;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.textView22 = textView;
    }

    public abstract void setGoal(Account2 goal);
}
