/*
 * Reads a JSON list of ClientUpdateInfo from the launching intent and adds one line per entry to
 * update_list. A worker thread then downloads each entry's mWebsite into the cache folder,
 * installs it with pm through UtilityApi.adbshell, and posts installed or failed back to that
 * entry's line before finishing the screen. getBundle must run before setupViews and
 * setupListeners, since both walk the parsed array.
 */
package com.tortafen.installer;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tortafen.installer.folder.ClientUpdateInfo;
import com.tortafen.installer.utility.DebugHelper;
import com.tortafen.installer.utility.UtilityApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads and installs each app of the update list, showing one line per app, then finishes.
 */
public class SystemVersionUpdateActivity extends BaseActivity {

    public static final String BUNDLE_CLIENT_UPDATE_INFO_LIST = "BUNDLE_CLIENT_UPDATE_INFO_LIST";

    /**
     * Entry i owns child i of mUpdateList, and installAll finds an entry's line by that index
     * alone.
     */
    private ClientUpdateInfo[] mClientUpdateInfos;
    private LinearLayout mUpdateList;

    public static Intent getIntent(Context context, String clientUpdateInfoListJson) {
        Intent intent = new Intent(context, SystemVersionUpdateActivity.class);
        // Started from a service, so it needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BUNDLE_CLIENT_UPDATE_INFO_LIST, clientUpdateInfoListJson);
        return intent;
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_system_version_update;
    }

    @Override
    void getBundle() {
        String json = getIntent().getStringExtra(BUNDLE_CLIENT_UPDATE_INFO_LIST);
        mClientUpdateInfos = new Gson().fromJson(json, ClientUpdateInfo[].class);
        // Gson gives null for a missing or empty extra; the empty array then adds no lines, and
        // installAll finishes the screen at once.
        if (mClientUpdateInfos == null) {
            mClientUpdateInfos = new ClientUpdateInfo[0];
        }
    }

    @Override
    void findViews() {
        mUpdateList = findViewById(R.id.update_list);
    }

    @Override
    void setupViews() {
        for (ClientUpdateInfo info : mClientUpdateInfos) {
            TextView line = new TextView(this);
            mUpdateList.addView(line);
            showState(line, info, R.string.update_waiting);
        }
    }

    @Override
    void setupListeners() {
        // No network on the main thread: a worker installs the list, then the screen finishes.
        new Thread(this::installAll).start();
    }

    private void installAll() {
        for (int i = 0; i < mClientUpdateInfos.length; i++) {
            final int index = i;
            final ClientUpdateInfo info = mClientUpdateInfos[i];
            final int state = install(info) ? R.string.update_installed : R.string.update_failed;
            runOnUiThread(() -> showState((TextView) mUpdateList.getChildAt(index), info, state));
        }
        // Posted after every line update from this thread, so it runs only once all results are
        // shown.
        runOnUiThread(this::finish);
    }

    private boolean install(ClientUpdateInfo info) {
        try {
            File file = new File(getCacheDir(), info.getmAppPackageName() + ".apk");
            // The streams close at the end of this block, so the whole file is written before pm
            // reads it.
            try (InputStream in = new URL(info.getmWebsite()).openStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            // Success is read from pm's printed output, so an empty result from adbshell counts as
            // failed.
            return UtilityApi.adbshell("pm install -r " + file.getAbsolutePath()).contains("Success");
        } catch (Exception e) {
            DebugHelper.crashlyticsLogException(e);
            return false;
        }
    }

    /**
     * The tests show the format: name a, version 2, size 5 and installed give "a v2, 5 bytes:
     * installed".
     */
    private void showState(TextView line, ClientUpdateInfo info, int state) {
        line.setText(getString(R.string.update_line, info.getmAppName(), info.getmVersionCode(),
                info.getmSize(), getString(state)));
    }
}
