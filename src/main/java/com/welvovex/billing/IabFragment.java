/*
 * Owns one IABUtil from onCreate to onDestroy, which binds and unbinds the billing service. The
 * buy button hands the purchase to it with this fragment as listener. onPurchaseFinished shows the
 * outcome in the tab's info text and, when paid, forwards data and signature. A purchase finishes
 * only once the screen's onActivityResult passes its result to iabUtil.handleActivityResult.
 */
package com.welvovex.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brilalia.logic.BaseFragment;
import com.brilalia.logic.TableRequest;
import com.vn.bai0102.xocdia.R;
import com.welvovex.billing.util.IABUtil;

/**
 * The Google Play tab: "Mua Gold" buys the gold product through Google Play. A paid purchase goes
 * to the server to be checked, {"evt":"iap","data":PURCHASE_DATA,"sign":SIGNATURE}; it answers
 * "iapResult".
 */
public final class IabFragment extends BaseFragment implements IABUtil.OnPurchaseFinishedListener {
    static final String SKU = "gold";
    static final int REQUEST_CODE = 10001;
    public IABUtil iabUtil;
    TextView status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, not onCreateView, so the binding survives view recreation and is
        // released once in onDestroy.
        iabUtil = new IABUtil(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = inflateTab(inflater, container, R.layout.f_form);
        status = (TextView) root.findViewById(R.id.tab_info);
        Button buy = (Button) root.findViewById(R.id.tab_button);
        buy.setText(R.string.iap_buy);
        buy.setOnClickListener(new BuyClickListener(this));
        return root;
    }

    @Override
    public void onPurchaseFinished(boolean paid, String purchaseData, String signature) {
        if (!paid) {
            status.setText(R.string.iap_unpaid);
            return;
        }
        status.setText(R.string.iap_checking);
        // Only the server check follows; this method leaves the status at the checking text.
        TableRequest.send("iap", "data", purchaseData, "sign", signature);
    }

    @Override
    public void onDestroy() {
        iabUtil.dispose();
        super.onDestroy();
    }
}
