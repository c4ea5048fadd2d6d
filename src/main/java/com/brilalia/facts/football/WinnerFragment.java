package com.brilalia.facts.football;

import com.brilalia.logic.BaseFragment;

/** A tab of the special screen that shows its title. */
public final class WinnerFragment extends BaseFragment {
}
