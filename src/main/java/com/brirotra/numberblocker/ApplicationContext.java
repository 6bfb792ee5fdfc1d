/*
 * Keeps a static handle to the running Application, set when Android constructs it, so code
 * without a Context can reach one.
 */
package com.brirotra.numberblocker;

import android.app.Application;
import android.content.Context;

public class ApplicationContext extends Application {

    private static ApplicationContext instance;

    public ApplicationContext() {
        instance = this;
    }

    /**
     * Returns null until the Application constructor has run.
     */
    public static Context getAppContext() {
        return instance;
    }
}
