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

import app.BindingAdapters;
import app.list.adapter.PurchaseAdapter;
import app.ui.binding.TabPagerBinding;
import app.purchase.PurchaseOfferArgs;
import app.billing.MainViewModel;
import e.d.b.c.a0.d;
import e.d.b.c.x.g;

import java.util.ArrayList;

import o.l.f;
import o.n.b.e_2;
import o.q.b0;
import o.q.d0;

import kotlin.jvm.internal.Intrinsics;
import r.p.c.k;

/**
 * Premium purchase dialog with an illustrated pager. The title shows the price passed in through
 * the arguments.
 */
public final class PurchaseOffer extends o.n.b.c {
    public final r.c viewModel;

    public PurchaseOffer() {
        final class MainViewModelProvider extends k implements r.p.b.a<MainViewModel> {
            MainViewModelProvider() {
                super(0);
            }

            @Override
            public MainViewModel a() {
                e_2 it = PurchaseOffer.this.h();
                if (it != null) {
                    Application application = it.getApplication();
                    Intrinsics.checkNotNullExpressionValue(application, "activity.application");
                    MainViewModel.Factory factory = new MainViewModel.Factory(application);
                    b0 viewModel = new d0(it.j(), factory).a(MainViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…ainViewModel::class.java)");
                    return (MainViewModel) viewModel;
                }
                throw new IllegalArgumentException("You can only access the viewModel after onActivityCreated()".toString());
            }
        }
        this.viewModel = BindingAdapters.lazy(new MainViewModelProvider());
    }

    @Override
    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding inflated = f.c(inflater, R.layout.popup_purchase, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…ontainer, false\n        )");
        TabPagerBinding binding = (TabPagerBinding) inflated;
        Bundle bundle = this.j_2;
        if (bundle != null) {
            PurchaseOfferArgs args = PurchaseOfferArgs.fromBundle(bundle);
            Intrinsics.checkNotNullExpressionValue(args, "PurchaseOfferArgs.fromBundle(it)");
            binding.setPageTitle(args.getPrice());
        }
        Context context = l();
        Resources resources;
        float elevation;
        // Without a context or resources the elevation falls back to 0, which gives a shape with
        // no elevation overlay.
        if (context != null && (resources = context.getResources()) != null) {
            elevation = resources.getDimensionPixelOffset(R.dimen.popup_elevation);
        } else {
            elevation = 0.0f;
        }
        g dialogShape = g.f(l(), elevation);
        Intrinsics.checkNotNullExpressionValue(dialogShape, "MaterialShapeDrawable.cr\u2026erlay(context, elevation)");
        View root = binding.j_2;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        // The Material shape replaces the layout's background, so the dialog picks up the
        // elevation overlay tint.
        root.setBackground(dialogShape);
        Context it = l();
        if (it != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            final PurchaseAdapter adapter = new PurchaseAdapter(it);
            ViewPager2 viewPager2 = binding.imagePager;
            Intrinsics.checkNotNullExpressionValue(viewPager2, "binding.imagePager");
            viewPager2.setAdapter(adapter);
            ArrayList<Drawable> images = new ArrayList<>();
            Context adapterContext = adapter.context;
            Object lock = o.i.c.a.a_4;
            images.add(o.i.c.a.b.b(adapterContext, R.drawable.gopremium4));
            images.add(o.i.c.a.b.b(adapter.context, R.drawable.gopremium1));
            images.add(o.i.c.a.b.b(adapter.context, R.drawable.gopremium2));
            ArrayList<String> header = new ArrayList<>();
            header.add(adapter.context.getString(R.string.purchase_header_4));
            header.add(adapter.context.getString(R.string.purchase_header_1));
            header.add(adapter.context.getString(R.string.purchase_header_2));
            ArrayList<String> content = new ArrayList<>();
            content.add(adapter.context.getString(R.string.purchase_content_4));
            content.add(adapter.context.getString(R.string.purchase_content_1));
            content.add(adapter.context.getString(R.string.purchase_content_2));
            // The headers, contents and images are matched by index and must stay the same length.
            // The third purchase item is shown first in the order.
            adapter.submitIllustrations(header, content, images);
        }
        // This runs even without a context, while the pager then has no adapter and the tabs stay
        // empty.
        new d(binding.tabLayout, binding.imagePager, PurchaseTabConfigurator.INSTANCE).a();
        binding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((MainViewModel) PurchaseOffer.this.viewModel.getValue()).billing.purchaseRequest.l(null);
                Dialog dialog = PurchaseOffer.this.j0;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        return binding.j_2;
    }

    @Override
    public void U() {

        super.U();
    }
}
