/*
 * Sends a device frame to a cloud relay by HTTP GET and hands any reply frame to the local
 * handler. sendGET checks the relay address and key data. Then, on a new thread, it builds a
 * signed query with buildRequest, reads the body with read and parses it with Gson. A successful
 * reply with a payload runs a UDP_DataRunnable on that same thread. enc percent-encodes both the
 * query values and the signing input.
 */
package com.dradador.http;

import android.content.Context;
import android.util.Base64;

import com.dradador.biz.UDP_DataRunnable;
import com.dradador.entiny.SendMessageClass;
import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.http.bean.ReqTest;
import com.dradador.http.bean.ResTestData;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sends a queued frame to a device through the cloud relay (GET with ReqTest's query, reply as
 * ResTestData). The relay address is the system property "relay.server"; unset, nothing is sent.
 * A reply frame goes to UDP_DataRunnable with the sender "HTTP:productKey&deviceName".
 */
public class HttpClient {

    private static HttpClient instance;

    /**
     * Creates the instance on first use and shares it after that; the Context argument is neither
     * stored nor used.
     */
    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void sendGET(final SendMessageClass message) {
        final String server = System.getProperty("relay.server");
        final ALiYunKeyData key = message.getmData();
        if (server == null || server.isEmpty() || key == null) {
            LogUtils.i("HttpClient: no relay.server set, frame not sent by HTTP");
            return;
        }
        // Each call starts its own thread, so the caller never blocks; any failure, whether a
        // timeout, an HTTP error or bad JSON, ends as one log line.
        new Thread(() -> {
            try {
                String url = server + "?" + buildRequest(key, message.getBuffer()).getUri();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                String body;
                try {
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    body = read(conn.getInputStream());
                } finally {
                    // Kept in finally so the connection is released even when reading throws.
                    conn.disconnect();
                }
                ResTestData res = new Gson().fromJson(body, ResTestData.class);
                LogUtils.i("HttpClient reply: " + res);
                // Gson gives null for an empty body; that, or a reply not marked successful, stops
                // here and nothing is forwarded.
                if (res == null || !res.isSuccess()) {
                    return;
                }
                String payload = res.getPayloadBase64Byte();
                if (!payload.isEmpty()) {
                    new UDP_DataRunnable(BCDDecode.HexString2Bytes(payload),
                            "HTTP:" + key.getProductKey() + "&" + key.getDeviceName()).run();
                }
            } catch (Exception e) {
                LogUtils.e("HttpClient: " + e);
            }
        }).start();
    }

    /** The request carries the frame as Base64 of its hex text; signed with HMAC-SHA1. */
    private ReqTest buildRequest(ALiYunKeyData key, byte[] frame) throws Exception {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // several send threads may run at once.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        ReqTest req = new ReqTest();
        req.setAccessKeyId(enc(key.getAccessKey()));
        req.setAction("RRpc");
        req.setDeviceName(enc(key.getDeviceName()));
        req.setFormat("JSON");
        req.setProductKey(enc(key.getProductKey()));
        req.setRegionId(enc(System.getProperty("relay.region", "")));
        req.setRequestBase64Byte(enc(Base64.encodeToString(StringUtil.byte2String(frame).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        req.setSignatureMethod("HMAC-SHA1");
        req.setSignatureNonce(UUID.randomUUID().toString());
        req.setSignatureVersion("1.0");
        req.setTimeout("5000");
        req.setTimestamp(enc(iso.format(new Date())));
        req.setVersion("1.0");
        // Set empty first so getUri can be built before signing; the replace below then drops that
        // empty "Signature=" pair from the text that gets signed.
        req.setSignature("");
        String query = req.getUri().replace("&Signature=&", "&");
        String secret = key.getAccessKeySecret() == null ? "" : key.getAccessKeySecret();
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // The string to sign is the method, the encoded path "/" and the query encoded once more,
        // joined by "&", so a "%20" already in the query becomes "%2520". The key is the secret
        // plus "&", or just "&" when the secret is null.
        byte[] sign = mac.doFinal(("GET&%2F&" + enc(query)).getBytes(StandardCharsets.UTF_8));
        // Percent-encoded because Base64 output can hold "+", "/" and "=".
        req.setSignature(enc(Base64.encodeToString(sign, Base64.NO_WRAP)));
        return req;
    }

    private static String enc(String value) throws Exception {
        // URLEncoder writes a space as "+" and leaves "*" alone; the replaces turn these into
        // "%20" and "%2A", so "a b*" becomes "a%20b%2A". A null value is encoded as empty.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20").replace("*", "%2A");
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
