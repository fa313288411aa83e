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
    /**
     * Opened once when the class loads and shared by all calls.
     */
    public static SQLiteDatabase database = GameDatabase.instance.getWritableDatabase();

    /**
     * Returns the rows as DailyRecords and never returns null. On an error it logs and returns the
     * rows read so far. The cursor is closed either way.
     */
    public static List<DailyRecord> query(String query, String... params) {
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, params);
            while (cursor != null && cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger.error(e2);
                }
            }
        }
        return list;
    }

    /**
     * dailyTime is stored with the local raw offset added, and fromCursor removes it again.
     */
    public static ContentValues toValues(DailyRecord record) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("dailyTime", Long.valueOf(DailyCalendar.toLocalTime(record.time, (String) null)));
        contentValues.put("isResolved", Boolean.valueOf(record.resolved));
        contentValues.put("is_on_time_resolved", Boolean.valueOf(record.onTime));
        return contentValues;
    }

    public static DailyRecord fromCursor(Cursor cursor) {
        DailyRecord record = new DailyRecord() ;
        record.time = DailyCalendar.toGmtTime(cursor.getLong(cursor.getColumnIndex("dailyTime")));
        // Booleans are stored as integers, and only 1 reads as true.
        record.resolved = cursor.getInt(cursor.getColumnIndex("isResolved")) == 1;
        record.onTime = cursor.getInt(cursor.getColumnIndex("is_on_time_resolved")) == 1;
        return record;
    }

    /**
     * Returns the first row whose dailyTime equals time exactly, or null when there is none.
     */
    public static DailyRecord findByTime(long time) {
        List<DailyRecord> query = query("select * from Daily where dailyTime = " + time);
        if (AppUtils.isEmptyCollection(query)) {
            return null;
        }
        return query.get(0);
    }

    /**
     * Both bounds are inclusive.
     */
    public static List<DailyRecord> findBetween(long startTime, long endTime) {
        return query("select * from Daily where dailyTime >= " + startTime + " and dailyTime <= " + endTime);
    }
}
