package com.brilalia.facts.personalInfo;

import com.brilalia.logic.BaseFragment;

/** A tab of the special screen that shows its title. */
public final class AvatarFragment extends BaseFragment {
}
