/*
 * Writes an exception's full stack trace as text to error.log in the external storage root through
 * FileUtil.saveFile; HttpUtil calls it on every request failure.
 */
package com.landanor.jdhelp.jd.util;

import android.os.Environment;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 该类是用于记录错误日志的类
 */
public class LogUtil {

    /**
     * 把异常信息保存到本地文件
     * @param e 异常
     */
    public static void writeErrorToLocal(Exception e){
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        FileUtil.saveFile("error.log", sw.toString(),
                Environment.getExternalStorageDirectory().getPath());
    }
}
