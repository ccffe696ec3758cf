/*
 * Starts the app by setting up Adjust attribution in the sandbox environment with its logging
 * turned off, and then starts GameSDK, which finds its own app key and channel.
 */
package com.galnovio.hllzc;

import android.support.multidex.MultiDexApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.milefen.gaming.GameSDK;

public class App extends MultiDexApplication {

    private static final String TAG = App.class.getCanonicalName();

    @Override
    public void onCreate() {
        super.onCreate();

        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        AdjustConfig config = new AdjustConfig(this, appToken, environment);
        // SUPRESS silences all Adjust log output rather than only lowering its verbosity.
        config.setLogLevel(LogLevel.SUPRESS);
        Adjust.onCreate(config);

        // The SDK reads its key and channel from the manifest's meta-data.
        GameSDK.initialize(this);
    }
}
