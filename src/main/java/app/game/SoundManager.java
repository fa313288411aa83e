/*
 * Loads every game sound into one SoundPool at construction and plays it by a small logical id.
 * The static fields hand out consecutive ids 1 to 16 in declaration order, so soundScore1 through
 * soundScore10 are adjacent and callers can add an offset to soundScore1. soundIds maps each
 * logical id to the sample id returned by load. playSound does nothing while audio is disabled and
 * otherwise plays the sample once at the music stream's current volume fraction.
 */
package app.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.livemu.solitaire.R;
import com.norrara.solitaire.GameApp;

import app.support.ThemeSettings;

public class SoundManager implements SoundPool.OnLoadCompleteListener {
    /**
     * Static fields initialize top to bottom, so reordering these lines changes the ids. The score
     * sounds must stay adjacent for soundScore1 plus an offset to work.
     */
    public static int soundIdCounter = 1;
    public static int soundShuffle = soundIdCounter++;
    public static int soundNewDeal = soundIdCounter++;
    public static int soundDropCard = soundIdCounter++;
    public static int soundUndo = soundIdCounter++;
    public static int soundError = soundIdCounter++;
    public static int soundScore1 = soundIdCounter++;
    public static int soundScore2 = soundIdCounter++;
    public static int soundScore3 = soundIdCounter++;
    public static int soundScore4 = soundIdCounter++;
    public static int soundScore5 = soundIdCounter++;
    public static int soundScore6 = soundIdCounter++;
    public static int soundScore7 = soundIdCounter++;
    public static int soundScore8 = soundIdCounter++;
    public static int soundScore9 = soundIdCounter++;
    public static int soundScore10 = soundIdCounter++;
    public static int soundVictory = soundIdCounter++;

    /**
     * Must stay after the id fields. The constructor uses them, and if it ran earlier every sound
     * would be stored under id 0.
     */
    public static SoundManager instance = new SoundManager();

    public MediaPlayer mediaPlayer;
    public SoundPool soundPool;
    public SparseIntArray soundIds = new SparseIntArray();
    public AudioManager audioManager;

    public SoundManager() {
        this.audioManager = (AudioManager) GameApp.appContext.getSystemService(Context.AUDIO_SERVICE);
        // Allows up to 5 simultaneous streams on the music stream. The last argument is the source
        // quality.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);

        // load returns a sample id at once while decoding continues in the background.
        soundIds.put(soundShuffle, soundPool.load(GameApp.appContext, R.raw.shuffle1, 1));
        soundIds.put(soundNewDeal, soundPool.load(GameApp.appContext, R.raw.newdeal, 1));
        soundIds.put(soundUndo, soundPool.load(GameApp.appContext, R.raw.undo, 1));
        soundIds.put(soundError, soundPool.load(GameApp.appContext, R.raw.error, 1));
        soundIds.put(soundDropCard, soundPool.load(GameApp.appContext, R.raw.dropcard, 1));
        soundIds.put(soundScore1, soundPool.load(GameApp.appContext, R.raw.score1, 1));
        soundIds.put(soundScore2, soundPool.load(GameApp.appContext, R.raw.score2, 1));
        soundIds.put(soundScore3, soundPool.load(GameApp.appContext, R.raw.score3, 1));
        soundIds.put(soundScore4, soundPool.load(GameApp.appContext, R.raw.score4, 1));
        soundIds.put(soundScore5, soundPool.load(GameApp.appContext, R.raw.score5, 1));
        soundIds.put(soundScore6, soundPool.load(GameApp.appContext, R.raw.score6, 1));
        soundIds.put(soundScore7, soundPool.load(GameApp.appContext, R.raw.score7, 1));
        soundIds.put(soundScore8, soundPool.load(GameApp.appContext, R.raw.score8, 1));
        soundIds.put(soundScore9, soundPool.load(GameApp.appContext, R.raw.score9, 1));
        soundIds.put(soundScore10, soundPool.load(GameApp.appContext, R.raw.score10, 1));
        soundIds.put(soundVictory, soundPool.load(GameApp.appContext, R.raw.victory, 1));
    }

    public void playSound(int id){
        if (!ThemeSettings.isAudioEnabled()) {
            return;
        }
        float current = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float max = (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: a volume of 6 out of a maximum 15 plays both channels at 0.4.
        float volume = current / max;
        //第一个参数为load()返回的音频id
        //第二个和第三个参数为左右声道的音量，范围为0.0到1.0
        //第四个参数为优先级，这里为1
        //第五个参数为是否循环播放，0为不循环，-1为循环
        //最后一个参数为播放比率，范围为0.5到2.0，通常我们用1来表示正常的播放比率
        soundPool.play(soundIds.get(id), volume, volume, 1, 0, 1);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

    }
}
