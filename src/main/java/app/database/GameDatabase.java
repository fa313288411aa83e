/*
 * Opens the app's SQLite file solitaire.db at schema version 2 through one shared helper, and
 * creates a best-record table and a daily-challenge table when the database is first created.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norrara.solitaire.GameApp;

public class GameDatabase extends SQLiteOpenHelper {
    /**
     * Built when the class is first loaded, so GameApp.appContext must already be set before
     * anything touches GameDatabase.
     */
    public static GameDatabase instance = new GameDatabase(GameApp.appContext, "solitaire.db", null, 2);

    public GameDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns declared without types take SQLite's dynamic typing, so any value kind can be
        // stored in them.
        db.execSQL("create table if not exists Statistic_Ex_Best(_id integer primary key,game_id,calendar,max_score,min_move_count,min_use_time)");
        db.execSQL("create table if not exists Daily(_id integer primary key,dailyTime,isResolved,is_on_time_resolved)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
