/*
 * Sends commands as implicit broadcasts on one shared action string. Each method sets a "domain"
 * extra and an "action" extra, plus a number for calls, then calls sendBroadcast. No reply is
 * awaited and no receiver permission is set.
 */
package com.tortafen.installer.utility;

import android.content.Context;
import android.content.Intent;

public class ItsBroadcastApi {

    /**
     * All four methods use this action, so a receiver must register for it to get any command.
     */
    public static final String TIS_ACTION_NAME = "com.globalconstant.BROADCAST_SEND_CMD";

    public static void makeBlueToothCall(Context cxt, String phoneNumber) {
        Intent intent = new Intent(TIS_ACTION_NAME);
        // Calls use domain "phone"; the other three methods use "autoking".
        intent.putExtra("domain", "phone");
        intent.putExtra("action", "call");
        intent.putExtra("number", phoneNumber);
        cxt.sendBroadcast(intent);
    }

    public static void setHomeKeyEnabled(Context cxt, boolean isEnabled){
        Intent intent = new Intent(TIS_ACTION_NAME);
        intent.putExtra("domain", "autoking");
        // true sends "homekey_enable" and false sends "homekey_disable".
        if (isEnabled){
            intent.putExtra("action", "homekey_enable");
        }else{
            intent.putExtra("action", "homekey_disable");
        }

        cxt.sendBroadcast(intent);

    }

    public static void readyForAccOff(Context cxt){
        Intent intent = new Intent(TIS_ACTION_NAME);
        intent.putExtra("domain", "autoking");
        intent.putExtra("action", "ready_for_acc_off");

        cxt.sendBroadcast(intent);
    }

    public static void factoryReset(Context cxt){

        Intent intent = new Intent(TIS_ACTION_NAME);
        intent.putExtra("domain", "autoking");
        intent.putExtra("action", "factory_reset");

        cxt.sendBroadcast(intent);
    }

}
