package com.welvovex.ui.langquat;

import android.os.Bundle;

import com.vn.bai0102.xocdia.R;

/**
 * The login screen that the launcher opens: user name, password and the login button.
 */
public class ZingLogin extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zing_login);
    }
}
