/*
 * Started service that handles each start command the same way. It first turns on the secure
 * setting that allows installs from unknown sources, using a shell command. It then forwards the
 * JSON update-list extra from the start intent to SystemVersionUpdateActivity. It offers no
 * binding.
 */
package com.tortafen.installer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tortafen.installer.utility.DebugHelper;
import com.tortafen.installer.utility.UtilityApi;

public class MainService extends Service {

    public static final String TAG = "SystemVersionUpdateManager";

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service is driven only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        DebugHelper.debugLog(TAG, "in installer, update version");

        UtilityApi.adbshell("settings put secure install_non_market_apps 1");

        // A null intent reaches this method when the system restarts the service; then only the
        // setting is applied and no activity opens.
        if(intent != null){

            final String clientUpdateinfoJson = intent.getStringExtra(SystemVersionUpdateActivity.BUNDLE_CLIENT_UPDATE_INFO_LIST);
            startSystemVersionUpdateActivity(this,clientUpdateinfoJson);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startSystemVersionUpdateActivity(Context context,String clientUpdateInfoListJson){

        final Intent intent = SystemVersionUpdateActivity.getIntent(context, clientUpdateInfoListJson);
        intent.putExtra(SystemVersionUpdateActivity.BUNDLE_CLIENT_UPDATE_INFO_LIST, clientUpdateInfoListJson);
        context.startActivity(intent);

    }
}
