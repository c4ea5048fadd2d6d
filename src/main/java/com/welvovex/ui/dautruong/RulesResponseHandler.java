/*
 * Writes a fetched HTML page, as styled text, into a TextView. The view comes either from a
 * RulesFragment's rulesText or directly from the caller.
 */
package com.welvovex.ui.dautruong;

import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.common.log.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/** A page (HTML) fetched for a tab: its text shows in the tab's text view. */
final class RulesResponseHandler extends TextHttpResponseHandler {
	private final TextView text;

	RulesResponseHandler(RulesFragment fragment) {
		this(fragment.rulesText);
	}

	RulesResponseHandler(TextView text) {
		this.text = text;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		// Html.fromHtml turns the markup into styled text, so the tags themselves do not show.
		text.setText(Html.fromHtml(body));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		// On failure the text view is left as it was.
		Logger.log(Log.WARN, "Page", "page failed: " + statusCode);
	}
}
