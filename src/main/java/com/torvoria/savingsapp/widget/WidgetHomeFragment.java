package com.torvoria.savingsapp.widget;

import androidx.fragment.app.Fragment;

public final class WidgetHomeFragment extends Fragment {

  @Override
  public void U() {
    // Sets the flag directly and then does nothing else; super.U() is never called here.
    H = true;
  }


}
