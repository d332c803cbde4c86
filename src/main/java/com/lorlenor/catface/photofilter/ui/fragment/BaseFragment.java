/*
 * A plain support Fragment subclass with nothing added; a shared base type.
 */
package com.lorlenor.catface.photofilter.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
