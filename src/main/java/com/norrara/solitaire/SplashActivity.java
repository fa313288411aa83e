/*
 * Splash screen that reads optional launch extras, sizes and centres the splash image from the
 * display metrics, and one second later hands control to SplashJumpRunnable. parseAction filters
 * the extras by minimum version code, application id and channel. onCreate turns the action that
 * passes into either the showDaily flag or a pendingAction string, both public fields left on the
 * activity. Back presses are ignored while the splash is shown.
 */
package com.norrara.solitaire;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.SplashJumpRunnable;
import app.support.Logger;

import com.livemu.solitaire.R;
import com.norrara.baseui.activity.BaseActivity;

public class SplashActivity extends BaseActivity {
    public ImageView splashView;
    /**
     * Set to true only when ACTION_NAME is SHOW_DAILY and every gate in parseAction passes.
     */
    public boolean showDaily = false;
    /**
     * Trimmed INTENT_ACTION extra, kept only for a GOTO_ACTIVITY action; otherwise it stays null.
     */
    public String pendingAction = null;
    /**
     * Each gate is skipped when its extra is absent, and any present gate that fails returns null.
     * A non-numeric MIN_VERSION_CODE makes Integer.parseInt throw, and that exception reaches the
     * catch in onCreate.
     */
    public final String parseAction(Bundle extras){
        String matchMinVersionCode= extras.getString("MIN_VERSION_CODE");//最低版本条件
        // The version gate passes only when the requested minimum is 3 or lower: "5" gives 3 < 5
        // and returns null, while "3" passes.
        if(matchMinVersionCode!=null && 3 < Integer.parseInt(matchMinVersionCode)){
            //如果当前版本号比期望的版本号要低，则什么也不干
            Logger.warn("期望 minVersionCode = "+matchMinVersionCode+"条件不满足!");
            return null;
        }
        String matchApplicationId = extras.getString("APPLICATION_ID");
        // Application id and channel are both compared after trimming and ignoring case, so " b1 "
        // matches B1.
        if(matchApplicationId!=null && !"com.livemu.solitaire".equalsIgnoreCase(matchApplicationId.trim())){
            Logger.warn("期望 applicationId = "+matchApplicationId+"条件不满足!");
            return null;
        }
        String matchChannel = extras.getString("CHANNEL");
        if(matchChannel!=null && !"B1".equalsIgnoreCase(matchChannel.trim())){
            Logger.warn("期望 channel = "+matchChannel+"条件不满足!");
            return null;
        }
        String action = extras.getString("ACTION_NAME");
        if(action!=null){
            return action.trim();
        }
        return null;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while reading extras is logged, and the layout work below still runs with
        // the default field values.
        try{
            if(getIntent()!=null){
                Bundle extras = getIntent().getExtras();
                if(extras!=null){
                    String action = parseAction(extras);
                    if(action!=null){
                        if("SHOW_DAILY".equals(action)){
                            showDaily = true;
                        }else if("GOTO_ACTIVITY".equals(action)){
                            String intentAction = extras.getString("INTENT_ACTION");
                            if(intentAction!=null){
                                pendingAction = intentAction.trim();
                            }
                        }
                    }
                }
            }
        }catch (Exception ignored){
            Logger.error(ignored);
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        splashView = findViewById(R.id.splash);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Despite its name, this holds the full display height in pixels.
        int centerVertical = dm.heightPixels;

        WindowManager wm2 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm2 = new DisplayMetrics();
        wm2.getDefaultDisplay().getMetrics(dm2);
        int deviceWidth = dm2.widthPixels;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)splashView.getLayoutParams();
        // On a 1080 x 1920 display this gives a bottom margin of 864, side margins of 302 each, a
        // width of 475 and a height of 475*253/340 = 353. The two margins plus the width nearly
        // fill the screen width, so the image sits centred.
        layoutParams.bottomMargin= (int) (0.45f * centerVertical);
        layoutParams.leftMargin= (int) (0.28f *deviceWidth);
        layoutParams.rightMargin= (int) (0.28f *deviceWidth);
        layoutParams.width = (int) (0.44f*deviceWidth) ;
        // Multiplying before the integer division keeps the 340:253 proportion without truncating
        // early.
        layoutParams.height = layoutParams.width * 253  /340 ;//欢迎页图片宽高340,253
        splashView.setLayoutParams(layoutParams);

        // Posting through the view runs SplashJumpRunnable on the main thread after 1000 ms, with
        // this activity passed to it.
        splashView.postDelayed(new SplashJumpRunnable(this),1000);
    }

    /**
     * Left empty and without a call to super, so the back key cannot close the splash.
     */
    @Override
    public void onBackPressed() {

    }
}
