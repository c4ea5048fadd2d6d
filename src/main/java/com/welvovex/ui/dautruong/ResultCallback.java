/*
 * Parses the lottery results body into rows by day. Each draw's time is formatted with the
 * fragment's dateFormat into a day key, and findOrAddEntry returns that day's row, adding it if
 * needed. The draw's number is appended to that row in array order, and the list is refreshed
 * afterwards.
 */
package com.welvovex.ui.dautruong;

import android.util.Log;

import com.common.log.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lottery results page: a JSON array of draws, each {"time":MS_SINCE_1970,"number":TEXT}. Each
 * number goes to the row of its day; then the list shows.
 */
final class ResultCallback extends TextHttpResponseHandler {
	private final VesoFragment fragment;

	ResultCallback(VesoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		try {
			JSONArray draws = new JSONArray(body);
			for (int i = 0; i < draws.length(); i++) {
				JSONObject draw = draws.getJSONObject(i);
				// Draws that format to the same day share one entry. Two draws on one day give
				// that row's values two numbers, in array order.
				fragment.findOrAddEntry(fragment.dateFormat.format(new Date(draw.getLong("time")))).values.add(draw.getString("number"));
			}
		} catch (JSONException e) {
			// A parse error stops the loop, but rows already filled stay.
			Logger.log(Log.WARN, "Veso", "bad results page: " + e.getMessage());
		}
		// This runs outside the try, so the list refreshes even after a parse error.
		fragment.refreshList();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		// On failure only the status is logged; the list is not refreshed.
		Logger.log(Log.WARN, "Veso", "results page failed: " + statusCode);
	}
}
