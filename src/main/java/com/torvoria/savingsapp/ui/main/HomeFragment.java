package com.torvoria.savingsapp.ui.main;

import androidx.fragment.app.Fragment;

public final class HomeFragment extends Fragment {
    @Override
    public void U() {
        // Sets the flag that Fragment checks after the super call, without running the base
        // teardown.
        H = true;
    }
}
