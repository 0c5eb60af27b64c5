/*
 * Application subclass that starts Crashlytics through Fabric at process start and tags its
 * reports with the subscriber id returned by getIMSI.
 */
package com.tortafen.installer;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.crashlytics.android.Crashlytics;
import com.tortafen.installer.utility.UtilityApi;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialised first so the identifier set on the next line goes to a running Crashlytics
        // instance.
        Fabric.with(this, new Crashlytics());
        Crashlytics.setUserIdentifier(getIMSI(this));
    }

    public static String getIMSI(Context context) {
        String imsiString = "";
        // getSubscriberId can throw SecurityException without the phone-state permission; any
        // exception, or a value failing checkStringNotEmpty, gives "".
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            imsiString = mTelephonyMgr.getSubscriberId();

            if (!UtilityApi.checkStringNotEmpty(imsiString)) {
                imsiString = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            imsiString = "";
        }
        return imsiString;
    }

}
