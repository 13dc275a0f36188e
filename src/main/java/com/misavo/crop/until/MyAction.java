package com.misavo.crop.until;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Downloads from the ads host. Each call blocks, so callers run it off the main thread.
 */
public class MyAction {
    private static final String URL_ADS_ORDER = "https://ads.example/Ads_Order.txt";
    /**
     * Ten seconds to connect and ten for each read, so a stalled host fails instead of blocking
     * for good.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * The ad-order text ("google" or "facebook" first), or null when the host can't be reached.
     */
    public static String getText() {
        try {
            // trim drops the line end, so "google\n" compares as "google".
            return read(URL_ADS_ORDER).trim();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The app list: one app a line, its package and its picture URL apart by blanks. Null when
     * the list can't be downloaded.
     */
    public static ArrayList<ItemAds> getItemAds(String url) {
        try {
            ArrayList<ItemAds> items = new ArrayList<>();
            // Each line's trim removes a trailing \r, so lines ending in \r\n are read the same.
            for (String line : read(url).split("\n")) {
                String[] parts = line.trim().split("\\s+");
                // Blank lines and lines with more or fewer than two fields are skipped.
                if (parts.length == 2) {
                    items.add(new ItemAds(parts[0], parts[1]));
                }
            }
            return items;
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmapURL(String url) {
        try (InputStream in = open(url)) {
            // Data that is not a picture decodes to null without throwing.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static InputStream open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // An HTTP error status throws an IOException here, and every caller turns that into null.
        return connection.getInputStream();
    }

    private static String read(String url) throws IOException {
        try (InputStream in = open(url)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
