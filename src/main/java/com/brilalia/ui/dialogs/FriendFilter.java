/*
 * Filters the invite dialog's friends for the adapter. performFiltering matches accent-free,
 * lower-cased names against the search text, and publishResults swaps the adapter's list and
 * redraws it.
 */
package com.brilalia.ui.dialogs;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Keeps the friends whose name holds the searched text, accents and case aside ("duc" finds "Đức"). */
final class FriendFilter extends Filter {
    private final InviteFriendsAdapter adapter;

    FriendFilter(InviteFriendsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        // A null text becomes "", which every name contains, so clearing the search shows all
        // friends; "  Duc " is trimmed and lower-cased to "duc".
        String wanted = InviteFBDialog.removeAccents(text == null ? "" : text.toString().trim()).toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<Object>();
        // Iterates a copy, because Filter runs this off the UI thread while allFriends may change;
        // every entry must be a FriendItem.
        for (Object friend : new ArrayList<Object>(adapter.dialog.allFriends)) {
            // Locale.ROOT keeps the lower-casing the same whatever the device's locale.
            if (InviteFBDialog.removeAccents(((FriendItem) friend).name).toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(friend);
            }
        }
        FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence text, FilterResults results) {
        // The filtered list holds the same item objects, so their selections carry over.
        adapter.friends = (List) results.values;
        adapter.notifyDataSetChanged();
    }
}
