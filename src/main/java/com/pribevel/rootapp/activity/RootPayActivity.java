/*
 * Shows its pay layout and adds nothing to BaseActivity's behavior.
 */
package com.pribevel.rootapp.activity;

import com.pribevel.rootapp.R;

public class RootPayActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_root_pay;
    }
}
