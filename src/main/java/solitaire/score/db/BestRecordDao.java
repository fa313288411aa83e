/*
 * Reads and writes best-result rows in the Statistic_Ex_Best SQLite table through one shared
 * writable database opened when the class loads. The two finders build a parameterized query and
 * run it through queryList, which maps each row with fromCursor; they return the first match or
 * null. Inserts and updates turn a record into columns with toContentValues. Each method catches
 * and logs its own errors, so callers get an empty list or no change rather than an exception.
 */
package solitaire.score.db;

import app.util.AppUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.GameDatabase;
import app.support.Logger;

import java.util.ArrayList;
import java.util.List;

public class BestRecordDao {

    private final static String TABLE_NAME = "Statistic_Ex_Best";
    /**
     * Opened when the class is first used, so GameDatabase.instance must already exist by then.
     */
    public static SQLiteDatabase database = GameDatabase.instance.getWritableDatabase();

    public static BestRecord findByCalendar(String calendar) {
        String sql = "select * from " + TABLE_NAME + " where calendar = ?";
        List<BestRecord> list = queryList(sql, calendar);
        if (AppUtils.isEmptyCollection(list)) {
            return null;
        }
        // When several rows share the day, only the first one the query returns is used.
        return list.get(0);
    }

    public static BestRecord findByGameId(String gameId) {
        String sql = "select * from " + TABLE_NAME + " where game_id = ?";
        List<BestRecord> list = queryList(sql, gameId);
        if (AppUtils.isEmptyCollection(list)) {
            return null;
        }
        return list.get(0);
    }

    public static void updateRecord(BestRecord record) {
        try {
            ContentValues values = toContentValues(record);
            // Rows are matched on the record's id, so the record should carry the id that
            // fromCursor read.
            database.update(TABLE_NAME, values, "_id = " + record.id, null);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static void insertRecord(BestRecord record) {
        try {
            ContentValues values = toContentValues(record);
            database.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * _id is not among these columns, so an update never changes a row's id.
     */
    public static ContentValues toContentValues(BestRecord record) {
        ContentValues values = new ContentValues();
        values.put("game_id", record.gameId);
        values.put("calendar", record.calendar);
        values.put("max_score", record.maxScore);
        values.put("min_move_count", record.minMoveCount);
        values.put("min_use_time", record.minUseTime);
        return values;
    }

    public static List<BestRecord> queryList(String sql, String... args) {
        List<BestRecord> resultList = new ArrayList<BestRecord>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            // If the query throws, the rows gathered so far are returned, which is an empty list
            // when rawQuery itself fails.
            while (cursor != null && cursor.moveToNext()) {
                resultList.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
        return resultList;
    }

    /**
     * Columns are found by name, so their order in the table does not matter; the cursor must
     * already be on a row.
     */
    public static BestRecord fromCursor(Cursor cursor) {
        BestRecord record = new BestRecord();
        record.id = cursor.getInt(cursor.getColumnIndex("_id"));
        record.gameId = cursor.getString(cursor.getColumnIndex("game_id"));
        record.calendar = cursor.getString(cursor.getColumnIndex("calendar"));
        record.maxScore = cursor.getInt(cursor.getColumnIndex("max_score"));
        record.minMoveCount = cursor.getInt(cursor.getColumnIndex("min_move_count"));
        record.minUseTime = cursor.getLong(cursor.getColumnIndex("min_use_time"));
        return record;
    }

}
