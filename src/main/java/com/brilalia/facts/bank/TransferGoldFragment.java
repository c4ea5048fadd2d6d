package com.brilalia.facts.bank;

import com.brilalia.logic.BaseFragment;

/** A tab of the special screen that shows its title. */
public final class TransferGoldFragment extends BaseFragment {
}
