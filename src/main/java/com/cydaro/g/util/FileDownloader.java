/*
 * Downloads an update package over HTTP into a fixed file in the external storage root and drives
 * a ProgressDialog with the byte count. It returns the written file, or null when external storage
 * is not mounted. Network and IO errors propagate to the caller.
 */
package com.cydaro.g.util;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载类
 */
public class FileDownloader {

    public static File downloadFile(String totalUrl, ProgressDialog progressDialog) throws Exception {
        File file = null;
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(totalUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect phase is limited, to 5000 ms; no read timeout is set.
            conn.setConnectTimeout(5000);
            // The dialog's maximum is the reported content length; HttpURLConnection returns -1
            // when the server sends none.
            progressDialog.setMax(conn.getContentLength());
            InputStream inputStream = conn.getInputStream();

            // The name is fixed, so each download overwrites the previous file.
            file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            //length表示每次循环读内容的时候实际读取到的byte的个数
            int length = 0;
            int total = 0;
            //如果没有内容了就返回-1
            while ((length = bufferedInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
                total += length;
                // Progress is cumulative: a 3000-byte body read in full 1024-byte chunks reports
                // 1024, then 2048, then 3000.
                progressDialog.setProgress(total);
            }
            fileOutputStream.close();
            bufferedInputStream.close();
            inputStream.close();
        }
        return file;
    }

}
