package com.torvoria.savingsapp.ui.main;

import androidx.fragment.app.Fragment;

public final class HomeFragment extends Fragment {
    @Override
    public void onDestroyView() {
        // Nothing of its own to release; only the base teardown runs.
        super.onDestroyView();
    }
}
