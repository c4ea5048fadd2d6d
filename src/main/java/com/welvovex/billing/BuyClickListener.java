/*
 * Starts the purchase with the fragment's IABUtil, SKU and request code; the fragment is the
 * listener told when the purchase ends.
 */
package com.welvovex.billing;

import android.view.View;

/** "Mua Gold": the purchase of the gold product starts. */
final class BuyClickListener implements View.OnClickListener {
    private final IabFragment fragment;

    BuyClickListener(IabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.iabUtil.launchPurchaseFlow(fragment.getActivity(), IabFragment.SKU, IabFragment.REQUEST_CODE, fragment);
    }
}
