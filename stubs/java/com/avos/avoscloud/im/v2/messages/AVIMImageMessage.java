// Stand-in for LeanCloud IM v2's AVIMImageMessage: an image message (type -2) made from a local
// file, with text and attributes. There is no server: sending "uploads" the file by copying it
// into the app's files dir (avoscloud_im_files), and getFileUrl then gives that copy's file: URL,
// so receivers can still load it after the sender deletes its own file. Before sending, the URL
// is the local file's.
package com.avos.avoscloud.im.v2.messages;

import android.content.Context;
import android.net.Uri;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AVIMImageMessage extends AVIMTypedMessage {

    private File localFile;
    private String fileUrl;
    private String text;
    private Map<String, Object> attrs;

    private AVIMImageMessage() {
        super(-2);
    }

    public AVIMImageMessage(String localPath) throws FileNotFoundException, IOException {
        super(-2);
        File file = new File(localPath);
        if (!file.isFile()) {
            throw new FileNotFoundException(localPath);
        }
        this.localFile = file.getCanonicalFile();
        this.fileUrl = Uri.fromFile(localFile).toString();
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    @Override
    protected void upload() throws IOException {
        Context context = AVOSCloud.applicationContext;
        if (context == null) {
            // Not initialised: no place to store uploads, so the local file's URL stays.
            return;
        }
        File dir = new File(context.getFilesDir(), "avoscloud_im_files");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, UUID.randomUUID().toString().replace("-", "") + "_" + localFile.getName());
        try (InputStream in = new FileInputStream(localFile); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
        fileUrl = Uri.fromFile(target).toString();
    }

    @Override
    protected AVIMMessage newCopy() {
        AVIMImageMessage copy = new AVIMImageMessage();
        copy.localFile = localFile;
        copy.fileUrl = fileUrl;
        copy.text = text;
        copy.attrs = attrs == null ? null : new HashMap<String, Object>(attrs);
        return copy;
    }
}
