/*
 * Rebuilds the tab by detaching and then re-attaching the fragment.
 */
package com.brilalia.facts.football;

import com.brilalia.logic.BaseFragment;

/** The match history tab: shows its title; refresh builds its view again. */
public final class MatchHistoryFragment extends BaseFragment {
    public void refresh() {
        // A fragment that is not attached has nothing to rebuild, so nothing is done.
        if (isAdded()) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
