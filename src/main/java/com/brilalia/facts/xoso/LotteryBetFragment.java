package com.brilalia.facts.xoso;

import com.brilalia.logic.BaseFragment;

/** A tab of the special screen that shows its title. */
public final class LotteryBetFragment extends BaseFragment {
}
