// Stand-in for Minecraft's RegistryFriendlyByteBuf: bytes written by an encoder, read back by a decoder.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class RegistryFriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private DataInputStream reader;

    public void writeUtf(String text) {
        try {
            // Java's writeUTF format, not Minecraft's VarInt-prefixed UTF-8.
            new DataOutputStream(written).writeUTF(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String readUtf() {
        try {
            // Bytes written after the first read are never read back.
            if (reader == null) reader = new DataInputStream(new ByteArrayInputStream(written.toByteArray()));
            return reader.readUTF();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
