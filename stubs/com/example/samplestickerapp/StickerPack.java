// Stand-in for StickerPack of WhatsApp's sticker sample app (com.example.samplestickerapp, source
// only, no artifact): one sticker pack the app's StickerContentProvider serves.
package com.example.samplestickerapp;

/**
 * Holds only identifier and name; the sample app's StickerPack also carries the publisher, tray
 * image and sticker list, among other fields, and is Parcelable.
 */
public class StickerPack {
    public final String identifier;
    public final String name;

    StickerPack(String identifier, String name) {
        this.identifier = identifier;
        this.name = name;
    }
}
