/*
 * Start screen with three buttons. One opens JdActivity and one shows a disclaimer dialog. The
 * third fetches update info on a background thread, compares its "version" field with the
 * installed versionCode, and then posts either an update dialog or a toast back to the UI thread.
 * On creation it also requests, in one batch, whichever of two network permissions are not yet
 * granted, and onRequestPermissionsResult only logs each outcome.
 */
package com.landanor.jdhelp.jd;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landanor.jdhelp.R;
import com.landanor.jdhelp.jd.util.HttpUtil;
import com.landanor.jdhelp.jd.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        IndexActivity activity = this;
        findViewById(R.id.index_jd_try).setOnClickListener((v)->{
            activity.startActivity(new Intent(activity, JdActivity.class));
        });

        findViewById(R.id.index_about).setOnClickListener((v)->{
            new AlertDialog.Builder(activity)
                    .setTitle("免责声明")
                    .setMessage("此软件仅用与交流学习，请于下载后24小时内删除，本作者不负任何责任！")
                    .setNegativeButton("确定",null)
                    .show();

        });

        findViewById(R.id.index_update).setOnClickListener((v)->{
            // The HTTP call runs on a new thread because Android forbids network access on the
            // main thread, so every dialog or toast is handed back through runOnUiThread.
            new Thread(()->{
                try {
                    String upStMessage = HttpUtil.getStringByHttp("http://app-host.example/jdhelp/update-app/update");
                    JSONObject updataInfo = JSON.parseObject(upStMessage);
                    PackageInfo packageInfo = activity.getApplication().getPackageManager().getPackageInfo(
                            activity.getApplication().getPackageName(), 0);

                    // The server value arrives as a string and is parsed before comparing, e.g.
                    // installed 3 with "4" shows the update dialog, while "3" or "2" shows the
                    // up-to-date toast.
                    if (packageInfo.versionCode < Integer.valueOf((String) updataInfo.get("version"))) {
                        activity.runOnUiThread(()->{
                            new AlertDialog.Builder(activity)
                                    .setTitle("更新内容")
                                    .setMessage((String) updataInfo.get("info"))
                                    .setNegativeButton("更新",(dia, w)->{
                                        // Choosing update hands the work to HttpUtil.updateApp
                                        // with this activity.
                                        HttpUtil.updateApp(activity);
                                    })
                                    .setPositiveButton("取消", null)
                                    .show();
                        });

                    } else {
                        activity.runOnUiThread(()->{
                            Toast.makeText(activity,"已是最新版",Toast.LENGTH_LONG).show();
                        });
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    LogUtil.writeErrorToLocal(e);
                }
            }).start();

        });

        checkRequistPermission();
    }
    //检查手机权限
    private void checkRequistPermission() {
        // Each listed permission is checked, and only the denied ones are collected, so no request
        // is made when all are already granted.
        String[] permissions = {
                android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE,

        };

        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                //如果没有授予该权限，就去提示用户请求
                mPermissionList.add(permission);
                Log.e("imei",permission+"  正在申请权限");
            }else {
                Log.e("imei",permission+"  权限已获取");
            }
        }


        if (mPermissionList.size()>0){  //有权限没有通过，需要申请
            // The denied permissions are requested together with request code 1, and the result
            // arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,mPermissionList.toArray(new String[mPermissionList.size()]),1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as when the request is interrupted, ends the handler; otherwise
        // each result is matched to its permission by index and logged.
        if (grantResults.length == 0){
            return;
        }
        for (int i = 0;i < grantResults.length; i++){
            switch (grantResults[i]){
                case PackageManager.PERMISSION_GRANTED:
                    Log.e("imei",permissions[i]+"权限申请成功！");
                    break;
                case PackageManager.PERMISSION_DENIED:
                    Log.e("imei",permissions[i]+"权限申请失败！");
                    break;
            }
        }
    }
}
