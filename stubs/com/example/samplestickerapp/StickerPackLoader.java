// Stand-in for StickerPackLoader of WhatsApp's sticker sample app (com.example.samplestickerapp,
// source only, no artifact): reads the sticker packs from the app's own StickerContentProvider.
package com.example.samplestickerapp;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the packs from the metadata query and, with onlyComplete, keeps a pack only when its tray
 * image and every sticker file can be opened. Each StickerPack gets only the identifier and name,
 * and an empty provider gives an empty list. The sample app's loader instead fills in each pack's
 * other metadata and its stickers, and throws IllegalStateException when no pack is found.
 */
public class StickerPackLoader {

    /**
     * The packs the provider lists. With onlyComplete, a pack whose tray image or a sticker file
     * cannot be opened (not downloaded yet) is left out.
     */
    public static ArrayList<StickerPack> fetchStickerPacks(Context context, boolean onlyComplete) {
        ContentResolver resolver = context.getContentResolver();
        Uri base = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(StickerContentProvider.AUTHORITY).build();
        ArrayList<StickerPack> packs = new ArrayList<>();
        try (Cursor cursor = resolver.query(base.buildUpon().appendPath("metadata").build(), null, null, null, null)) {
            if (cursor == null) {
                throw new IllegalStateException("could not fetch from content provider, " + StickerContentProvider.AUTHORITY);
            }
            while (cursor.moveToNext()) {
                String identifier = cursor.getString(cursor.getColumnIndexOrThrow("identifier"));
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                String tray = cursor.getString(cursor.getColumnIndexOrThrow("tray_image_file"));
                if (!onlyComplete || isComplete(resolver, base, identifier, tray)) {
                    packs.add(new StickerPack(identifier, name));
                }
            }
        }
        return packs;
    }

    private static boolean isComplete(ContentResolver resolver, Uri base, String identifier, String tray) {
        ArrayList<String> files = new ArrayList<>();
        files.add(tray);
        try (Cursor cursor = resolver.query(base.buildUpon().appendPath("stickers").appendPath(identifier).build(), null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                files.add(cursor.getString(cursor.getColumnIndexOrThrow("image_file")));
            }
        }
        for (String file : files) {
            Uri uri = base.buildUpon().appendPath("stickers_asset").appendPath(identifier).appendPath(file).build();
            try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r")) {
                if (descriptor == null) {
                    return false;
                }
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }
}
