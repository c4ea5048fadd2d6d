package com.brilalia.facts.recharge;

import com.brilalia.logic.BaseFragment;

/** A tab of the special screen that shows its title. */
public final class AtmRechargeFragment extends BaseFragment {
}
