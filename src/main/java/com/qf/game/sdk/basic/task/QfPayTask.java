/*
 * Runs one pay-order request off the main thread and turns the server's JSON answer into a single
 * listener call. The constructor resolves the URL while an Activity is at hand. doInBackground
 * merges the map with the positional arguments, posts them and parses the reply. onPostExecute
 * unpacks the code, message, order id, token and additionInfo object. Errors from encoding, the
 * network or JSON parsing all end in the same null result, with the exception text kept in error
 * for the listener.
 */
package com.qf.game.sdk.basic.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.hd.ads.R;
import com.qf.game.sdk.basic.utils.Out;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the pay server (string resource qf_pay_url) for an order. execute takes the channel,
 * amount, pltOrderId, cbData and orderNo; they are posted as a form with the map's entries. The
 * listener hears the answer on the main thread; a failed request gives code -1.
 */
public class QfPayTask extends AsyncTask<String, Void, JSONObject> {
    /**
     * Form names for execute's arguments by position. Arguments beyond the fifth are ignored, and
     * missing ones leave the map's values alone.
     */
    private static final String[] NAMES = {"channel", "amount", "pltOrderId", "cbData", "orderNo"};

    public interface QfPayTaskListener {
        void onFinished(int code, String msg, String orderId, String token, Map<String, String> additionInfo);
    }

    private final String payUrl;
    private final Map<String, String> params;
    private final QfPayTaskListener listener;
    /**
     * Written on the worker thread only when doInBackground fails. It is read in onPostExecute,
     * which AsyncTask runs after doInBackground has returned.
     */
    private String error;

    public QfPayTask(Activity act, Map<String, String> params, QfPayTaskListener listener) {
        this.payUrl = act.getString(R.string.qf_pay_url);
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        // The copy keeps insertion order, so the body lists the map's entries first, and the
        // caller's map is never changed.
        Map<String, String> form = new LinkedHashMap<>(params);
        for (int i = 0; i < NAMES.length && i < args.length; i++) {
            // A null argument keeps whatever value the map already has for that name. For example,
            // execute("c", "600") overrides only channel and amount.
            if (args[i] != null) form.put(NAMES[i], args[i]);
        }
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) body.append('&');
                // A null map value makes encode throw, and the catch turns that into a failed
                // request.
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            Out.i("QfPayTask post " + payUrl + " " + body);
            HttpURLConnection conn = (HttpURLConnection) new URL(payUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            // Writing a body with doOutput set makes the connection send a POST.
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP error statuses, so 4xx and 5xx answers also end as
            // failures.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) answer.write(buf, 0, n);
            in.close();
            // A reply that is not a single JSON object throws here and counts as a failure.
            return new JSONObject(answer.toString("UTF-8"));
        } catch (Exception e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        Map<String, String> additionInfo = new HashMap<>();
        if (json == null) {
            Out.i("QfPayTask failed: " + error);
            // Failure gives code -1, the exception text as the message, no order id or token, and
            // an empty info map rather than null.
            listener.onFinished(-1, error, null, null, additionInfo);
            return;
        }
        JSONObject info = json.optJSONObject("additionInfo");
        if (info != null) {
            for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is flattened to a string; a nested object becomes its JSON text.
                additionInfo.put(key, info.optString(key));
            }
        }
        // Missing fields fall back to code -1, an empty message, and a null order id and token.
        listener.onFinished(json.optInt("code", -1), json.optString("msg"), json.optString("orderId", null),
                json.optString("token", null), additionInfo);
    }
}
