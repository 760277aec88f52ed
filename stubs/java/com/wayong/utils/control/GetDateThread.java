/** Stand-in for the maker's library com.wayong.utils (not served): one JSON POST to the server, reply broadcast. */
package com.wayong.utils.control;

import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.base.Constant;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.LogUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts the request as JSON and sends exactly one HttpResult through NotifyCenter, for success and
 * failure alike (status -1 with a readable msg on network or parse failure), unless cancelled.
 */
public class GetDateThread extends Thread {
    private static final String NET_ERROR = "网络异常，请稍后重试";
    private final String url;
    private final BaseInfo info;
    private final boolean isCmd;
    private volatile boolean cancelled;

    public GetDateThread(String cmd, BaseInfo info) {
        this(cmd, info, true);
    }

    /** isCmd false: url is a full address; a bare name without "http" is still taken as a command. */
    public GetDateThread(String url, BaseInfo info, boolean isCmd) {
        this.url = url;
        this.info = info;
        this.isCmd = isCmd;
    }

    /** The reply of this request is not delivered after this. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        HttpResult result;
        try {
            String target = !isCmd && url.startsWith("http") ? url : Constant.SERVER_URL + url;
            String body = info == null ? "{}" : HttpManager.Map2JSON(info.getInfoMap()).toString();
            HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } finally {
                c.disconnect();
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            int status = json.optInt("status", -1);
            String msg = json.optString("msg", "");
            if (status != 0 && msg.isEmpty()) msg = NET_ERROR;
            result = new HttpResult(url, status, msg, HttpManager.getInstance().JSON2Map(json), info);
        } catch (Exception e) {
            LogUtil.e("GetDateThread", url + ": " + e);
            result = new HttpResult(url, -1, NET_ERROR, null, info);
        }
        if (!cancelled) NotifyCenter.getInstance().sendNotify(result);
    }
}
