package com.eldero.android.platform.widget.swipeback.fragmentation;

import android.support.v4.app.Fragment;

/**
 * A Fragment subclass with no members of its own.
 */
public class SupportFragment extends Fragment {
}
