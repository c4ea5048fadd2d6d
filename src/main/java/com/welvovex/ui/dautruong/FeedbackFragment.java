package com.welvovex.ui.dautruong;

import com.brilalia.logic.BaseFragment;

/** A tab of the special screen that shows its title. */
public final class FeedbackFragment extends BaseFragment {
}
