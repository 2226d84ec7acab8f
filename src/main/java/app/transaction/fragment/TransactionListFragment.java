/*
 * Hosts the transaction screens. The fragment inflates the list layout, uses one MainViewModel
 * taken from the activity's ViewModelStore, and swaps child fragments inside
 * R.id.transaction_fragment in answer to view-model events. On view creation it wires observers
 * that rebuild the tag filter from the transactions, hand accounts to the filter and react to
 * clear, navigation and restore events, then adds the first list child. setupRecyclerView and
 * showFilterDialog are shared with subclasses such as the calendar screen. The observers here are
 * bound to the view lifecycle.
 */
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
import app.list.adapter.TransactionAdapter;
import app.list.adapter.TransactionListeners;
import app.ui.binding.AbstractFilterBinding;
import app.ui.binding.TransactionBaseBinding;
import app.chart.util.ListDivider;
import app.finance.model.Transaction;
import app.ui.filter.TransactionFilter;
import app.billing.MainViewModel;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;
import java.util.Objects;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Open for subclassing. onDataReady is the hook that runs after the view is torn down.
 */
public class TransactionListFragment extends Fragment {

  /**
   * Created in the constructor but resolved on the first getViewModel call, then cached.
   */
  public final Lazy viewModelDelegate;
  /**
   * Set by setupRecyclerView and null until then; CalendarObserver checks it for null before use.
   */
  public TransactionAdapter adapter;

  public static final int DEFAULT_FLAG = 0;

