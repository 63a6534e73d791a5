/*
 * getInstance loads the stored key, or makes a new 256-bit AES key and saves it Base64-encoded in
 * its own preferences file, then wraps it in a new SecurityCache. encryptString puts a fresh
 * random 12-byte IV in front of the GCM ciphertext, tag included, and Base64-encodes the whole.
 * decryptString splits that layout apart again and checks the tag while decrypting.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values SharedPerferencesUtils stores (numbers, passwords, tokens, the device id)
 * with AES-GCM. The key is made on first use and kept in the app's private storage, so values
 * stay readable after a restart. An empty value stays empty; a value that can't be decrypted
 * reads as empty.
 */
public class SecurityCache {
    private static final String PREFERENCES_NAME = "SecurityCache";
    private static final String KEY_AES = "AES_KEY";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * Length of the IV at the front of every encrypted value; decryptString relies on this exact
     * length.
     */
    private static final int IV_LENGTH = 12;
    /**
     * GCM adds a 16-byte tag, so n UTF-8 bytes encrypt to 12 + n + 16 bytes before Base64. For
     * example, 8 bytes become 36 bytes, which is 48 Base64 characters.
     */
    private static final int TAG_BITS = 128;

    private final SecretKey key;

    private SecurityCache(SecretKey key) {
        this.key = key;
    }

    public static SecurityCache getInstance(Context context) {
        return new SecurityCache(loadOrCreateKey(context));
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different key. commit
     * writes synchronously, so the key is saved before anything is encrypted with it.
     */
    private static synchronized SecretKey loadOrCreateKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(KEY_AES, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey newKey = generator.generateKey();
            sp.edit().putString(KEY_AES, Base64.encodeToString(newKey.getEncoded(), Base64.NO_WRAP)).commit();
            return newKey;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encryptString(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on every call, so the same text encrypts differently each time; GCM
            // requires an IV never to repeat under one key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] encrypted = cipher.doFinal(s.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decryptString(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        try {
            byte[] in = Base64.decode(s, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
