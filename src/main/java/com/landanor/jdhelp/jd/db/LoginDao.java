/*
 * Static helpers over the longin table, keyed by a string _id and holding a login time and a try
 * counter. Each call builds its own MysqlHelp on a database file named after the table, at version
 * 1, and closes the database before returning, so no connection outlives a call.
 */
package com.landanor.jdhelp.jd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LoginDao {
    private static final String tabeName = "longin";

    public static boolean isExist(String id, Context context){
        MysqlHelp mysqlHelp = new MysqlHelp(context, tabeName, null, 1);
        SQLiteDatabase db = mysqlHelp.getWritableDatabase();

       Cursor cursor = db.query(tabeName, new String[]{"_id"} ,
                "_id=? ",
                new String[]{id},
                null, null, null);
        // The id exists only if the query returns at least one row, and both branches close the
        // cursor and database before returning.
        if (cursor.moveToNext()){
            cursor.close();
            db.close();
            return true;
        }else {
            cursor.close();
            db.close();
            return false;
        }
    }

    public static int getTryCount(String id,Context context){
        MysqlHelp mysqlHelp = new MysqlHelp(context, tabeName, null, 1);
        SQLiteDatabase db = mysqlHelp.getWritableDatabase();

        Cursor cursor = db.query(tabeName, new String[]{"tryCount"},
                "_id= ? ",new String[]{id} ,null,null,null);
        int count = 0;
        // An unknown id yields 0, the same value add stores for a new row, so the two cases look
        // alike.
        if (cursor.moveToNext()){
            count = cursor.getInt(0);
        } else {
            count = 0;
        }
        cursor.close();
        db.close();
        return count;
    }

    public static void add(String id , long time,Context context){
        MysqlHelp mysqlHelp = new MysqlHelp(context, tabeName, null, 1);
        SQLiteDatabase db = mysqlHelp.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", id);
        contentValues.put("loginTime", time);
        contentValues.put("tryCount", 0);

        // A repeated _id breaks the primary key, and insert then returns -1 instead of throwing,
        // leaving the existing row unchanged.
        db.insert(tabeName,null,contentValues);
        db.close();
    }

    public static void updateTryCount(String id , int count,Context context){
        MysqlHelp mysqlHelp = new MysqlHelp(context, tabeName, null, 1);
        SQLiteDatabase db = mysqlHelp.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("tryCount",count);

        // Updating an id that has no row changes nothing and raises no error.
        db.update(tabeName,contentValues,"_id=?",new String[]{ id });
        db.close();
    }
}
