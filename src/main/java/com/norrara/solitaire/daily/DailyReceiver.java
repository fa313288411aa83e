/*
 * Broadcast receiver that only logs the action of each intent it receives.
 */
package com.norrara.solitaire.daily;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.support.Logger;

public class DailyReceiver  extends BroadcastReceiver{



    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("DailyReceiver action =" + intent.getAction());
    }
}
