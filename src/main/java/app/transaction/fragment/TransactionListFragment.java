package app.transaction.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.app.BindingAdapters;
import app.list.adapter.TransactionAdapter;
import app.list.adapter.TransactionListeners;
import app.ui.binding.AbstractFilterBinding;
import app.ui.binding.TransactionBaseBinding;
import app.chart.util.ListDivider;
import app.finance.model.Transaction;
import app.ui.filter.TransactionFilter;
import app.billing.MainViewModel;

import e.d.b.c.o.b;

import java.util.List;
import java.util.Objects;

import o.n.b.r_2;
import o.q.b0;
import o.q.d0;
import o.q.e0;
import o.q.s_2;
import o.u.b.x;
import kotlin.jvm.internal.Intrinsics;

public class TransactionListFragment extends Fragment {

  /**
   * The view model is created lazily because an activity is needed, and there is none while the
   * constructor runs.
   */
  public final r.c viewModelDelegate;
  public TransactionAdapter adapter;

  public static final int DEFAULT_FLAG = 0;

  public TransactionListFragment() {
    final class ViewModelInitializer extends r.p.c.k implements r.p.b.a<MainViewModel> {
      ViewModelInitializer() {
        super(0);
      }

      @Override
      public MainViewModel a() {
        o.n.b.e_2 activity = TransactionListFragment.this.h();
        // Reading getViewModel() before the fragment is attached to an activity throws.
        if (activity == null) {
          String message = "You can only access the viewModel after onActivityCreated()".toString();
          throw new IllegalArgumentException(message);
        }
        Application application = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "activity.application");
        MainViewModel.Factory factory = new MainViewModel.Factory(application);
        e0 store = activity.j();
        // The view model is scoped to the activity, so every fragment of the activity shares the
        // same MainViewModel.
        b0 viewModel = new d0(store, factory).a(MainViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi\u2026ainViewModel::class.java)");
        return (MainViewModel) viewModel;
      }
    }
    viewModelDelegate = BindingAdapters.lazy(new ViewModelInitializer());
  }

  /**
   * Replaces the child fragment in transaction_fragment and adds the change to the back stack.
   * Returns the commit result.
   */
  public static final Integer addChildFragment(TransactionListFragment listFragment, Fragment fragment) {
    r_2 childFragmentManager = listFragment.k();
    o.n.b.a fragmentTransaction = new o.n.b.a(childFragmentManager);
    fragmentTransaction.g(R.id.transaction_fragment, fragment);
    fragmentTransaction.c(null);
    Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "childFragmentManager.beg\u2026Stack(null)\n            }");
    return fragmentTransaction.d();
  }

  public void onDataReady() {
  }

  public final MainViewModel getViewModel() {
    Object value = viewModelDelegate.getValue();
    return (MainViewModel) value;
  }

  public void setupRecyclerView(final RecyclerView recyclerView, final TextView emptyView,
      boolean showTotal) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(emptyView, "emptyView");
    recyclerView.setLayoutManager(new LinearLayoutManager(l()));
    recyclerView.g(new ListDivider(l(), (int) v().getDimension(R.dimen.defaultListPaddingHorizontal),
        (int) v().getDimension(R.dimen.defaultListPaddingVertical),
        showTotal));
    // Lists that show a total get the divider that includes a total; the adapter gets the opposite
    // flag.
    this.adapter = new TransactionAdapter(new TransactionListeners(
        new TransactionItemClickHandler(this), new ViewClickHandler(this)),
        !showTotal);
    recyclerView.setAdapter(this.adapter);
    RecyclerView.e_2 adapter = this.adapter;
    if (adapter != null) {
      // Keeps the empty text in step with the adapter item count on every data change.
      final class AdapterDataObserver extends RecyclerView.g {

        AdapterDataObserver() {
          super();
        }

        @Override
        public void d(int positionStart, int itemCount) {
          x currentAdapter = TransactionListFragment.this.adapter;
          updateEmptyVisibility(TransactionListFragment.this,
              emptyView, currentAdapter != null ? Integer.valueOf(currentAdapter.c()) : null);
          // This callback also scrolls to the first position that changed.
          recyclerView.l0(positionStart);
        }

        @Override
        public void f(int positionStart, int itemCount) {
          x currentAdapter = TransactionListFragment.this.adapter;
          updateEmptyVisibility(TransactionListFragment.this,
              emptyView, currentAdapter != null ? Integer.valueOf(currentAdapter.c()) : null);
        }
      }
      RecyclerView.g adapterDataObserver = new AdapterDataObserver();
      adapter.a_4.registerObserver(adapterDataObserver);
    }
  }

  public final void showFilterDialog() {
    Context context = l();
    if (context != null) {
      b builder = new b(context);
      LayoutInflater inflater = LayoutInflater.from(context);
      ViewDataBinding viewDataBinding = o.l.f.c(inflater, R.layout.popup_filter_transaction, null, false);
      Intrinsics.checkNotNullExpressionValue(viewDataBinding, "DataBindingUtil.inflate(\u2026null, false\n            )");
      AbstractFilterBinding filterBinding = (AbstractFilterBinding) viewDataBinding;
      filterBinding.setViewModel(getViewModel());
      filterBinding.F(this);
      builder.j(filterBinding.j_2);
      builder.i(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
          getViewModel().goalSummary.navigateToList();
        }
      });
      builder.h(context.getString(R.string.cancel), NoOpClickListener.INSTANCE);
      Dialog alertDialog = builder.a();
      Intrinsics.checkNotNullExpressionValue(alertDialog, "builder.create()");
      alertDialog.setOnDismissListener(new FilterDismissListener(filterBinding));
      alertDialog.show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    ViewDataBinding binding = o.l.f.c(inflater, R.layout.fragment_transaction, container, false);
    Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");
    TransactionBaseBinding transactionBinding = (TransactionBaseBinding) binding;
    transactionBinding.setViewModel(getViewModel());
    transactionBinding.F(this);
    // Rebuilds the tag filter choices from the first tag of each transaction. An empty tag name
    // becomes the no-tag label, and duplicates are skipped.
    getViewModel().goals.f(this, new s_2<List<? extends Transaction>>() {
      @Override
      public void d(List<? extends Transaction> t) {
        List<? extends Transaction> it = t;
        if (it != null) {
          TransactionFilter filter = getViewModel().goalSummary.transactionHelper;
          Objects.requireNonNull(filter);
          Intrinsics.checkNotNullParameter(it, "transactions");
          filter.tagNames.clear();
          for (Transaction transaction : it) {
            if (!transaction.tags.isEmpty()) {
              String tagName = transaction.tags.get(0);
              if (tagName.length() == 0) {
                tagName = filter.app.getResources().getString(R.string.no_tag);
                Intrinsics.checkNotNullExpressionValue(tagName, "app.resources.getString(R.string.no_tag)");
              }
              if (!filter.tagNames.contains(tagName)) {
                filter.tagNames.add(tagName);
              }
            }
          }
          // Tags are sorted before "all tags" is inserted, so that entry always stays at index 0.
          BindingAdapters.sortTagNames(filter.tagNames);
          String string = filter.app.getResources().getString(R.string.all_tags);
          Intrinsics.checkNotNullExpressionValue(string, "app.resources.getString(R.string.all_tags)");
          filter.tagNames.add(0, string);
          // The index is reset first, so the selection below is applied even when the position is
          // unchanged.
          filter.tagIndex.f(-1);
          // Keeps the previously chosen tag if it still exists; otherwise falls back to "all
          // tags".
          int position = filter.tagNames.indexOf(filter.tagLabel.f);
          if (position < 0) {
            position = 0;
          }
          filter.selectTagPosition(position);
        }
      }
    });
    getViewModel().accounts.f(this, new s_2() {
      @Override
      public void d(Object t) {
        List it = (List) t;
        if (it != null) {
          getViewModel().goalSummary.transactionHelper.setAccounts(it);
        }
      }
    } );
    getViewModel().goalSummary.transactionHelper.clearEvent.f(this, new FilterObserver<>(0, this));
    getViewModel().goalSummary.navigationEvent.f(this, new s_2<Integer>() {
      @Override
      public void d(Integer t) {
        Integer it = t;
        if (it != null) {
          if (it == R.id.viewCalendar) {
            TransactionListFragment.addChildFragment(TransactionListFragment.this, new TransactionCalendarFragment());
          } else if (it == R.id.viewList){
            TransactionListFragment.addChildFragment(TransactionListFragment.this, new TransactionItemsFragment());
          }
        }
      }
      });
    // The first list is added without the back stack, so pressing back does not leave the
    // container empty.
    TransactionItemsFragment fragment = new TransactionItemsFragment();
    r_2 childFragmentManager = k();
    o.n.b.a fragmentTransaction = new o.n.b.a(childFragmentManager);
    fragmentTransaction.f(R.id.transaction_fragment, fragment, null, 1);
    fragmentTransaction.d();

    RadioButton view2 = transactionBinding.filterLayout.viewList;
    Intrinsics.checkNotNullExpressionValue(view2, "binding.filterLayout.viewList");
    // Matches the radio button to the list fragment that is shown first.
    view2.setChecked(true);

    getViewModel().backupManager.restoreCompleted.f(this, new FilterObserver<>(1, this));

    return transactionBinding.j_2;
  }

  @Override
  public void U() {
    H = true;
    onDataReady();
  }

  /**
   * Shows the empty text when the count is zero or less. A null count leaves the visibility
   * unchanged.
   */
  public static final void updateEmptyVisibility(TransactionListFragment listFragment, TextView textView, Integer it) {
    Objects.requireNonNull(listFragment);
    if (it != null) {
      it.intValue();
      if (it.intValue() <= 0) {
        textView.setVisibility(View.VISIBLE);
      } else {
        textView.setVisibility(View.GONE);
      }
    }
  }
}
