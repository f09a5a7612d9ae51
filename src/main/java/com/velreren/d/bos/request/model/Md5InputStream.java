/*
 * Wraps a stream and feeds every byte that a read call returns into an MD5 digest, so a body is
 * hashed while it is being sent.
 */
package com.velreren.d.bos.request.model;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes the MD5 of the bytes read through it.
 */
public class Md5InputStream extends FilterInputStream {
    private final MessageDigest digest;

    public Md5InputStream(InputStream in) {
        super(in);
        try {
            // Every Java platform must provide MD5, so the catch below is not expected to run.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b != -1) {
            digest.update((byte) b);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        // Only the n bytes actually read are hashed; an n of -1 at end of stream, or 0, adds
        // nothing.
        if (n > 0) {
            digest.update(buffer, offset, n);
        }
        return n;
    }

    /**
     * MessageDigest.digest resets the digest, so a second call covers only the bytes read after
     * the first.
     */
    public byte[] computeDigest() {
        return digest.digest();
    }
}
