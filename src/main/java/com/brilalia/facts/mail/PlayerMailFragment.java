/*
 * Reuses the gold mail box unchanged; only the mail type differs.
 */
package com.brilalia.facts.mail;

import com.brilalia.facts.bank.GoldMailFragment;

/** The mail box of the mails from players (type 11). */
public final class PlayerMailFragment extends GoldMailFragment {
    public PlayerMailFragment() {
        // This is set in the constructor, but a "mailType" argument still overrides it in
        // onCreateView.
        mailType = 11;
    }
}
