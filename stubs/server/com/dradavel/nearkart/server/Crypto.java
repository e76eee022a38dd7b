// Stand-in for the app's backend (which can't be had): the protocol's encoding, as the app's CommonClass
// does it: payload = Base64(AES/CBC/PKCS5Padding(GZIP(UTF-8 JSON))), key = the session's 32-character
// secretKey, IV = NearKartConstant.ENCRYPTION_IV.
package com.dradavel.nearkart.server;

import com.dradavel.nearkart.utils.NearKartConstant;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {

    private Crypto() {
    }

    public static String encrypt(String key, String json) {
        try {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(compressed)) {
                gzip.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(compressed.toByteArray()));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("Cannot encrypt", e);
        }
    }

    public static String decrypt(String key, String payload) {
        try {
            byte[] compressed = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(payload));
            try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
                return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("Cannot decrypt", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(NearKartConstant.ENCRYPTION_IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
