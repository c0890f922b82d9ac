/*
 * Application class whose onCreate stores the instance, initialises Fresco and then starts an
 * update check. getInstance returns null until onCreate has run. Fresco must be initialised before
 * any SimpleDraweeView is inflated.
 */
package com.cydaro.application;

import android.app.Application;
import android.content.Context;

import com.cydaro.data.store.UserStore;
import com.cydaro.update.UpdateChecker;
import com.facebook.drawee.backends.pipeline.Fresco;

public class AppInitializer extends Application {
    private static AppInitializer instance;

    public static AppInitializer getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        UpdateChecker.checkUpdate();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public String getAccessToken() {
        // Reads through a fresh UserStore each time, so it reflects the most recently saved token.
        return UserStore.getInstance(this).getAccessToken();
    }
}
