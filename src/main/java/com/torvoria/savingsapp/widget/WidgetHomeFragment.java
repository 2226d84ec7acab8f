package com.torvoria.savingsapp.widget;

import androidx.fragment.app.Fragment;

public final class WidgetHomeFragment extends Fragment {

  @Override
  public void onDestroyView() {
    // Nothing of its own to release; only the base teardown runs.
    super.onDestroyView();
  }


}
