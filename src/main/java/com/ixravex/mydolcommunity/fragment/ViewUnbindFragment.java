/*
 * Base fragment that hands its view hierarchy to ViewRecycler.recycle before the standard view
 * teardown runs.
 */
package com.ixravex.mydolcommunity.fragment;

import android.support.v4.app.Fragment;

import com.ixravex.mydolcommunity.util.ViewRecycler;

public class ViewUnbindFragment extends Fragment {
    @Override
    public void onDestroyView() {
        ViewRecycler.recycle(getView());
        super.onDestroyView();
    }
}
