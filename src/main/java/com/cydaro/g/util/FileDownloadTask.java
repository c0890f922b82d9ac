/*
 * Downloads a URL to a local file: it opens the output file and the URL connection, copies the
 * stream in 1 KB chunks and then closes both. execute either returns true or throws, because IO
 * errors are rethrown unchecked.
 */
package com.cydaro.g.util;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import com.cydaro.util.FileUtils;

/**
 * 文件下载任务
 */
public class FileDownloadTask extends DownloadTask {
    OutputStream output = null;
    InputStream input = null;

    public FileDownloadTask(String url, String path) {
        super(url, path);
    }

    @Override
    public boolean execute() {
        try {
            openStreams();
            byte data[] = new byte[1024];
            int count = 0;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            closeStreams();

            return true;
        } catch (IOException ex) {
            // Callers such as RequestUtils.runDownloadTask get a RuntimeException on IO failure,
            // never false.
            throw new RuntimeException(ex);
        }
    }

    public void openStreams() throws IOException {
        // Parent directories are created first so the FileOutputStream can create the file at
        // path.
        FileUtils.createParentDirs(path);

        URL url = new URL(this.url);
        output = new BufferedOutputStream(new FileOutputStream(path));
        input = url.openConnection().getInputStream();
    }

    private void closeStreams() throws IOException {
        if (input != null) {
            input.close();
        }

        if (output != null) {
            output.close();
        }
    }

}
