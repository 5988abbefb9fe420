/*
 * When a database file is first created, builds the product table and the longin table in it.
 * onUpgrade is empty, so the schema of an existing file never changes.
 */
package com.landanor.jdhelp.jd.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MysqlHelp extends SQLiteOpenHelper {


    public MysqlHelp(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建抢购信息表
        String createSql = "create table product (_id integer primary key  , endTime long ,name varchar,data varchar )";
        db.execSQL(createSql);

        //创建账号表
        createSql = "create table longin (_id varchar primary key   ,loginTime long, tryCount int)";
        // Both tables go into whatever database name the caller passes, so the file LoginDao opens
        // also holds an empty product table.
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
