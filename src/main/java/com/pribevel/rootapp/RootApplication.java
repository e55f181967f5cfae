package com.pribevel.rootapp;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class RootApplication extends Application {

    /**
     * Application context for helpers without one, such as PublicUtil.getAppName().
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // PublicUtil reads this; any call before this line meets a null context.
        context = getApplicationContext();
        // The exit dialog's SimpleDraweeViews can't inflate before this.
        Fresco.initialize(this);
    }
}
