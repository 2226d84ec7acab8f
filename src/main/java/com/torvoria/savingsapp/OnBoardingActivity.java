/*
 * Runs a three-page intro pager and provides navigateToMain as the way out to MainActivity.
 * onCreate builds OnBoardingPagerAdapter from three parallel lists of illustrations, headers and
 * texts, then wires a PageIndicator to the pager with the page count and two dot drawables. An
 * OnBoardingPageChangeListener is given the next button, the page count and two label and color
 * pairs, and the next button's click listener is given a single press animation whose listener
 * holds the activity and button. The page count flows from the adapter so the pager, indicator and
 * listener agree.
 */
package com.torvoria.savingsapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingActivity extends AppCompatActivity {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    //Adapter gives pager the views and data it needs to laod the view pages
    private class OnBoardingPagerAdapter extends PagerAdapter {
        /**
         * getCount reads only this list, so headers and contents need at least as many entries or
         * instantiateItem fails with an index error on a later page.
         */
        private List<Drawable> images = new ArrayList<>();
        private List<String> headers;
        private List<String> contents;
        private LayoutInflater inflater;
        private int itemLayout;

        /**
         * Drawables come from the passed context while strings come from the enclosing activity's
         * getString; both resolve the same app resources.
         */
        OnBoardingPagerAdapter(Context context) {
            //Load Images into image array
            images.add(ContextCompat.getDrawable(context, R.drawable.onboarding1));
            images.add(ContextCompat.getDrawable(context, R.drawable.onboarding2));
            images.add(ContextCompat.getDrawable(context, R.drawable.onboarding3));
            //Load headers into string array
            headers = new ArrayList<>();
            headers.add(getString(R.string.onBoarding_header_1));
            headers.add(getString(R.string.onBoarding_header_2));
            headers.add(getString(R.string.onBoarding_header_3));
            //Load content into string array
            contents = new ArrayList<>();
            contents.add(getString(R.string.onBoarding_content_1));
            contents.add(getString(R.string.onBoarding_content_2));
            contents.add(getString(R.string.onBoarding_content_3));
            //Load container layout
            inflater = LayoutInflater.from(context);
            itemLayout = R.layout.container_on_boarding;
        }

        //Number of pages
        @Override
        public int getCount() {
            return images.size();
        }

        //Instantiate the container details and output for the view
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching and then added explicitly, since the pager expects
            // instantiateItem to add the page to the container itself; the view is returned as the
            // page's key.
            View view = inflater.inflate(itemLayout, container, false);
            ((ImageView) view.findViewById(R.id.illustration)).setImageDrawable(images.get(position));
            ((TextView) view.findViewById(R.id.header)).setText(headers.get(position));
            ((TextView) view.findViewById(R.id.content)).setText(contents.get(position));
            container.addView(view);

            return view;
        }

        //Current view is this view object, could be defined another way
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, matching what instantiateItem returns.
            return view == object;
        }
    }

    //Send user to main activity
    final void navigateToMain() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        //Clear back stack on return
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        Context context = getApplicationContext();

        //Find pager in container and assign to adapter
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(context);
        // With three pages, a limit of 2 keeps every page alive whichever page is current, so the
        // pager never removes one; adding pages would need a destroyItem override, because the
        // base PagerAdapter version throws.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);

        //Create PageIndicator to manage changing drawables and inject into assigned ViewPager
        int pageCount = adapter.getCount();
        PageIndicator pi = new PageIndicator(
                context,
                (LinearLayout) findViewById(R.id.pageIndicator),
                pager,
                pageCount,
                ContextCompat.getDrawable(context, R.drawable.dot_selected_primary),
                ContextCompat.getDrawable(context, R.drawable.dot_unselected_primary)
        );
        pi.setAnimated(false);
        // Page 0 matches the page the pager shows first.
        pi.setCurrentPage(0);

        Button nextButton = (Button) findViewById(R.id.next);
        // One pair uses the get-started text with the primary color, the other the skip text with
        // the secondary text color; which pair is shown on which page is decided inside the
        // listener.
        pi.setPageChangeListener(new OnBoardingPageChangeListener(
                this,
                pageCount,
                nextButton,
                getString(R.string.h_get_started),
                ContextCompat.getColor(context, R.color.colorPrimary),
                getString(R.string.w_skip),
                ContextCompat.getColor(context, R.color.textDarkSecondary)
        ));

        //Start button animation and progress pager/navigate to main when finished with animation
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.button_pressed);
        // A single animation instance is created here and reused for every press of the next
        // button.
        animation.setAnimationListener(new OnBoardingButtonAnimationListener(this, nextButton));
        nextButton.setOnClickListener(new OnBoardingNextClickListener(this, animation));
    }
}
