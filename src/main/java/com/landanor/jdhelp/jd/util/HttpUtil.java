/*
 * Network helpers: a GET that reads a URL's whole response into a UTF-8 string, or returns null
 * after logging any failure, and a method that hands the fixed APK download link to a browser
 * through an ACTION_VIEW intent.
 */
package com.landanor.jdhelp.jd.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 该类是用于访问网络的类
 */
public class HttpUtil {

    /**
     * GET请求，出错时返回null
     */
    public static String getStringByHttp(String url){
        // The stream is closed on success and on failure; an HTTP error status also ends in the
        // catch, as UpdateTest shows with a 404 raising FileNotFoundException.
        try (InputStream is = new URL(url).openConnection().getInputStream()) {
            byte [] buf = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len = 0;
            while (( len = is.read(buf)) != -1){
                baos.write(buf,0, len);
            }
            // Decoding only after all bytes are gathered keeps a UTF-8 character split across two
            // 1024-byte reads intact.
            return baos.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Callers must check for null, since every failure is swallowed here.
            LogUtil.writeErrorToLocal(e);
            return null;
        }
    }

    /**
     * 用浏览器下载新版本
     */
    public static void updateApp(Activity activity){
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://app-host.example/jdhelp/update-app/jdhelp.apk")));
    }
}
