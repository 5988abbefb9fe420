/*
 * Saves and loads whole text files as UTF-8 inside a given directory. saveFile overwrites the file
 * and reports success as a boolean, and getFile returns the full content or null.
 */
package com.landanor.jdhelp.jd.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 该类是用于读写文件数据的类
 */
public class FileUtil {


    /**
     * 保存数据到文件
     * @param fileName 文件名称
     * @param data  数据内容
     * @param filePath 文件目录
     * @return 是否保存成功
     */
    public static boolean saveFile(String fileName, String data, String filePath){

        // The path is joined with "/", and FileOutputStream truncates any file already there.
        File file = new File(filePath+"/"+fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data.getBytes("UTF-8"));
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 从文件读取数据
     * @param fileName  文件名称
     * @param filePath  文件目录
     * @return 文件数据
     */
    public static String getFile(String fileName, String filePath){

        File file = new File(filePath+"/"+fileName);
        // A missing file returns null, the same as a read error, so callers cannot tell the two
        // apart.
        if (file.exists()){
            try {
                FileInputStream fis = new FileInputStream(file);

                byte [] buf = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int len = 0;
                // Bytes are copied in 1024-byte chunks until read returns -1 and decoded only at
                // the end, so a UTF-8 character split across two chunks still decodes correctly.
                while (( len = fis.read(buf)) != -1){
                    baos.write(buf,0, len);
                }
                fis.close();
                return baos.toString("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
