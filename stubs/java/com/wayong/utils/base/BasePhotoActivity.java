/** Stand-in for the maker's library com.wayong.utils (not served): picture picking and upload. */
package com.wayong.utils.base;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.wayong.utils.HBaseapp;
import com.wayong.utils.http.SHTException;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.ToastUtil;
import com.wykj.photolib.util.ImageItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * showWnd asks the host's picker (ACTION_GET_CONTENT for image/*, startActivityForResult); each
 * returned content/file Uri (getData or ClipData) is copied to a local file, and the paths go to
 * picChoose. uploadFile posts the pictures as multipart to Constant.UPLOAD_URL.
 */
public abstract class BasePhotoActivity extends BaseActivity {
    public static final int REQUEST_PICK = 0x7a01;
    private int maxCount;
    private ImageView avatar;

    /** Picks up to maxCount pictures. */
    public void showWnd(int maxCount) {
        this.maxCount = maxCount;
        avatar = null;
        pick(maxCount > 1);
    }

    /** Picks one picture for target: it is shown there and target's tag becomes its local path. */
    public void showWnd(View anchor, ImageView target) {
        maxCount = 1;
        avatar = target;
        pick(false);
    }

    private void pick(boolean multiple) {
        if (maxCount <= 0) {
            ToastUtil.showMessage(this, "图片数量已达上限");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (multiple) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showMessage(this, "没有可用的图片选择器");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) return;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        File dir = new File(getFilesDir(), "pic");
        dir.mkdirs();
        for (Uri uri : uris) {
            if (paths.size() >= maxCount) break;
            File file = new File(dir, "pic_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
                paths.add(file.getAbsolutePath());
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        if (paths.isEmpty()) {
            ToastUtil.showMessage(this, "图片读取失败");
            return;
        }
        if (avatar != null) {
            avatar.setImageBitmap(decode(paths.get(0)));
            avatar.setTag(paths.get(0));
        }
        picChoose(paths);
    }

    /** The chosen local paths; screens override it. */
    public void picChoose(List<String> paths) {
    }

    /** Form fields sent with an upload (null: no user, the upload is not made). */
    protected BaseInfo getUploadInfo() {
        return new BaseInfo();
    }

    /** Local path to URL of an upload, on the UI thread; null when it failed. */
    public void onResult(Map<String, String> result) {
    }

    /**
     * Uploads the pictures off the UI thread. The subject emits one map (local path to URL, in the
     * order sent) and completes, or errors with a readable message; onResult gets the map or null.
     */
    public PublishSubject<Map<String, String>> uploadFile(final List<ImageItem> items) {
        final PublishSubject<Map<String, String>> subject = PublishSubject.create();
        final BaseInfo info = getUploadInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = null;
                String error = "请先登录";
                if (info != null) {
                    try {
                        map = post(info, items);
                    } catch (Exception e) {
                        LogUtil.e(e);
                        error = e instanceof SHTException ? e.getMessage() : "图片上传失败，请稍后重试";
                    }
                }
                // Callers subscribe (on an io thread) after this method returns: give them a moment.
                for (int i = 0; i < 50 && !subject.hasObservers(); i++) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                final Map<String, String> result = map;
                HBaseapp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
                if (result != null) {
                    subject.onNext(result);
                    subject.onCompleted();
                } else {
                    subject.onError(new SHTException(error));
                }
            }
        }).start();
        return subject;
    }

    private Map<String, String> post(BaseInfo info, List<ImageItem> items) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        if (items == null || items.isEmpty()) return map;
        String boundary = "----upload" + System.currentTimeMillis();
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.UPLOAD_URL).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(60000);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream os = c.getOutputStream()) {
            for (Map.Entry<String, Object> e : info.getInfoMap().entrySet()) {
                if (e.getValue() == null) continue;
                write(os, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n");
            }
            for (ImageItem item : items) {
                File file = new File(item.getImagePath());
                write(os, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, os);
                }
                write(os, "\r\n");
            }
            write(os, "--" + boundary + "--\r\n");
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            copy(in, reply);
        } finally {
            c.disconnect();
        }
        JSONObject json = new JSONObject(reply.toString("UTF-8"));
        if (json.optInt("status", -1) != 0) throw new SHTException(json.optString("msg", "图片上传失败"));
        JSONArray urls = json.getJSONArray("result");
        for (int i = 0; i < items.size(); i++) map.put(items.get(i).getImagePath(), urls.getJSONObject(i).getString("url"));
        return map;
    }

    private static void write(OutputStream os, String s) throws Exception {
        os.write(s.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    /** The picture scaled down to about 800 px. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 800) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }
}
