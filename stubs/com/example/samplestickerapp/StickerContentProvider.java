// Stand-in for the sticker ContentProvider of WhatsApp's sticker sample app (com.example.samplestickerapp,
// source only, no artifact): serves the sticker packs the app has downloaded, to the app's own
// StickerPackLoader and to WhatsApp, under AUTHORITY. The packs are listed in
// <external files>/Download/sticker/contents.json, which WhatsAppStickerFragment writes from the
// server's metadata:
//   {"sticker_packs": [{"identifier": "...", "name": "...", "publisher": "...",
//     "tray_image_file": "tray.png", "stickers": [{"image_file": "1.webp", "emojis": ["..."]}]}]}
// and the files of pack <id> are unpacked in .../sticker/<id>/<version>/ (one version is kept).
// Uris: metadata (every pack), metadata/<id> (one pack), stickers/<id> (its stickers) and
// stickers_asset/<id>/<file> (a file of the pack, opened read-only).
package com.example.samplestickerapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class StickerContentProvider extends ContentProvider {

    /** The authority WhatsAppStickerFragment hands to WhatsApp. */
    public static final String AUTHORITY = "hk.com.three.my3plus.stickercontentprovider";

    /**
     * The sample app's provider names these columns differently (for example
     * sticker_pack_identifier, sticker_pack_name, sticker_file_name, sticker_emoji) and returns
     * more of them, such as links and an image data version.
     */
    private static final String[] PACK_COLUMNS = {"identifier", "name", "publisher", "tray_image_file"};
    private static final String[] STICKER_COLUMNS = {"image_file", "emojis"};

    @Override
    public boolean onCreate() {
        return true;
    }

    private File stickerRoot() {
        return new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sticker");
    }

    /** The packs in contents.json; none when it is missing or unreadable. */
    private JSONArray packs() {
        try {
            byte[] json = Files.readAllBytes(new File(stickerRoot(), "contents.json").toPath());
            return new JSONObject(new String(json, StandardCharsets.UTF_8)).getJSONArray("sticker_packs");
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty() || path.size() > 2) {
            return null;
        }
        String kind = path.get(0);
        String id = path.size() == 2 ? path.get(1) : null;
        JSONArray packs = packs();
        if (kind.equals("metadata")) {
            MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
            for (int i = 0; i < packs.length(); i++) {
                JSONObject pack = packs.optJSONObject(i);
                if (pack != null && (id == null || id.equals(pack.optString("identifier")))) {
                    cursor.addRow(new Object[]{pack.optString("identifier"), pack.optString("name"),
                            pack.optString("publisher"), pack.optString("tray_image_file")});
                }
            }
            return cursor;
        }
        if (kind.equals("stickers") && id != null) {
            MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
            JSONObject pack = findPack(packs, id);
            JSONArray stickers = pack != null ? pack.optJSONArray("stickers") : null;
            for (int i = 0; stickers != null && i < stickers.length(); i++) {
                JSONObject sticker = stickers.optJSONObject(i);
                if (sticker == null) {
                    continue;
                }
                JSONArray emojis = sticker.optJSONArray("emojis");
                StringBuilder joined = new StringBuilder();
                for (int j = 0; emojis != null && j < emojis.length(); j++) {
                    joined.append(j > 0 ? "," : "").append(emojis.optString(j));
                }
                cursor.addRow(new Object[]{sticker.optString("image_file"), joined.toString()});
            }
            return cursor;
        }
        // An unmatched Uri gives null here, where the sample app's provider throws
        // IllegalArgumentException for an unknown Uri.
        return null;
    }

    private static JSONObject findPack(JSONArray packs, String id) {
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.optJSONObject(i);
            if (pack != null && id.equals(pack.optString("identifier"))) {
                return pack;
            }
        }
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        if (path.size() != 3 || !path.get(0).equals("stickers_asset") || !"r".equals(mode)) {
            throw new FileNotFoundException("not a sticker file: " + uri);
        }
        File versionDir = null;
        File[] versions = new File(stickerRoot(), path.get(1)).listFiles(File::isDirectory);
        for (int i = 0; versions != null && i < versions.length; i++) {
            if (versionDir == null || versions[i].lastModified() > versionDir.lastModified()) {
                versionDir = versions[i];
            }
        }
        File file = new File(versionDir, path.get(2));
        if (versionDir == null || !file.isFile() || !file.getParentFile().equals(versionDir)) {
            throw new FileNotFoundException("no such sticker file: " + uri);
        }
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (path.isEmpty()) {
            return null;
        }
        switch (path.get(0)) {
            case "metadata":
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case "stickers":
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case "stickers_asset":
                return path.get(path.size() - 1).endsWith(".png") ? "image/png" : "image/webp";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("sticker packs are read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("sticker packs are read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("sticker packs are read-only");
    }
}
