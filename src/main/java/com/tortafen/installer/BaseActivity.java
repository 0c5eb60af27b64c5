/*
 * Base for the installer's activities: onCreate runs a fixed sequence of abstract hooks that
 * subclasses fill in, then forces landscape. The hooks read launch extras, inflate the layout id,
 * bind views, configure them and attach listeners. onResume resets the window title from the
 * manifest label each time the screen returns, and key handling swallows Home and Back.
 */
package com.tortafen.installer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

public abstract class BaseActivity extends Activity {
    //abstract
    abstract int getLayoutId();

    abstract void getBundle();

    abstract void findViews();

    abstract void setupViews();

    abstract void setupListeners();

    /**
     * Builds an explicit intent for activityClass with the given activity as context; callers add
     * any extras themselves.
     */
    public static Intent getIntent(Activity activity, Class<?> activityClass) {
        return new Intent(activity, activityClass);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so subclasses can read intent extras that getLayoutId or
        // later hooks rely on.
        getBundle();
        setContentView(getLayoutId());
        // Must follow setContentView, since findViewById only finds views once the layout is
        // inflated.
        findViews();
        setupViews();
        setupListeners();
        setOrientationLand();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupTitle();
    }

    // 直向時改設定成橫向
    protected void setOrientationLand() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    protected void setupTitle(){
        try {
            PackageManager pm = getPackageManager();
            ActivityInfo info = pm.getActivityInfo(getComponentName(), 0);
            // loadLabel gives the activity's own label, or the application's label when the
            // activity has none.
            setTitle(info.loadLabel(pm).toString());
        } catch (PackageManager.NameNotFoundException e) {
            // If the component is not found, the title is cleared rather than left as it was.
            setTitle("");
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Disable Home
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true marks the key as handled, so no default action runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // 停用返回鍵
    @Override
    public void onBackPressed() {
    }


}
