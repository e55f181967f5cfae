/*
 * Base for the app's screens: onCreate sets the layout that a subclass returns from layoutId, then
 * creates adControl only when isUserADControl returns true, so adControl stays null unless a
 * subclass overrides that method to return true.
 */
package com.pribevel.rootapp.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.elnorex.ad.ADControl;

public abstract class BaseActivity extends FragmentActivity {

    protected ADControl adControl;

    protected abstract int layoutId();

    /**
     * Activities that show the exit ad override this to return true.
     */
    public boolean isUserADControl() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        if (isUserADControl()) {
            adControl = new ADControl();
        }
    }
}
