package com.lanteria.wordofday.ultils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File, picture, permission and content-Uri helpers.
 */
public class AssetFileUlti {

    /**
     * The translation columns of WORD_INFO: a language code, then the language's name.
     */
    private static final String[] LANGUAGE_COLUMNS = {
            "af_Afrikaans", "ar_Arabic", "bn_Bengali", "bs_Bosnian", "bg_Bulgarian", "ca_Catalan",
            "hr_Croatian", "cs_Czech", "da_Danish", "nl_Dutch", "et_Estonian", "fi_Finnish",
            "fr_French", "de_German", "el_Greek", "ht_Haitian_Creole", "iw_Hebrew", "hi_Hindi",
            "hu_Hungarian", "is_Icelandic", "id_Indonesian", "it_Italian", "ja_Japanese",
            "ko_Korean", "lv_Latvian", "lt_Lithuanian", "mg_Malagasy", "ms_Malay", "mt_Maltese",
            "no_Norwegian", "fa_Persian", "pl_Polish", "pt_Portuguese", "ro_Romanian", "ru_Russian",
            "sm_Samoan", "sr_Serbian", "sk_Slovak", "sl_Slovenian", "es_Spanish", "sw_Swahili",
            "sv_Swedish", "ta_Tamil", "th_Thai", "tr_Turkish", "uk_Ukrainian", "ur_Urdu",
            "vi_Vietnamese", "cy_Welsh"
    };

    /**
     * The device's language code and its WORD_INFO column, e.g. {"fr", "fr_French"}; the column
     * is null for a language without one, English among them.
     */
    public static String[] getUserLanguageInfo(Context context) {
        // Only the first, preferred locale decides the language.
        Locale locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
        String code = locale.getLanguage();
        // Android names Indonesian "in" and Java names Hebrew "he"; the columns use "id" and "iw"
        String columnCode = code.equals("in") ? "id" : code.equals("he") ? "iw" : code;
        String column = null;
        // Chinese has two columns, chosen by country: TW and HK get the traditional one, and every
        // other country, none included, gets the simplified one.
        if (code.equals("zh")) {
            String country = locale.getCountry();
            column = country.equals("TW") || country.equals("HK")
                    ? "TW_Chinese_Traditional" : "CN_Chinese_Simplified";
        } else {
            for (String languageColumn : LANGUAGE_COLUMNS) {
                // The "_" keeps a code from matching a longer one. No code appears twice in the
                // list, so at most one column matches.
                if (languageColumn.startsWith(columnCode + "_")) {
                    column = languageColumn;
                }
            }
        }
        return new String[]{code, column};
    }

    /**
     * Copies the stream into the file and closes it; false when there is no stream or the copy
     * fails.
     */
    public static boolean copyInputStreamToFile(InputStream in, File file) {
        if (in == null) return false;
        File parent = file.getParentFile();
        // The result of mkdirs is not checked. A folder that cannot be made shows up as the
        // FileOutputStream failing, which returns false.
        if (parent != null) parent.mkdirs();
        // Naming in as a resource closes the caller's stream on every path, including when the
        // file cannot be opened.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes stored picture bytes and turns them as the EXIF orientation code says; null when
     * there are no bytes.
     */
    public static Bitmap getBitmap(byte[] bytes, int orientCode) {
        if (bytes == null || bytes.length == 0) return null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Bytes that are not a picture decode to null, and that null is returned.
        if (bitmap == null) return null;
        int degrees;
        switch (orientCode) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            // Every other code leaves the picture unturned, the mirrored codes included.
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 turn swaps the sides, so 400x300 becomes 300x400. The true argument filters
        // the turned pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Scales the picture down, keeping its shape, until it fits within maxWidth x maxHeight.
     */
    public static Bitmap resize(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio wins so that both sides fit. For example, 2000x1000 into 500x500 gives
        // min(0.25, 0.5) = 0.25, which is 500x250.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // A picture that already fits is returned as is and never enlarged.
        if (scale >= 1f) return bitmap;
        // Math.max keeps a very thin picture at least 1 pixel on each side, because
        // createScaledBitmap rejects a size of 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The EXIF orientation of the picture file; normal when the file has none or can't be read.
     */
    public static int getOrientationCode(String path) {
        if (path == null) return ExifInterface.ORIENTATION_NORMAL;
        try {
            return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    public static boolean checkPer(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * The name of a downloaded file, relative to the Download folder; null when the provider
     * does not give it.
     */
    public static String getFilePath(Context context, Uri uri) {
        return queryColumn(context, uri, MediaStore.MediaColumns.DISPLAY_NAME, null, null);
    }

    /**
     * The file path (the _data column) a content Uri stands for, or null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        return queryColumn(context, uri, MediaStore.MediaColumns.DATA, selection, selectionArgs);
    }

    private static String queryColumn(Context context, Uri uri, String column, String selection,
                                      String[] selectionArgs) {
        // try-with-resources accepts a null cursor. A cursor that is not null is closed once it
        // has been read.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection,
                selectionArgs, null)) {
            // Only the first row counts. A null cursor or an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                // Throws when the result has no such column, instead of returning null.
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        }
        return null;
    }

    /**
     * The display name of the content, else the last segment of its Uri.
     */
    public static String getFileName(Context context, Uri uri) {
        String name = getFilePath(context, uri);
        // getLastPathSegment can be null as well, and generateFileName then gives null.
        return name != null ? name : uri.getLastPathSegment();
    }

    public static File getDocumentCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "documents");
        dir.mkdirs();
        return dir;
    }

    /**
     * A file of that name in the directory that does not exist yet: "a.jpg", else "a (1).jpg",
     * "a (2).jpg" and so on. Null without a name.
     */
    public static File generateFileName(String name, File directory) {
        if (name == null) return null;
        File file = new File(directory, name);
        // A dot at index 0 marks a hidden name, not an extension, so ".nomedia" goes on to
        // ".nomedia (1)".
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        // The number rises from 1 until a free name turns up. Only existence at this moment is
        // checked.
        for (int i = 1; file.exists(); i++) {
            file = new File(directory, base + " (" + i + ")" + extension);
        }
        return file;
    }

    public static void saveFileFromUri(Context context, Uri uri, String destinationPath) {
        try {
            // When the Uri cannot be opened, the copy is skipped and only a stack trace is
            // printed.
            copyInputStreamToFile(context.getContentResolver().openInputStream(uri), new File(destinationPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the content of the Uri into the document cache and gives that copy's path; null when
     * nothing could be copied.
     */
    public static String getPathFromInputStreamUri(Context context, Uri uri) {
        File file = generateFileName(getFileName(context, uri), getDocumentCacheDir(context));
        if (file == null) return null;
        saveFileFromUri(context, uri, file.getAbsolutePath());
        // Existence decides the answer, because saveFileFromUri reports no result.
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
