/*
 * A two-argument callback for a tapped tag. It shows a rename dialog prefilled with the tag, and
 * on OK it launches EditTagCoroutine in the view model's scope with the account and the old and
 * new names. Cancel closes the dialog and does nothing else. The fragment supplies the activity
 * that hosts the dialog and the view model that performs the update.
 */
package app.tag;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.tag.TagListFragment;

import app.billing.EditTagCoroutine;
import app.billing.MainViewModel;
import app.finance.model.Account2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A tap on a tag row of the tag list asks for a new name; a changed name is written to every
 * transaction of the account whose first tag is the tapped one.
 */
public final class TagEditHandler extends Lambda<Unit> implements Function2<Account2, String, Unit> {
    public final TagListFragment fragment;

    public TagEditHandler(TagListFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(final Account2 account, final String tag) {
        Intrinsics.checkNotNullParameter(account, "account");
        final FragmentActivity activity = fragment.getActivity();
        // A fragment that is no longer attached has no activity, so the tap is ignored and no
        // dialog appears.
        if (activity == null) {
            return Unit.INSTANCE;
        }
        Context context = activity;
        // Inflated without a parent because the dialog attaches the view itself through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_edit_tag, null, false);
        final EditText input = view.findViewById(R.id.inputTag);
        input.setText(tag);
        new MaterialAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.rename))
                .setView(view)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Spaces at either end are dropped before comparing, so an input of " Food
                        // " against the tag "Food" counts as unchanged and nothing is launched.
                        String newTag = input.getText().toString().trim();
                        if (!Intrinsics.areEqual(newTag, tag)) {
                            MainViewModel viewModel = (MainViewModel) fragment.viewModel$delegate.getValue();
                            // The rename runs in the view model's scope, so it continues after the
                            // dialog has closed.
                            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new EditTagCoroutine(viewModel, account, tag, newTag, null));
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show();
        return Unit.INSTANCE;
    }
}
