/*
 * Once the category dialog is shown, takes over its positive button so that pressing it no longer
 * closes the dialog by itself. With an account present, the button creates a category from the
 * entered title through CreateCategoryTask. Without one, it renames the existing category through
 * RenameCategoryTask. Both tasks run in the main view model's coroutine scope, and the dialog is
 * dismissed only on the paths that pass the title check.
 */
package app.ui.account;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.billing.CreateCategoryTask;
import app.billing.MainViewModel;
import app.billing.RenameCategoryTask;
import app.finance.model.Account2;
import app.finance.model.Category;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RenameDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * budget is the category passed to validateTitle and, without an account, the one renamed.
     * category is only handed to CreateCategoryTask.
     */
    public final Category budget;
    public final Account2 account;
    public final AccountsFragment fragment;
    public final Category category;
    public final AlertDialog dialog;
    public final EditText input;

    public RenameDialogShowListener(AlertDialog alertDialog, EditText editText, AccountsFragment accountFragment, Category category, Account2 account2, Category category2) {
        this.dialog = alertDialog;
        this.input = editText;
        this.fragment = accountFragment;
        this.budget = category;
        this.account = account2;
        this.category = category2;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is DialogInterface.BUTTON_POSITIVE. An AlertDialog's buttons exist only once it is
        // shown, so the handler is attached here in onShow.
        dialog.getButton(-1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText input = RenameDialogShowListener.this.input;
                Intrinsics.checkNotNullExpressionValue(input, "input");
                String title = input.getText().toString();
                if (account != null) {
                    // The action runs only when validateTitle returns false; on true the dialog
                    // stays open so the title can be corrected.
                    if (!AccountsFragment.access$validateTitle(fragment, title, budget)) {
                        MainViewModel viewModel = fragment.getViewModel();
                        Account2 account = RenameDialogShowListener.this.account;
                        Category category = RenameDialogShowListener.this.category;
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(title, "title");
                        Intrinsics.checkNotNullParameter(account, "firstChild");
                        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateCategoryTask(viewModel, category, title, account, null));
                        dialog.dismiss();
                        return;
                    }
                    return;
                }
                if (!AccountsFragment.access$validateTitle(fragment, title, budget)) {
                    Category category = budget;
                    // With neither an account nor a category to rename, the button does nothing
                    // and the dialog stays open.
                    if (category != null) {
                        // An unchanged title skips the rename task but still closes the dialog.
                        if (!Intrinsics.areEqual(title, category.title)) {
                            MainViewModel viewModel = fragment.getViewModel();
                            Category category2 = budget;
                            Objects.requireNonNull(viewModel);
                            Intrinsics.checkNotNullParameter(category2, "category");
                            Intrinsics.checkNotNullParameter(title, "newTitle");
                            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenameCategoryTask(viewModel, category2, title, null));
                        }
                        dialog.dismiss();
                    }
                }
            }
        });
    }
}
