/*
 * Holds the password form's inputs for ChangePassClickListener, which reads them and records the
 * requested password here.
 */
package com.brilalia.facts.personalInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brilalia.logic.BaseFragment;
import com.vn.bai0102.xocdia.R;

/** The account tab: a change of the login password (newPassword: the one asked for, kept once the server agrees). */
public final class AccountFragment extends BaseFragment {
    /**
     * This stays empty until a request has been sent.
     */
    public String newPassword = "";
    public EditText oldPasswordInput;
    /**
     * These fields are public so the click listener can read them. They are null until
     * onCreateView has run.
     */
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public EditText securityInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = inflateTab(inflater, container, R.layout.f_account);
        oldPasswordInput = (EditText) root.findViewById(R.id.old_password);
        newPasswordInput = (EditText) root.findViewById(R.id.new_password);
        confirmPasswordInput = (EditText) root.findViewById(R.id.confirm_password);
        securityInput = (EditText) root.findViewById(R.id.security);
        root.findViewById(R.id.tab_button).setOnClickListener(new ChangePassClickListener(this));
        return root;
    }
}
