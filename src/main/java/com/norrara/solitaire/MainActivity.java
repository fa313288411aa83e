/*
 * Runs the main card-table screen, binding the shared SolitaireGame singleton to this activity's
 * game view, bottom menu, status items and replay controller. Timed work goes through one
 * main-looper handler keyed by message code: replay steps, auto-complete steps, the input unlock
 * after a deal, and several dialogs. The play dialog picks a deal mode and passes it to startDeal,
 * or starts the daily flow, which returns through onActivityResult or the deal-ready listener set
 * in onCreate. The fields inputEnabled, autoCompleteActive, autoCompletePending and
 * lastControllerId are shared by the click listeners, the handler and the lifecycle methods. On
 * pause, pending steps and music stop; after a configuration change the views are rebound; on
 * destroy the listeners held by the singleton are cleared.
 */
package com.norrara.solitaire;

import app.util.AppUtils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.ArrayMap;

import app.log.Logger;
import app.log.PressEffectListener;
import app.core.BlockTouchListener;
import app.core.GuideManager;
import app.core.SlidePanelListener;
import app.daily.DailyCalendar;
import app.game.BitmapCache;
import app.game.CongratulationDialog;
import app.game.GameState;
import app.game.IndexedLabel;
import app.game.Move;
import app.game.PlayController;
import app.game.SolitaireGame;
import app.game.SoundManager;
import app.game.deal.GameData;
import app.game.deal.WinGameManager;
import app.support.ClickDismissListenerT;
import app.support.DismissOnClickListener;
import app.support.ThemeSettings;
import app.support.ClickDismissListenerS;
import app.analytics.EventTracker;
import app.device.DeviceInfo;
import app.config.Configuration2;

