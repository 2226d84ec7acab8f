/*
 * Each emitted View anchors a new PopupMenu inflated from add_account_menu; a null emission shows
 * nothing. The click listener sets null on the createGoal or createWallet event of the view
 * model's SignalHolder. The value carries no data, and only the emission itself is observed.
 */
package app.main.nav;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.lifecycle.Observer;

import app.account.viewmodel.SignalHolder;

import com.torvoria.savingsapp.R;
import com.torvoria.savingsapp.ui.main.MainActivity;

/**
 * {@link Observer} of the add-account button: the tapped view anchors a menu that chooses between
 * a new goal and a new wallet, and the choice is posted to the events that open the forms.
 */
public final class AddAccountMenuObserver implements Observer<Object> {
    /**
     * Reference to the {@link MainActivity} that uses this object.
     */
    public final MainActivity activity;

    /**
     * Initialize {@link AddAccountMenuObserver}.
     *
     * @param activity  Reference to the {@link MainActivity} that uses this object.
     */
    public AddAccountMenuObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        View anchor = (View) obj;
        if (anchor == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenuInflater().inflate(R.menu.add_account_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Looked up at click time rather than when the menu is built, so it uses the view
                // model current at that moment.
                SignalHolder events = activity.getViewModel().chartData.summaryCalculator;
                if (item.getItemId() == R.id.action_create_goal) {
                    // setValue is allowed here because menu clicks arrive on the main thread.
                    events.createGoal.setValue(null);
                } else if (item.getItemId() == R.id.action_create_wallet) {
                    events.createWallet.setValue(null);
                }
                // Returns true for every item, including ids matched by neither branch, so the
                // click is always reported as handled.
                return true;
            }
        });
        popupMenu.show();
    }
}
