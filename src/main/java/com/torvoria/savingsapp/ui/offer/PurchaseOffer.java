/*
 * Shows the premium purchase offer as a dialog. The price from its arguments becomes the page
 * title, and the root gets a Material shape background sized by a popup elevation. A three-page
 * pager of images, headers and texts is paired with a tab strip. The buy button clears
 * purchaseRequest in the activity-scoped MainViewModel and then closes the dialog; the view model
 * is created on the first buy click and needs an attached activity then.
 */
package com.torvoria.savingsapp.ui.offer;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.torvoria.savingsapp.R;

import app.list.adapter.PurchaseAdapter;
import app.ui.binding.TabPagerBinding;
import app.purchase.PurchaseOfferArgs;
import app.billing.MainViewModel;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PurchaseOffer extends DialogFragment {
    /**
     * Read only in the buy click handler; it resolves to the MainViewModel kept in the activity's
     * store.
     */
    public final Lazy viewModel;

    public PurchaseOffer() {
        final class MainViewModelProvider extends Lambda<MainViewModel> implements Function0<MainViewModel> {
            MainViewModelProvider() {
                super(0);
            }

            @Override
            public MainViewModel invoke() {
                FragmentActivity it = PurchaseOffer.this.getActivity();
                if (it != null) {
                    Application application = it.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "activity.application");
                    MainViewModel.Factory factory = new MainViewModel.Factory(application);
                    ViewModel viewModel = new ViewModelProvider(it.getViewModelStore(), factory).get(MainViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…ainViewModel::class.java)");
                    return (MainViewModel) viewModel;
                }
                throw new IllegalArgumentException("You can only access the viewModel after onActivityCreated()".toString());
            }
        }
        this.viewModel = LazyKt.lazy(new MainViewModelProvider());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.popup_purchase, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…ontainer, false\n        )");
        TabPagerBinding binding = (TabPagerBinding) inflated;
        // Without an arguments bundle the page title is left unset.
        Bundle bundle = getArguments();
        if (bundle != null) {
            PurchaseOfferArgs args = PurchaseOfferArgs.fromBundle(bundle);
            Intrinsics.checkNotNullExpressionValue(args, "PurchaseOfferArgs.fromBundle(it)");
            binding.setPageTitle(args.getPrice());
        }
        // getDimensionPixelOffset truncates to whole pixels, so 8.5 px becomes 8. With no context,
        // or no resources, the elevation is 0.
        Context context = getContext();
        Resources resources;
        float elevation;
        if (context != null && (resources = context.getResources()) != null) {
            elevation = resources.getDimensionPixelOffset(R.dimen.popup_elevation);
        } else {
            elevation = 0.0f;
        }
        // The elevation-overlay drawable is built from that value and then replaces the root's
        // background.
        MaterialShapeDrawable dialogShape = MaterialShapeDrawable.createWithElevationOverlay(getContext(), elevation);
        Intrinsics.checkNotNullExpressionValue(dialogShape, "MaterialShapeDrawable.cr\u2026erlay(context, elevation)");
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        root.setBackground(dialogShape);
        Context it = getContext();
        if (it != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // The pager is filled only when a context exists. The image, header and content lists
            // are built in the same order, one entry per page, starting with gopremium4 and header
            // 4.
            final PurchaseAdapter adapter = new PurchaseAdapter(it);
            ViewPager2 viewPager2 = binding.imagePager;
            Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.imagePager");
            viewPager2.setAdapter(adapter);
            ArrayList<Drawable> images = new ArrayList<>();
            Context adapterContext = adapter.context;
            images.add(ContextCompat.getDrawable(adapterContext, R.drawable.gopremium4));
            images.add(ContextCompat.getDrawable(adapter.context, R.drawable.gopremium1));
            images.add(ContextCompat.getDrawable(adapter.context, R.drawable.gopremium2));
            ArrayList<String> header = new ArrayList<>();
            header.add(adapter.context.getString(R.string.purchase_header_4));
            header.add(adapter.context.getString(R.string.purchase_header_1));
            header.add(adapter.context.getString(R.string.purchase_header_2));
            ArrayList<String> content = new ArrayList<>();
            content.add(adapter.context.getString(R.string.purchase_content_4));
            content.add(adapter.context.getString(R.string.purchase_content_1));
            content.add(adapter.context.getString(R.string.purchase_content_2));
            adapter.submitIllustrations(header, content, images);
        }
        // Adds one tab per pager page and keeps the selected tab in step with swiping.
        new TabLayoutMediator(binding.tabLayout, binding.imagePager, PurchaseTabConfigurator.INSTANCE).attach();
        // purchaseRequest is set to null before the dialog closes. getDialog is null when the
        // fragment is not shown as a dialog, and then nothing is dismissed.
        binding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((MainViewModel) PurchaseOffer.this.viewModel.getValue()).preferences.purchaseRequest.setValue(null);
                Dialog dialog = PurchaseOffer.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
