/*
 * Reads and writes the Daily table, which has one row per dailyTime, on a writable database opened
 * when the class is first used. Every read goes through query, which maps each row with
 * fromCursor, and writes build their values with toValues. dailyTime holds the locally shifted
 * time, so toValues and fromCursor convert in opposite directions.
 */
package app.daily;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.GameDatabase;
import app.support.Logger;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DailyDao {
    public static SQLiteDatabase database = GameDatabase.instance.getWritableDatabase();

    /**
     * Errors are logged and the method returns whatever rows were read so far, at worst an empty
     * list; the cursor is always closed.
     */
    public static List<DailyRecord> query(String query, String... params) {
        List<DailyRecord> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, params);
            while (cursor != null && cursor.moveToNext()) {
                records.add(fromCursor(cursor));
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
        return records;
    }

    public static ContentValues toValues(DailyRecord record) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("dailyTime", DailyCalendar.toLocalTime(record.time, null));
        // Booleans are stored as 1 or 0, and fromCursor reads them back by comparing with 1.
        contentValues.put("isResolved", record.resolved);
        contentValues.put("is_on_time_resolved", record.onTime);
        return contentValues;
    }

    public static DailyRecord fromCursor(Cursor cursor) {
        DailyRecord record = new DailyRecord() ;
        record.time = DailyCalendar.toGmtTime(cursor.getLong(cursor.getColumnIndex("dailyTime")));
        record.resolved = cursor.getInt(cursor.getColumnIndex("isResolved")) == 1;
        record.onTime = cursor.getInt(cursor.getColumnIndex("is_on_time_resolved")) == 1;
        return record;
    }

    /**
     * Returns the first row with exactly this dailyTime, or null; the caller must pass the already
     * shifted local time.
     */
    public static DailyRecord findByTime(long time) {
        List<DailyRecord> rows = query("select * from Daily where dailyTime = " + time);
        if (AppUtils.isEmptyCollection(rows)) {
            return null;
        }
        return rows.get(0);
    }

    /**
     * Both bounds are inclusive and must be shifted local times.
     */
    public static List<DailyRecord> findBetween(long startTime, long endTime) {
        return query("select * from Daily where dailyTime >= " + startTime + " and dailyTime <= " + endTime);
    }
}