  public TransactionListFragment() {
    final class ViewModelInitializer extends Lambda<MainViewModel> implements Function0<MainViewModel> {
      ViewModelInitializer() {
        super(0);
      }

      @Override
      public MainViewModel invoke() {
        // getActivity is null before the fragment is attached, so calling getViewModel that early
        // throws IllegalArgumentException.
        FragmentActivity activity = TransactionListFragment.this.getActivity();
        if (activity == null) {
          String message = "You can only access the viewModel after onActivityCreated()".toString();
          throw new IllegalArgumentException(message);
        }
        Application application = activity.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "activity.application");
        MainViewModel.Factory factory = new MainViewModel.Factory(application);
        ViewModelStore store = activity.getViewModelStore();
        // The provider is keyed on the activity's store, so fragments of the same activity that
        // ask for MainViewModel get one shared instance.
        ViewModel viewModel = new ViewModelProvider(store, factory).get(MainViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi\u2026ainViewModel::class.java)");
        return (MainViewModel) viewModel;
      }
    }
    viewModelDelegate = LazyKt.lazy(new ViewModelInitializer());
  }

  /**
   * Replaces whatever child sits in R.id.transaction_fragment and records the change on the back
   * stack, so Back returns to the previous child. The return value is the id that commit gives the
   * back stack entry.
   */
  public static final Integer addChildFragment(TransactionListFragment listFragment, Fragment fragment) {
    FragmentManager childFragmentManager = listFragment.getChildFragmentManager();
    FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
    fragmentTransaction.replace(R.id.transaction_fragment, fragment);
    fragmentTransaction.addToBackStack(null);
    Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "childFragmentManager.beg\u2026Stack(null)\n            }");
    return fragmentTransaction.commit();
  }

  public void onDataReady() {
  }

  public final MainViewModel getViewModel() {
    Object value = viewModelDelegate.getValue();
    return (MainViewModel) value;
  }

  /**
   * Builds a fresh adapter on each call and stores it in adapter. showTotal goes to the divider as
   * is and to the adapter negated, so true gives the adapter false.
   */
  public void setupRecyclerView(final RecyclerView recyclerView, final TextView emptyView,
      boolean showTotal) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(emptyView, "emptyView");
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new ListDivider(getContext(), (int) getResources().getDimension(R.dimen.defaultListPaddingHorizontal),
        (int) getResources().getDimension(R.dimen.defaultListPaddingVertical),
        showTotal));
    this.adapter = new TransactionAdapter(new TransactionListeners(
        new TransactionItemClickHandler(this), new ViewClickHandler(this)),
        !showTotal);
    recyclerView.setAdapter(this.adapter);
    RecyclerView.Adapter adapter = this.adapter;
    if (adapter != null) {
      // Reads the adapter field when each callback fires, not the adapter it was registered on. A
      // null field leaves the empty view untouched.
      final class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

        AdapterDataObserver() {
          super();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
          RecyclerView.Adapter currentAdapter = TransactionListFragment.this.adapter;
          updateEmptyVisibility(TransactionListFragment.this,
              emptyView, currentAdapter != null ? Integer.valueOf(currentAdapter.getItemCount()) : null);
          // This callback also scrolls to the first inserted position.
          recyclerView.scrollToPosition(positionStart);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
          RecyclerView.Adapter currentAdapter = TransactionListFragment.this.adapter;
          updateEmptyVisibility(TransactionListFragment.this,
              emptyView, currentAdapter != null ? Integer.valueOf(currentAdapter.getItemCount()) : null);
        }
      }
      RecyclerView.AdapterDataObserver adapterDataObserver = new AdapterDataObserver();
      adapter.registerAdapterDataObserver(adapterDataObserver);
    }
  }

  /**
   * Does nothing without a context. The filter binding observes through this fragment until the
   * dialog is dismissed, when FilterDismissListener detaches it. OK asks the view model to
   * navigate to the list; Cancel only closes the dialog.
   */
  public final void showFilterDialog() {
    Context context = getContext();
    if (context != null) {
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
      LayoutInflater inflater = LayoutInflater.from(context);
      ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.popup_filter_transaction, null, false);
      Intrinsics.checkNotNullExpressionValue(viewDataBinding, "DataBindingUtil.inflate(\u2026null, false\n            )");
      AbstractFilterBinding filterBinding = (AbstractFilterBinding) viewDataBinding;
      filterBinding.setViewModel(getViewModel());
      filterBinding.setLifecycleOwner(this);
      builder.setView(filterBinding.getRoot());
      builder.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
          getViewModel().goalSummary.navigateToList();
        }
      });
      builder.setNegativeButton(context.getString(R.string.cancel), NoOpClickListener.INSTANCE);
      Dialog alertDialog = builder.create();
      Intrinsics.checkNotNullExpressionValue(alertDialog, "builder.create()");
      alertDialog.setOnDismissListener(new FilterDismissListener(filterBinding));
      alertDialog.show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction, container, false);
    Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026ontainer, false\n        )");
    TransactionBaseBinding transactionBinding = (TransactionBaseBinding) binding;
    transactionBinding.setViewModel(getViewModel());
    transactionBinding.setLifecycleOwner(this);
    // Rebuilds the tag choices from scratch on every emission. The first tag of each transaction
    // is taken, an empty tag becomes the no_tag label, duplicates are dropped, the rest are sorted
    // and all_tags goes first. Example: first tags b, a, b give [all_tags, a, b]. A current
    // tagLabel of b then selects position 2, and a label that is no longer present falls back to
    // 0.
    getViewModel().transactions.observe(getViewLifecycleOwner(), new Observer<List<? extends Transaction>>() {
      @Override
      public void onChanged(List<? extends Transaction> t) {
        List<? extends Transaction> it = t;
        if (it != null) {
          TransactionFilter filter = getViewModel().goalSummary.transactionHelper;
          Objects.requireNonNull(filter);
          Intrinsics.checkNotNullParameter(it, "transactions");
          filter.tagNames.clear();
          for (Transaction transaction : it) {
            // Only the first tag counts, so transactions without tags add nothing.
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
          CollectionsKt.sort(filter.tagNames);
          String string = filter.app.getResources().getString(R.string.all_tags);
          Intrinsics.checkNotNullExpressionValue(string, "app.resources.getString(R.string.all_tags)");
          filter.tagNames.add(0, string);
          filter.tagIndex.set(-1);
          int position = filter.tagNames.indexOf(filter.tagLabel.get());
          if (position < 0) {
            position = 0;
          }
          filter.selectTagPosition(position);
        }
      }
    });
    // The accounts list goes to the filter as emitted; null emissions are skipped.
    getViewModel().accounts.observe(getViewLifecycleOwner(), new Observer() {
      @Override
      public void onChanged(Object t) {
        List it = (List) t;
        if (it != null) {
          getViewModel().goalSummary.transactionHelper.setAccounts(it);
        }
      }
    } );
    // A clear event opens the date-range picker through FilterObserver mode 0.
    getViewModel().goalSummary.transactionHelper.clearEvent.observe(getViewLifecycleOwner(), new FilterObserver<>(0, this));
    // Only the calendar and list ids switch the child; any other id is ignored. Each switch goes
    // on the back stack through addChildFragment.
    getViewModel().goalSummary.navigationEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
      @Override
      public void onChanged(Integer t) {
        Integer it = t;
        if (it != null) {
          if (it == R.id.viewCalendar) {
            TransactionListFragment.addChildFragment(TransactionListFragment.this, new TransactionCalendarFragment());
          } else if (it == R.id.viewList){
            TransactionListFragment.addChildFragment(TransactionListFragment.this, new TransactionListFragment2());
          }
        }
      }
      });
    // The first child is added without a back stack entry, so Back does not remove it. The list
    // radio button is checked to match this starting child.
    TransactionListFragment2 fragment = new TransactionListFragment2();
    FragmentManager childFragmentManager = getChildFragmentManager();
    FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
    fragmentTransaction.add(R.id.transaction_fragment, fragment);
    fragmentTransaction.commit();

    RadioButton view2 = transactionBinding.filterLayout.viewList;
    Intrinsics.checkNotNullExpressionValue(view2, "binding.filterLayout.viewList");
    view2.setChecked(true);

    // After a restore, FilterObserver mode 1 puts a new list child in place and recomputes the
    // summary.
    getViewModel().backupManager.restoreCompleted.observe(getViewLifecycleOwner(), new FilterObserver<>(1, this));

    return transactionBinding.getRoot();
  }

  /**
   * Calls onDataReady after the base teardown, which gives subclasses a hook; the base version is
   * empty.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    onDataReady();
  }

  /**
   * A null count leaves the view as it is. Zero or less shows the empty text and a positive count
   * hides it: 0 items makes it visible, 3 items hides it.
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
