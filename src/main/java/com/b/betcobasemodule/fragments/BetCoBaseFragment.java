/*
 * Fragment base whose one helper reads the swarm locale from the application's locale manager.
 */
package com.b.betcobasemodule.fragments;

import androidx.fragment.app.Fragment;

import com.b.betcobasemodule.application.BetCoApplication;

public class BetCoBaseFragment extends Fragment {

    public String getSwarmLocale() {
        return BetCoApplication.getLocaleManager().getSwarmLocale();
    }
}
