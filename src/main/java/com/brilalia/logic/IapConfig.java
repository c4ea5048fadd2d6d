/*
 * Read once from the server object. optBoolean gives false for a missing key, so an absent tab
 * counts as not offered.
 */
package com.brilalia.logic;

import org.json.JSONObject;

/** Which top-up tabs the server offers ("iapconfig": "iap", "sms", "card", "atm", "rate", each true or false). */
public final class IapConfig {
    public final boolean iapEnabled;
    public final boolean smsEnabled;
    public final boolean cardEnabled;
    public final boolean atmEnabled;
    public final boolean rateEnabled;

    public IapConfig(JSONObject json) {
        iapEnabled = json.optBoolean("iap");
        smsEnabled = json.optBoolean("sms");
        cardEnabled = json.optBoolean("card");
        atmEnabled = json.optBoolean("atm");
        rateEnabled = json.optBoolean("rate");
    }
}
