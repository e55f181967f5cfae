/*
 * Fills the about text with the app name and build version; the name is read through
 * RootApplication.context, which is set when the application starts.
 */
package com.pribevel.rootapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pribevel.rootapp.BuildConfig;
import com.pribevel.rootapp.R;
import com.pribevel.rootapp.util.PublicUtil;

public class AboutActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = findViewById(R.id.tv_about);
        about.setText(getString(R.string.about_text, PublicUtil.getAppName(), BuildConfig.VERSION_NAME));
    }
}
