/*
 * Inflates the preference screen and intercepts clicks on two keys. The backup entry and the
 * account list entry each post a null value to a navigation event held by the activity's
 * MainViewModel and report the click as handled. Any other preference goes to the default
 * handling. The fragment never navigates itself; observers of those events do.
 */
package app.settings;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.torvoria.savingsapp.R;

import app.billing.MainViewModel;
import app.viewmodel.schedule.ScheduleNavEvents;

/**
 * The settings tab: the preferences the app reads (currency, what goals show), and the entries
 * that open the account list and the Drive backup screen, which MainActivity navigates to.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        if (getString(R.string.pref_backup_key).equals(key)) {
            // The posted value carries no data, because the emission itself is the request.
            // Returning true stops the default preference handling for this click.
            getNavEvents().driveNav.setValue(null);
            return true;
        }
        if (getString(R.string.pref_account_list_key).equals(key)) {
            getNavEvents().accountList.setValue(null);
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * The activity's view model holds the navigation requests MainActivity observes.
     */
    private ScheduleNavEvents getNavEvents() {
        FragmentActivity activity = requireActivity();
        Application application = activity.getApplication();
        // A provider scoped to the activity returns the activity's own MainViewModel instance, not
        // one that belongs to this fragment.
        MainViewModel viewModel = new ViewModelProvider(activity, new MainViewModel.Factory(application)).get(MainViewModel.class);
        return viewModel.transactionStore.navEvents;
    }
}