import com.livemu.solitaire.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.norrara.baseui.activity.BaseActivity;
import com.norrara.solitaire.daily.DailyActivity;
import com.norrara.solitaire.game.CardView;
import com.norrara.solitaire.game.GameView;
import com.norrara.solitaire.game.group.AbstractCardGroup;
import com.norrara.solitaire.game.status.StatusItem;
import com.norrara.solitaire.setting.SettingActivity;
import com.norrara.solitaire.topchart.TopChartActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements Configuration2.ChangeListener, SolitaireGame.GameListener
{
    public Logger logger = new Logger(MainActivity.class.getSimpleName());
    public GameView gameView;
    public CongratulationDialog congratulationDialog;
    public View statusBar;
    public LinearLayout menuLayout;
    public PlayController playController;
    public ProgressDialog progressDialog;
    /**
     * Copy of the text in the showing progress dialog, so onSaveInstanceState can store it and
     * onCreate can show the same text again; it is cleared together with progressDialog.
     */
    public String progressMessage;
    public DealAdapter dealAdapter;
    /**
     * Most recently shown dialog: dismissed in onDestroy and resized to 84% of the screen width
     * after a configuration change.
     */
    public Dialog dialog;
    /**
     * False for 2000 ms after startDeal, until handler message 1 sets it back; while false,
     * menuClickListener ignores every menu button.
     */
    public boolean inputEnabled = true;
    /**
     * True while handler messages 3 drive auto-complete, and cleared by message 5. While true,
     * menu clicks and the back key are ignored.
     */
    public boolean autoCompleteActive = false;
    /**
     * Controller button that hideMenuAndController selects again when it shows the controller.
     * onPause resets it to pause and startNewGame sets it to play.
     */
    public int lastControllerId = R.id.play_pause_wrapper;
    /**
     * Set by handler message 4 when auto-complete is offered, and cleared when auto-complete
     * starts or a new deal begins; onConfigurationChanged reads it to choose between the undo and
     * complete buttons.
     */
    public boolean autoCompletePending = false;
    /**
     * Wall-clock start of the latest loadDailyDeal call, used to measure how long the time sync
     * took; -1 until the first load.
     */
    public long dailyLoadStartTime = -1;

    @Override
    public int getLayoutId()
    {
        return -1;
    }

    @Override
    public int getPortraitLayoutId() {
        return ThemeSettings.isPreferRightHand() ? R.layout.activity_main_portrait_right :
                R.layout.activity_main_portrait_left;
    }

    @Override
    public int getLandscapeLayoutId() {
        return ThemeSettings.isPreferRightHand() ? R.layout.activity_main_landscape_right :
                R.layout.activity_main_landscape_left;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppUtils.reportEvent("event_home_show");
        // Info logging only runs when the logger's level is 2 or lower; the same guard is used in
        // every lifecycle method.
        if (logger.level <= 2) {
            Log.i(logger.tag, "onCreate");
        }

        // Base card bitmaps are loaded before any view is looked up, so the game view has images
        // when it first draws.
        BitmapCache.instance.loadBaseBitmaps();
        dealAdapter = new DealAdapter();
        gameView = (GameView) findViewById(R.id.game_view);
        gameView.setContext(this);
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        statusBar = findViewById(R.id.status_bar);
        playController = new PlayController(findViewById(R.id.play_controller));
        StatusItem scoreItemView = (StatusItem) findViewById(R.id.status_score);
        StatusItem timeItemView = (StatusItem) findViewById(R.id.status_time);
        StatusItem movesItemView = (StatusItem) findViewById(R.id.status_moves);
        // INVISIBLE rather than GONE keeps the space of the hidden time and moves items, so the
        // score item keeps its place in the row.
        if(!ThemeSettings.isShowTimeAndMove()) {
            timeItemView.setVisibility(View.INVISIBLE);
            movesItemView.setVisibility(View.INVISIBLE);
        }
        SolitaireGame.instance.bindStatusViews(scoreItemView, timeItemView, movesItemView);
        // A saved state carries the progress text only if a progress dialog was showing. It is
        // shown again unless the daily challenge store is enabled; a null bundle or null text
        // dismisses it instead.
        if(savedInstanceState!=null){
            Bundle bundle = savedInstanceState.getBundle("mainActivity_dialog");
            if(bundle==null){
                dismissProgressDialog();
            }else {
                String progressMessage = bundle.getString("Progress_dialog_");
                if(progressMessage!=null&&!SolitaireGame.instance.dailyChallengeStore.enabled)showProgressDialog(progressMessage);
                else dismissProgressDialog();
            }
        }
        // Callback for a finished deal load. It always removes the loading dialog first. A null
        // deal becomes handler message 9 carrying the current game type, so the failure dialog
        // runs on the main looper.
        SolitaireGame.instance.dailyChallengeStore.listener = new WinGameManager.Listener() {
            public void onDealReady(GameData dealModel) {
                MainActivity.dismissLoading(MainActivity.this);
                if (dealModel == null) {
                    Message msg = new Message();
                    msg.what = 9;
                    msg.arg1 = SolitaireGame.instance.gameState.gameType;
                    handler.sendMessage(msg);
                } else {
                    SolitaireGame game = SolitaireGame.instance;
                    GameState gameState = game.gameState;
                    // The chained assignment stores the loaded id in gameState.dealId and in the
                    // local variable used for the saved-deal check below.
                    String dealId = gameState.dealId = dealModel.gameId;
                    WinGameManager store = game.dailyChallengeStore;
                    GameData currentDeal = store.savedDeal;
                    // deal the saved deal's cards when they belong to the loaded deal
                    gameState.replaceCards(currentDeal != null && TextUtils.equals(currentDeal.gameId, dealId) ? store.savedDeal.groups : dealModel.groups);
                    EventTracker.trackGameStart(game.gameState.dealId, game.gameState.gameType);
                    // A fresh deal starts with this flag false; it is reset before dealCards runs.
                    Configuration2.getInstance().setBoolean("game_start_moved_flag", false);
                    game.dealCards();
                    int gameType = SolitaireGame.instance.gameState.gameType;
                    gameView.showGame(gameType);
                    if (gameType == GameState.GAME_TYPE_DAILY) {
                        // The daily toast is posted to the handler, so it is shown after the
                        // current callback has returned.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String text = "Playing Daily Challenge " + DailyCalendar.formatDay(SolitaireGame.instance.dailyChallenge);
                                AppUtils.showToast(MainActivity.this, text, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        };
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //consumes clicks so they don't reach the game view
            }
        });

        gameView.setGameListener(new GameView.GameListener() {
            @Override
            public void onBlankAreaClick() {
                // Menu toggle by position: translationY 0 means the menu is fully shown, so it
                // slides down; a value equal to its height means it is fully hidden, so it slides
                // up. During the 300 ms slide the value is in between, and a tap does nothing.
                float y = menuLayout.getTranslationY();
                if (y == 0) {
                    hideMenu();
                } else if (y == menuLayout.getHeight()) {
                    showMenu();
                }
            }
        });
        gameView.setHandler(handler);

        int gameType = SolitaireGame.instance.gameState.gameType;

        // Menu setup by game type: winnable and type 3 show the winning button, daily and type 5
        // show the daily button. Types 3 and 5 also hide the status bar and, unless the game can
        // auto-complete, swap the menu for the replay controller.
        switch (gameType)
        {
            case GameState.GAME_TYPE_WINNABLE:
                findViewById(R.id.menu_winning).setVisibility(View.VISIBLE);
                break;

            case 3:
                findViewById(R.id.menu_winning).setVisibility(View.VISIBLE);
                statusBar.setVisibility(View.INVISIBLE);
                if (!SolitaireGame.instance.canAutoComplete()) {
                    hideMenuAndController();
                }
                break;

            case GameState.GAME_TYPE_DAILY:
                findViewById(R.id.menu_daily).setVisibility(View.VISIBLE);
                break;
            case 5:
                findViewById(R.id.menu_daily).setVisibility(View.VISIBLE);
                statusBar.setVisibility(View.INVISIBLE);
                if (!SolitaireGame.instance.canAutoComplete()) {
                    hideMenuAndController();
                }
                break;
            default:
                break;
        }

        // Listeners are bound after the visibility changes, and apply to every menu button whether
        // visible or not.
        bindMenuListeners();

        findViewById(R.id.play_stop_wrapper).setOnClickListener(controllerClickListener);
        findViewById(R.id.play_pause_wrapper).setOnClickListener(controllerClickListener);
        findViewById(R.id.play_play_wrapper).setOnClickListener(controllerClickListener);
        findViewById(R.id.play_fwd_wrapper).setOnClickListener(controllerClickListener);
        findViewById(R.id.play_fast_fwd_wrapper).setOnClickListener(controllerClickListener);

        // The game singleton calls back into this activity for guide events; onDestroy sets the
        // field back to null.
        SolitaireGame.instance.listener = this;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        // The game view is paused before super handles the change and resumed near the end, once
        // views, listeners and menu state have been rebuilt.
        gameView.onPause();
        super.onConfigurationChanged(newConfig);
        // Every view reference is fetched again after super returns, so the fields point at the
        // views the activity holds now.
        gameView = (GameView) findViewById(R.id.game_view);
        gameView.setContext(this);
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        statusBar = findViewById(R.id.status_bar);
        playController = new PlayController(findViewById(R.id.play_controller));
        StatusItem scoreItemView = (StatusItem) findViewById(R.id.status_score);
        StatusItem timeItemView = (StatusItem) findViewById(R.id.status_time);
        StatusItem movesItemView = (StatusItem) findViewById(R.id.status_moves);
        if(!ThemeSettings.isShowTimeAndMove()) {
            timeItemView.setVisibility(View.INVISIBLE);
            movesItemView.setVisibility(View.INVISIBLE);
        }
        SolitaireGame.instance.bindStatusViews(scoreItemView, timeItemView, movesItemView);
        // The open progress dialog is placed again against the new screen size: offset down by a
        // quarter of the height and given the full width. For example, a 1920 by 1080 screen gives
        // y = 480 and width = 1080.
        if(progressDialog!=null){
            Window dialogWindow = progressDialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.y = (int) (getResources().getDisplayMetrics().heightPixels * 0.25);
            params.width = getResources().getDisplayMetrics().widthPixels;
            dialogWindow.setAttributes(params);
        }
        // Other dialogs get 84% of the new width. For example, 1080 px gives (int) 907.2 = 907 px.
        if(dialog!=null){
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.84);
            dialogWindow.setAttributes(params);
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        }

        menuLayout.setOnClickListener(new BlockTouchListener(this));
        gameView.setGameListener(new SlidePanelListener(this));
        gameView.setHandler(handler);

        int gameType = SolitaireGame.instance.gameState.gameType;
        switch (gameType) {
            case GameState.GAME_TYPE_WINNABLE:
                findViewById(R.id.menu_winning).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.menu_winning).setVisibility(View.VISIBLE);
                statusBar.setVisibility(View.INVISIBLE);
                if (!SolitaireGame.instance.canAutoComplete()) {
                    hideMenuAndController();
                }
                break;
            case GameState.GAME_TYPE_DAILY:
                findViewById(R.id.menu_daily).setVisibility(View.VISIBLE);
                break;
            case 5:
                findViewById(R.id.menu_daily).setVisibility(View.VISIBLE);
                statusBar.setVisibility(View.INVISIBLE);
                if (!SolitaireGame.instance.canAutoComplete()) {
                    hideMenuAndController();
                }
                break;
        }
        bindMenuListeners();

        findViewById(R.id.play_stop_wrapper).setOnClickListener(controllerClickListener);
        findViewById(R.id.play_pause_wrapper).setOnClickListener(controllerClickListener);
        findViewById(R.id.play_play_wrapper).setOnClickListener(controllerClickListener);
        findViewById(R.id.play_fwd_wrapper).setOnClickListener(controllerClickListener);
        findViewById(R.id.play_fast_fwd_wrapper).setOnClickListener(controllerClickListener);

        // When auto-complete has been offered and not yet started, the complete button replaces
        // undo so the offer stays reachable after rotation.
        if (autoCompletePending) {
            findViewById(R.id.menu_undo).setVisibility(View.GONE);
            findViewById(R.id.menu_complete).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.menu_undo).setVisibility(View.VISIBLE);
            findViewById(R.id.menu_complete).setVisibility(View.GONE);
        }

        gameView.onResume();

        // An open congratulation dialog has its layout chosen again by the new orientation, and
        // setupViews binds the views of that layout.
        if (congratulationDialog != null) {
            int orientation = congratulationDialog.activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                congratulationDialog.dialog.setContentView(R.layout.dialog_congratulation_landscape);
            } else {
                congratulationDialog.dialog.setContentView(R.layout.dialog_congratulation);
            }
            congratulationDialog.setupViews(orientation);
        }
    }

    /**
     * Each of the seven menu buttons gets the shared click listener and the press-effect touch
     * listener. Call it again whenever the menu views are inflated again, as onChanged does, since
     * new views have no listeners.
     */
    public final void bindMenuListeners() {
        findViewById(R.id.menu_setting).setOnClickListener(menuClickListener);
        findViewById(R.id.menu_setting).setOnTouchListener(touchListener);

        findViewById(R.id.menu_play).setOnClickListener(menuClickListener);
        findViewById(R.id.menu_play).setOnTouchListener(touchListener);

        findViewById(R.id.menu_winning).setOnClickListener(menuClickListener);
        findViewById(R.id.menu_winning).setOnTouchListener(touchListener);

        findViewById(R.id.menu_daily).setOnClickListener(menuClickListener);
        findViewById(R.id.menu_daily).setOnTouchListener(touchListener);

        findViewById(R.id.menu_hint).setOnClickListener(menuClickListener);
        findViewById(R.id.menu_hint).setOnTouchListener(touchListener);

        findViewById(R.id.menu_undo).setOnClickListener(menuClickListener);
        findViewById(R.id.menu_undo).setOnTouchListener(touchListener);

        findViewById(R.id.menu_complete).setOnClickListener(menuClickListener);
        findViewById(R.id.menu_complete).setOnTouchListener(touchListener);
    }

    public View.OnTouchListener touchListener = new PressEffectListener();

    /**
     * One listener serves all menu buttons and picks the action by view id. Request code 2 for the
     * top chart comes back in onActivityResult, where RESULT_OK starts a new game.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Menu taps are dropped during the 2000 ms after a deal and during auto-complete.
            if (inputEnabled && !autoCompleteActive) {
                switch (v.getId()) {
                    case R.id.menu_setting:
                        AppUtils.reportEvent("event_navi_bar_setting");
                        startActivity(new Intent(MainActivity.this, SettingActivity.class));
                        break;
                    case R.id.menu_daily:
                        AppUtils.reportEvent("event_navi_bar_daily");
                        loadDailyDeal();
                        break;
                    case R.id.menu_play:
                        AppUtils.reportEvent("event_navi_bar_play");
                        showPlayDialog();
                        break;
                    case R.id.menu_winning:
                        AppUtils.reportEvent("event_navi_bar_winning");
                        startActivityForResult(TopChartActivity.createIntentForGame(MainActivity.this,
                                SolitaireGame.instance.gameState.dealId), 2);
                        break;
                    case R.id.menu_hint:
                        // Tracking runs only when a deal id and a non-negative game type exist.
                        // Any exception it throws is logged, so the hint or undo below still runs.
                        try {
                            if (SolitaireGame.instance.gameState.dealId != null && SolitaireGame.instance.gameState.gameType >= 0) {
                                EventTracker.trackDailyEvent("event_navi_bar_hint", SolitaireGame.instance.gameState.dealId, SolitaireGame.instance.gameState.gameType, SolitaireGame.instance.dailyChallenge);
                            }
                        } catch (Exception e) {
                        	app.support.Logger.error(e);
                        }
                        gameView.hint();
                        break;
                    case R.id.menu_undo:
                        try {
                            if (SolitaireGame.instance.gameState.dealId != null && SolitaireGame.instance.gameState.gameType >= 0) {
                                EventTracker.trackDailyEvent("event_navi_bar_undo", SolitaireGame.instance.gameState.dealId, SolitaireGame.instance.gameState.gameType, SolitaireGame.instance.dailyChallenge);
                            }
                        } catch (Exception e) {
                        	app.support.Logger.error(e);
                        }
                        gameView.undo();
                        break;
                    case R.id.menu_complete:
                        AppUtils.reportEvent("event_navi_bar_complete");
                        // Starts auto-complete at once: it puts undo back in place of complete,
                        // clears the pending flag and sends the first step message 3.
                        autoCompleteActive = true;
                        findViewById(R.id.menu_undo).setVisibility(View.VISIBLE);
                        findViewById(R.id.menu_complete).setVisibility(View.GONE);
                        autoCompletePending = false;
                        handler.sendEmptyMessage(3);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public View.OnClickListener controllerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onControllerClick(view);
        }
    };

    /**
     * Replay controls. The id is remembered so hideMenuAndController can select the same control
     * again. The pause button also acts as single step: tapped while already selected, it runs one
     * queued move; tapped while playing, it stops the timed steps.
     */
    public void onControllerClick(View view) {
        int id = view.getId();
        lastControllerId = id;
        switch (id) {
            case R.id.play_pause_wrapper:
                // selectedView is checked before onControlClicked below changes the selection, so
                // this tells whether the controller was already paused.
                boolean isSelected = playController.selectedView == playController.pauseWrapper;
                if (isSelected) {
                    Move action = SolitaireGame.instance.actionQueue.poll();
                    if (action != null) {
                        gameView.executeAction(action);
                    }
                    // After the last queued move has run, the replay ends with the win dialog.
                    if (SolitaireGame.instance.actionQueue.isEmpty()) {
                        //on completed
                        showWinDialog();
                    }
                } else {
                    handler.removeMessages(2);
                }
                playController.onControlClicked(id);
                break;
            // Stop drops any pending step and ends the replay at once with the win dialog.
            case R.id.play_stop_wrapper:
                handler.removeMessages(2);
                showWinDialog();
                break;
            // Play and the two forward buttons select themselves, then restart the step loop: any
            // pending message 2 is removed and one is sent at once, so taps never stack two loops.
            default:
                playController.onControlClicked(id);
                handler.removeMessages(2);
                handler.sendEmptyMessage(2);
                break;
        }
    }


    /**
     * Ends a replay: it hides the controller, shows the menu, marks the game as won, zeroes score,
     * timer and moves, and redraws. The first dialog button opens the play dialog; the second only
     * records its event.
     */
    public final void showWinDialog() {
        playController.root.setVisibility(View.GONE);
        showMenu();
        SolitaireGame game = SolitaireGame.instance;
        game.gameState.isWon = true;
        game.scoreView.setScore(0);
        SolitaireGame.instance.timerView.reset();
        SolitaireGame.instance.moveCounterView.setMoves(0);
        gameView.requestRender();
        dialog = AppUtils.showQueryDialog(this, getString(R.string.dialog_show_win_new_game), getString(R.string.dialog_show_win_replay),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPlayDialog();
                        EventTracker.trackPlayEndDialog(2);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.trackPlayEndDialog(6);
                    }
                },
                null,
                getString(R.string.app_name), getString(R.string.dialog_show_win_title));
    }

    /**
     * Starts a replay of the current deal: it hides the menu and status bar, selects play, shows
     * the controller, and schedules the first step after the controller delay.
     */
    public final void startNewGame() {
        hideMenu();
        statusBar.setVisibility(View.INVISIBLE);
        lastControllerId = R.id.play_play_wrapper;
        playController.onControlClicked(R.id.play_play_wrapper);
        playController.root.setVisibility(View.VISIBLE);
        // Daily games are started with mode 5 and every other type with mode 3.
        int mode = SolitaireGame.instance.gameState.gameType == GameState.GAME_TYPE_DAILY ? 5 : 3;
        gameView.startGame(mode);
        handler.removeMessages(2);
        // Any old step message is removed first, so only one timed replay loop is running.
        handler.sendEmptyMessageDelayed(2, playController.delayMillis);
    }

    /**
     * Slides the menu down by its own height over 300 ms. The view stays VISIBLE, which is how
     * onBlankAreaClick can later find it by its translation.
     */
    public final void hideMenu() {
        menuLayout.animate().translationY(menuLayout.getHeight()).setDuration(300).start();
    }

    /**
     * Unlike hideMenu, this makes the menu invisible at once and brings up the controller with the
     * last chosen control selected.
     */
    public final void hideMenuAndController() {
        menuLayout.setVisibility(View.INVISIBLE);
        playController.onControlClicked(lastControllerId);
        playController.root.setVisibility(View.VISIBLE);
    }

    /**
     * Visibility is set before the slide, so a menu made invisible by hideMenuAndController is
     * seen again as it moves back to 0.
     */
    public final void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.animate().translationY(0).setDuration(300).start();
    }

    /**
     * A null bundle records that no progress dialog was open; otherwise the bundle holds the
     * current progress text, possibly null, which onCreate then treats as nothing to restore.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(null==progressDialog){
            outState.putBundle("mainActivity_dialog",null);
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("Progress_dialog_",progressMessage);
            outState.putBundle("mainActivity_dialog",bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (logger.level <= 2) {
            Log.i(logger.tag, "onResume");
        }
        gameView.onResume();
        SoundManager soundManager = SoundManager.instance;
        // Background music is created only when enabled and not yet created, then looped and
        // started on every resume; onPause only pauses it.
        if (ThemeSettings.isMusicEnabled()) {
            if (soundManager.mediaPlayer == null) {
                soundManager.mediaPlayer = MediaPlayer.create(GameApp.appContext, R.raw.bgm);
            }
            // create gives null when the sound cannot be played; the game then goes on silent.
            if (soundManager.mediaPlayer != null) {
                soundManager.mediaPlayer.setLooping(true);
                soundManager.mediaPlayer.start();
            }
        }
        // The intent extras are one-shot: each is overwritten once used, so a later resume does
        // not repeat the action. startDaily takes precedence over targetActivityAction, which is
        // started as an implicit intent; any exception is logged.
        try {
            Intent sIntent = getIntent();
            if (sIntent != null) {
                boolean startDaily = getIntent().getBooleanExtra("startDaily", false);
                String targetAction = getIntent().getStringExtra("targetActivityAction");
                if (startDaily) {
                    getIntent().putExtra("startDaily", false);
                    loadDailyDeal();
                } else if (targetAction != null) {
                    getIntent().putExtra("targetActivityAction", (String) null);
                    Intent intent = new Intent();
                    intent.setAction(targetAction);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
        	app.support.Logger.error(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (logger.level <= 2) {
            Log.i(logger.tag, "onPause");
        }
        gameView.onPause();

        //stop pending replay, auto complete and hint steps
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(5);
        handler.removeMessages(7);
        // Back in the foreground, the controller starts paused, so a replay does not continue
        // without a tap.
        lastControllerId = R.id.play_pause_wrapper;
        playController.onControlClicked(R.id.play_pause_wrapper);
        MediaPlayer bgmPlayer = SoundManager.instance.mediaPlayer;
        if (bgmPlayer != null) {
            bgmPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logger.level <= 2) {
            Log.i(logger.tag, "onDestroy");
        }
        // Drops a pending input unlock, and removes the progress dialog and any open dialog so no
        // window outlives the activity.
        handler.removeMessages(1);
        dismissProgressDialog();
        // The singleton stores this activity in two listener fields; both are cleared here so
        // later callbacks don't reach a destroyed activity.
        SolitaireGame.instance.dailyChallengeStore.listener = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        SolitaireGame.instance.listener = null;
    }

    @Override
    public void onBackPressed() {
        if (logger.level <= 2) {
            Log.i(logger.tag, "onBackPressed");
        }
        if (autoCompleteActive) {
            //ignore back press event while auto complete runs
            return;
        }
        // Back leaves the game, keeping the task, when return-key recovery is off or the game is
        // already won; otherwise it undoes one move.
        if (!ThemeSettings.isRecoverByReturnKey() || SolitaireGame.instance.gameState.isWon) {
            moveTaskToBack(true);
            GameApp.instance.setForeground(true);
            return;
        }
        gameView.undo();
    }

    @Override
    public void onChanged(Configuration2.KeyEvent<?> keyEvent) {
        // The orientation key is checked on its own. The two keys below form an if/else chain, and
        // exactly one of them can match.
        if (keyEvent.key.equals("setting_orientation_mode")) {
            updateScreenOrientation();
        }
        if (keyEvent.key.equals("setting_prefer_use_right_hand")) {
            // Switching hands rebuilds the menu from the matching layout. Listeners are bound
            // again and the winning or daily button is shown again, since the new views start with
            // their layout defaults.
            gameView.initParams();
            menuLayout.removeAllViews();
            if(ThemeSettings.isPreferRightHand()) {
                getLayoutInflater().inflate(R.layout.main_menu_right, menuLayout, true);
            }else{
                getLayoutInflater().inflate(R.layout.main_menu_left, menuLayout, true);
            }
            bindMenuListeners();
            int gameType = SolitaireGame.instance.gameState.gameType;

            switch (gameType)
            {
                case GameState.GAME_TYPE_WINNABLE:
                case 3:
                    findViewById(R.id.menu_winning).setVisibility(View.VISIBLE);
                    break;

                case GameState.GAME_TYPE_DAILY:
                case 5:
                    findViewById(R.id.menu_daily).setVisibility(View.VISIBLE);
                    break;
            }
        } else if(keyEvent.key.equals("setting_show_time_and_move")){
            StatusItem timeItemView = (StatusItem) findViewById(R.id.status_time);
            StatusItem movesItemView = (StatusItem) findViewById(R.id.status_moves);
            if (ThemeSettings.isShowTimeAndMove()) {
                timeItemView.setVisibility(View.VISIBLE);
                movesItemView.setVisibility(View.VISIBLE);
            } else {
                timeItemView.setVisibility(View.INVISIBLE);
                movesItemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Starts a new deal of the given type. The status bar is shown again and undo replaces
     * complete. Menu input is locked and unlocked by message 1 after 2000 ms, so taps during the
     * deal animation are ignored.
     */
    public static void startDeal(MainActivity activity, int gameType) {
        activity.statusBar.setVisibility(View.VISIBLE);
        activity.gameView.startGame(gameType);
        activity.inputEnabled = false;
        activity.handler.sendEmptyMessageDelayed(1, 2000);
        activity.findViewById(R.id.menu_undo).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.menu_complete).setVisibility(View.GONE);
        activity.autoCompletePending = false;
    }

    /**
     * Every message is handled on the main thread, so handlers may touch views directly. Codes: 1
     * unlock input, 2 replay step, 3 auto-complete step, 4 offer auto-complete, 5 end
     * auto-complete, 6 congratulation dialog, 7 auto hint, 8 stuck dialog, 9 load failure, 10
     * start animation, 11 play dialog, 12 start random deal, 13 no-hint dialog.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    inputEnabled = true;
                    break;

                // One replay step: it runs the next queued move, then either ends with the win
                // dialog or schedules itself again after playController.delayMillis, read at each
                // step.
                case 2:
                    executeNextAction(MainActivity.this);
                    if (SolitaireGame.instance.actionQueue.isEmpty()) {
                        //on actionQueue completed
                        showWinDialog();
                    } else {
                        handler.sendEmptyMessageDelayed(2, playController.delayMillis);
                    }
                    break;

                // One auto-complete step: it runs the first hint, or passes null when there is
                // none, then looks at the hints again. With moves left it repeats after 150 ms;
                // with none it sends message 5 after 200 ms.
                case 3: {
                    List<Move> moves = AppUtils.computeHints(true);
                    gameView.executeAction(moves.isEmpty() ? null : moves.get(0));
                    if (AppUtils.computeHints(true).isEmpty()) {
                        handler.sendEmptyMessageDelayed(5, 200);
                    } else {
                        handler.sendEmptyMessageDelayed(3, 150);
                    }
                    break;
                }
                // Offers auto-complete. The guide hook runs first through the game listener, which
                // may be null after onDestroy.
                case 4: {
                    SolitaireGame.GameListener gameListener = SolitaireGame.instance.listener;
                    if (gameListener != null) {
                        gameListener.showGuideIfNeeded();
                    }
                    autoCompletePending = true;
                    // Once the guide has been shown, a yes/no dialog is used. Choosing yes starts
                    // the step loop. On any dismissal the game view stops checking for
                    // auto-complete and, if it was not started, the complete button replaces undo
                    // for later use.
                    if (Configuration2.getInstance().getBooleanSetting("had_shown_guide")) {
                        dialog = AppUtils.showQueryDialog(MainActivity.this, getString(R.string.dialog_no), getString(R.string.dialog_yes),
                                null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        autoCompleteActive = true;
                                        handler.sendEmptyMessage(3);
                                    }
                                }, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        gameView.setNeedCheckAutoComplete(false);
                                        if (!autoCompleteActive) {
                                            findViewById(R.id.menu_undo).setVisibility(View.GONE);
                                            findViewById(R.id.menu_complete).setVisibility(View.VISIBLE);
                                        }
                                    }
                                }, getString(R.string.app_name), getString(R.string.dialog_auto_complete_message));
                        break;
                    }

                    // First time: the guide flag is saved before the dialog is shown, and the
                    // dialog cannot be cancelled, so its single button, which starts
                    // auto-complete, is the way forward.
                    Configuration2.getInstance().setBoolean("had_shown_guide", true);
                    dialog = AppUtils.showInfoDialogWithListeners(MainActivity.this, getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            autoCompleteActive = true;
                            handler.sendEmptyMessage(3);
                        }
                    }, null, getString(R.string.app_name), getString(R.string.dialog_leading_auto_complete_message));
                    dialog.setCancelable(false);
                    break;
                }
                // Auto-complete is over: flags and buttons return to their normal state, then the
                // game-over animation plays.
                case 5:
                    autoCompleteActive = false;
                    findViewById(R.id.menu_undo).setVisibility(View.VISIBLE);
                    findViewById(R.id.menu_complete).setVisibility(View.GONE);
                    autoCompletePending = false;
                    gameView.playGameOverAnimation();
                    break;

                // Kept in a field so onConfigurationChanged can switch its layout on rotation.
                case 6:
                    congratulationDialog = new CongratulationDialog(MainActivity.this);
                    break;

                case 7:
                    gameView.hintAuto();
                    break;
                // The second button restarts the current deal through startNewGame; the first has
                // no listener.
                case 8:
                    dialog = AppUtils.showQueryDialog(MainActivity.this, getString(R.string.dialog_no_thanks), getString(R.string.dialog_show_me),
                            null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            restartGame(MainActivity.this);
                        }
                    }, null, getString(R.string.app_name), getString(R.string.dialog_hint_stuck_content));
                    break;
                // Failure dialog for a deal load; arg1 is the game type. Only winnable and daily
                // types have a message, and any other type shows no dialog.
                case 9: {
                    int index = msg.arg1;
                    String message = null;
                    if (GameState.GAME_TYPE_WINNABLE == index) {
                        message = "Oops! Winning Deal is on flying (Please check your network connection). Let's play a Random Deal instead!";
                    } else if (GameState.GAME_TYPE_DAILY == index) {
                        message = "Daily Challenges are facing traffic jam, Please check your network connection or play a Random Deal instead!";
                    }
                    if (message != null)
                        dialog = AppUtils.showQueryDialog(MainActivity.this, getString(R.string.dialog_cancel), getString(R.string.dialog_random_deal), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, null, getString(R.string.app_name), message);
                    break;
                }
                case 10:
                    gameView.playStartAnimation();
                    break;
                case 11:
                    // Other pending copies of this message are removed, so a burst of them opens
                    // the play dialog once.
                    removeMessages(11);
                    showPlayDialog();
                    break;
                case 12:
                    // A random deal is started only while the game type is 0; otherwise the
                    // message does nothing.
                    if (SolitaireGame.instance.gameState.gameType == 0) {
                        startDeal(MainActivity.this, GameState.GAME_TYPE_RANDOM);
                    }
                    break;
                // Builds a custom no-hint dialog from its own layout. Each wrapper listener gets
                // the dialog so it can close it, and empty strings keep the layout's own texts.
                case 13: {
                    String topText = getString(R.string.btn_new_deal);
                    String bottomText = getString(R.string.dialog_show_win_replay);
                    View.OnClickListener topListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPlayDialog();
                            EventTracker.trackPlayEndDialog(2);
                        }
                    };
                    View.OnClickListener bottomListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTracker.trackPlayEndDialog(6);
                        }
                    };
                    DialogInterface.OnDismissListener closeListener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            MainActivity.this.dialog.dismiss();
                        }
                    };
                    String title = getString(R.string.hint_none_dialog_title);
                    String content = getString(R.string.hint_none_dialog_content);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this,
                            R.style.Theme_Solitaire_Dialog_Transparent_Background);
                    View queryView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_new_query_layout, null);
                    builder.setView(queryView);
                    Dialog queryDialog = builder.create();
                    Button topButton = (Button) queryView.findViewById(R.id.dialog_top);
                    Button bottomButton = (Button) queryView.findViewById(R.id.dialog_bottom);
                    ImageView closeView = (ImageView) queryView.findViewById(R.id.closedialog);
                    TextView titleView = (TextView) queryView.findViewById(R.id.dialog_title);
                    TextView contentView = (TextView) queryView.findViewById(R.id.dialog_content);
                    if (!TextUtils.isEmpty(topText)) {
                        topButton.setText(topText);
                    }
                    if (!TextUtils.isEmpty(bottomText)) {
                        bottomButton.setText(bottomText);
                    }
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                    if (!TextUtils.isEmpty(content)) {
                        contentView.setText(content);
                    }
                    topButton.setOnClickListener(new ClickDismissListenerS(topListener, queryDialog));
                    bottomButton.setOnClickListener(new ClickDismissListenerT(bottomListener, queryDialog));
                    closeView.setOnClickListener(new DismissOnClickListener(closeListener, queryDialog));
                    queryDialog.show();
                    Window dialogWindow = queryDialog.getWindow();
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.84);
                    dialogWindow.setAttributes(params);
                    MainActivity.this.dialog = queryDialog;
                    // The dialog is kept in the shared field and made non-cancelable, so it closes
                    // through its buttons or the close icon.
                    MainActivity.this.dialog.setCancelable(false);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Rows of the play dialog. Each entry's index is the mode the click handler acts on, and its
     * sortOrder is used as the icon resource id.
     */
    public class DealAdapter extends BaseAdapter {

        public List<IndexedLabel> deals;

        public DealAdapter() {
            deals = new ArrayList<IndexedLabel>();
            deals.clear();
            deals.add(new IndexedLabel(1, getString(R.string.deal_random), R.drawable.icon_mode_random));
            deals.add(new IndexedLabel(2, getString(R.string.deal_winning), R.drawable.icon_mode_winning));
            deals.add(new IndexedLabel(4, getString(R.string.deal_daily), R.drawable.icon_mode_daily));
            deals.add(new IndexedLabel(6, getString(R.string.deal_replay), R.drawable.icon_mode_replay));
            ThemeSettings.isAdsDisabled();
            deals.add(new IndexedLabel(0, getString(R.string.deal_none)));
        }

        @Override
        public int getCount() {
            return deals.size();
        }

        @Override
        public Object getItem(int position) {
            return deals.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so the icon visibility and gravity set below
            // never carry over from a recycled row.
            convertView = getLayoutInflater().inflate(R.layout.item_deal, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
            textView.setText(deals.get(position).label);
            int sortOrder = deals.get(position).sortOrder;
            // A sortOrder of -1 means no icon: the image is removed and the label is centered.
            if (sortOrder != -1) {
                imageView.setImageResource(sortOrder);
            } else {
                imageView.setVisibility(View.GONE);
                textView.setGravity(Gravity.CENTER);
            }
            return convertView;
        }
    }

    /**
     * Shows the deal picker at 84% of the screen width. Each choice sets the menu buttons and
     * deals through startDeal, unless its case returns early after handling the choice itself.
     */
    public void showPlayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Solitaire_Dialog_Transparent_Background);
        View playView = LayoutInflater.from(this).inflate(R.layout.play_dialog_layout, null);
        builder.setView(playView);
        final Dialog playDialog = builder.create();
        // Stored before it is shown, so onDestroy and onConfigurationChanged can reach this dialog
        // too.
        dialog = playDialog;
        ListView dealList = (ListView) playView.findViewById(R.id.play_list);
        dealList.setAdapter(dealAdapter);
        dealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Random becomes Vegas when the Vegas scoring setting is on, so the switch below
                // only ever sees the Vegas case for such a choice.
                int mode = dealAdapter.deals.get(position).index;
                if (mode == GameState.GAME_TYPE_RANDOM && Configuration2.getInstance().getBooleanSetting("setting_vegas_score_mode")) {
                    mode = GameState.GAME_TYPE_VEGAS;
                }
                switch (mode) {
                    case GameState.GAME_TYPE_WINNABLE:
                        AppUtils.reportEvent("event_deal_select_winning");
                        // Without a network the winning and daily buttons are left as they are,
                        // but the deal still starts below with the winnable mode.
                        if (DeviceInfo.isNetworkAvailable(GameApp.appContext)) {
                            findViewById(R.id.menu_winning).setVisibility(View.VISIBLE);
                            findViewById(R.id.menu_daily).setVisibility(View.GONE);
                        }
                        break;
                    case GameState.GAME_TYPE_RANDOM:
                        AppUtils.reportEvent("event_deal_select_random");
                        findViewById(R.id.menu_winning).setVisibility(View.GONE);
                        findViewById(R.id.menu_daily).setVisibility(View.GONE);
                        break;
                    case 6:
                        AppUtils.reportEvent("event_deal_select_replay");
                        // Replay is refused for a Vegas game while Vegas score keeping is on: an
                        // error dialog replaces the picker and no deal starts.
                        if (SolitaireGame.instance.gameState.gameType == GameState.GAME_TYPE_VEGAS && ThemeSettings.isKeepVegasScore()) {
                            dialog = AppUtils.showInfoDialogWithListeners(MainActivity.this, getString(R.string.dialog_cancel), null,
                                    null, getString(R.string.app_name), getString(R.string.dialog_replay_vegas_error));
                            if (playDialog != null)
                                playDialog.dismiss();
                            return;
                        }
                        break;
                    case GameState.GAME_TYPE_DAILY:
                        AppUtils.reportEvent("event_deal_select_daily");
                        // With a network, the daily flow goes through loadDailyDeal and
                        // DailyActivity. Without one it falls through and startDeal is called with
                        // the daily mode.
                        if (DeviceInfo.isNetworkAvailable(GameApp.appContext)) {
                            loadDailyDeal();
                            if (playDialog != null)
                                playDialog.dismiss();
                            return;
                        }
                        break;
                    case GameState.GAME_TYPE_VEGAS:
                        AppUtils.reportEvent("event_deal_select_vegas");
                        findViewById(R.id.menu_winning).setVisibility(View.GONE);
                        findViewById(R.id.menu_daily).setVisibility(View.GONE);
                        break;
                    case 101: {
                        // moves all 52 cards onto the foundations and plays the win animation
                        SolitaireGame game = SolitaireGame.instance;
                        List<CardView> cards = game.getAllCards();
                        boolean dealt = true;
                        // Only a full set of 52 cards is placed. Any other count skips both the
                        // placement and the animation, and only closes the picker.
                        if (cards.size() != 52) {
                            dealt = false;
                        } else {
                            for (AbstractCardGroup group : game.getAllGroups()) {//reset game.
                                group.reset();
                            }
                            int cardIndex = 0;
                            // Cards are given out in getAllCards order, 13 per foundation: the
                            // first gets cards 0 to 12, the second 13 to 25, and so on. Each card
                            // is made known first.
                            for (AbstractCardGroup group : game.foundations) {
                                for (int j = 0; j < 13; j++) {
                                    CardView top = cards.get(cardIndex);
                                    top.getCard().isKnown = true;
                                    group.addView(top);
                                    cardIndex++;
                                }
                            }
                            game.onGameWon();
                            game.syncState();
                        }
                        if (dealt) {
                            gameView.playGameOverAnimation();
                        }
                        if (playDialog != null)
                            playDialog.dismiss();
                        return;
                    }
                    // cancel, unlike dismiss, also runs the OnCancelListener below, so this choice
                    // is reported as a cancelled selection.
                    case 0:
                        if (playDialog != null)
                            playDialog.cancel();
                        return;
                    default:
                        break;
                }
                startDeal(MainActivity.this, mode);
                if (playDialog != null)
                    playDialog.dismiss();
            }
        });
        playDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                AppUtils.reportEvent("event_deal_cancel_select");
            }
        });
        playDialog.show();
        Window dialogWindow = playDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is set on the window's attributes after show(), so it applies to the dialog
        // that is now on screen.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.84);
        dialogWindow.setAttributes(params);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        AppUtils.reportEvent("event_deal_popup_select_dialog");
    }

    /**
     * Runs the next queued replay move; with an empty queue it does nothing.
     */
    public static void executeNextAction(MainActivity activity) {
        Move action = SolitaireGame.instance.actionQueue.poll();
        if (action != null) {
            activity.gameView.executeAction(action);
        }
    }

    /**
     * Before the guide has been shown, this closes any guide; once the flag is set, it does
     * nothing.
     */
    @Override
    public void showGuideIfNeeded() {
        if (!Configuration2.getInstance().getBooleanSetting("had_shown_guide")) {
            GuideManager.dismissGuide(true, false);
        }
    }

    @Override
    public void onGuideShow() {
        if (!Configuration2.getInstance().getBooleanSetting("had_shown_guide")) {
            GuideManager.showGuide(MainActivity.this, gameView, true);
        }
    }

    @Override
    public void onGuideReady() {
        if (!Configuration2.getInstance().getBooleanSetting("had_shown_guide")) {
            // The guide is shown from a runnable on the UI thread, so the callback may come from
            // another thread and the views are still touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GuideManager.showGuide(MainActivity.this, gameView, false);
                }
            });
        }
    }

    /**
     * Used by the stuck dialog of message 8 to replay the current deal.
     */
    public static void restartGame(MainActivity activity) {
        activity.startNewGame();
    }

    /**
     * Shows a loading dialog, then syncs the time. The result is handled on the UI thread: it
     * removes the dialog and opens DailyActivity with request code 1 on success, or an error
     * dialog on failure.
     */
    public final void loadDailyDeal() {
        dailyLoadStartTime = System.currentTimeMillis();
        showProgressDialog("Loading Daily Deal...");
        DailyCalendar.syncTime(new DailyCalendar.TimeCallback() {
            @Override
            public void onResult(final boolean success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only loads slower than one second are logged, with the elapsed
                        // milliseconds; 1500 ms would log loadtime = 1500.
                        if(System.currentTimeMillis() - dailyLoadStartTime>1000){
                            long totalTime = System.currentTimeMillis() - dailyLoadStartTime;
                            ArrayMap<String,Object> map = new ArrayMap<>();
                            map.put("loadtime",totalTime);
                            AppUtils.logEvent("event_daily_loading_show",map);
                        }
                        dismissProgressDialog();
                        if (success) {
                            Intent intent = new Intent(MainActivity.this, DailyActivity.class);
                            MainActivity.this.startActivityForResult(intent, 1);
                        } else {
                            dialog = AppUtils.showInfoDialog(MainActivity.this, "Ok", "Daily Challenge", "Unable to Receive Daily Challenge. Please check your network connection and try again later.");
                        }
                    }
                });
            }
        });
    }

    public static void dismissLoading(MainActivity activity) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean showWin = false;

        // Request 1 is DailyActivity and request 2 the top chart; other results are ignored, as is
        // any result code but RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Only the presence of the show_win key counts; its value is never read,
                        // so an extra set to false still starts the replay.
                        showWin = extras.containsKey("show_win");
                    }
                }

                if (showWin) {
                    startNewGame();
                } else {
                    if (data != null) {
                        // A returned date switches the menu to daily, sets the challenge day and
                        // deals it. Without one, the previous game resumes.
                        CalendarDay calendarDay = data.getParcelableExtra("dailyDate");
                        if (calendarDay != null) {
                            findViewById(R.id.menu_winning).setVisibility(View.GONE);
                            findViewById(R.id.menu_daily).setVisibility(View.VISIBLE);
                            SolitaireGame.instance.dailyChallenge = calendarDay;
                            startDeal(this, GameState.GAME_TYPE_DAILY);
                        } else {
                            AppUtils.showToast(this, "Resuming previous game", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } else if (requestCode == 2) {
            // An OK result from the top chart starts the replay of the current deal.
            if (resultCode == RESULT_OK) {
                startNewGame();
            }
        }
    }

    /**
     * Shows a full-width loading dialog placed a quarter of the screen height down. It does
     * nothing on a finishing or destroyed activity. While one is showing, later calls are ignored,
     * so the first message stays.
     */
    public void showProgressDialog(String message) {
        if (this.isDestroyed()) {
            return;
        }
        if (this.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressMessage = message;
            progressDialog = new ProgressDialog(this, R.style.Theme_Solitaire_Loading_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
            TextView progressText = (TextView) view.findViewById(R.id.progress_message);
            progressText.setText(message);
            ImageView loadView = (ImageView) view.findViewById(R.id.progress_img);
            // The spinner image is animated from the load animation resource in its custom layout.
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.animator.load_animation);
            loadView.setAnimation(mAnimation);
            if (progressDialog != null) {
                // The content view is set after show(), and the window position is set after that,
                // on the visible dialog.
                progressDialog.show();
                progressDialog.setContentView(view);
                Window dialogWindow = progressDialog.getWindow();
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.y = (int) (getResources().getDisplayMetrics().heightPixels * 0.25);
                params.width = getResources().getDisplayMetrics().widthPixels;
                dialogWindow.setAttributes(params);
            }
        }

    }

    /**
     * Clearing both fields lets the next showProgressDialog create a fresh dialog, and makes
     * onSaveInstanceState record that none is open.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            progressMessage = null;
        }
    }

}
