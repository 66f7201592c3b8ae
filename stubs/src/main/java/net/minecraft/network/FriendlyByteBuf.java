// Stand-in of the game: growable byte buffer for packet data.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;
    private static final int MAX_VARINT_BYTES = 5;

    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() {
        this.data = new byte[64];
    }

    /** A buffer whose readable content is a copy of the given bytes. */
    public FriendlyByteBuf(byte[] bytes) {
        // Copies the bytes in this stub, unlike Minecraft's buffer, which wraps a Netty ByteBuf
        // and shares its memory.
        this.data = Arrays.copyOf(bytes, Math.max(bytes.length, 16));
        this.writerIndex = bytes.length;
    }

    // ---- indexes ----

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    /** Copy of every byte written so far (from index 0 to the writer index). */
    public byte[] toByteArray() {
        return Arrays.copyOf(data, writerIndex);
    }

    private void ensureWritable(int count) {
        int needed = writerIndex + count;
        if (needed > data.length) {
            data = Arrays.copyOf(data, Math.max(needed, data.length * 2));
        }
    }

    private void ensureReadable(int count) {
        if (count > readableBytes()) {
            throw new IndexOutOfBoundsException("Tried to read " + count + " byte(s) at reader index "
                    + readerIndex + " but only " + readableBytes() + " readable");
        }
    }

    // ---- fixed-size values (big-endian) ----

    public FriendlyByteBuf writeByte(int value) {
        ensureWritable(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        ensureReadable(1);
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeInt(int value) {
        ensureWritable(4);
        for (int shift = 24; shift >= 0; shift -= 8) {
            data[writerIndex++] = (byte) (value >>> shift);
        }
        return this;
    }

    public int readInt() {
        ensureReadable(4);
        int value = 0;
        for (int i = 0; i < 4; i++) {
            value = (value << 8) | (data[readerIndex++] & 0xFF);
        }
        return value;
    }

    public FriendlyByteBuf writeBytes(byte[] bytes) {
        ensureWritable(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    // ---- variable-length ints ----

    /** Writes 7 bits per byte, lowest group first; the high bit marks that more bytes follow. */
    public FriendlyByteBuf m_130130_(int value) {
        int rest = value;
        while ((rest & ~0x7F) != 0) {
            writeByte((rest & 0x7F) | 0x80);
            rest >>>= 7;
        }
        return writeByte(rest);
    }

    public int m_130242_() {
        int value = 0;
        for (int i = 0; ; i++) {
            if (i >= MAX_VARINT_BYTES) {
                // Throws IllegalStateException in this stub, where Minecraft throws a plain
                // RuntimeException.
                throw new IllegalStateException("VarInt too big");
            }
            byte b = readByte();
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    // ---- strings ----

    public FriendlyByteBuf m_130070_(String s) {
        return m_130072_(s, MAX_STRING_LENGTH);
    }

    /** Writes the UTF-8 byte count as a VarInt, then the bytes; refuses (never cuts) strings over the limit. */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) {
            // Oversized strings throw IllegalArgumentException in this stub, unlike Minecraft,
            // which throws Netty's EncoderException.
            throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxBytes(maxLength);
        if (bytes.length > maxBytes) {
            throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxBytes + ")");
        }
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    public String m_130277_() {
        return m_130136_(MAX_STRING_LENGTH);
    }

    public String m_130136_(int maxLength) {
        int maxBytes = maxBytes(maxLength);
        int byteLength = m_130242_();
        if (byteLength > maxBytes) {
            // Bad lengths throw IllegalStateException in this stub, unlike Minecraft, which throws
            // Netty's DecoderException.
            throw new IllegalStateException("The received encoded string length " + byteLength
                    + " is longer than the maximum allowed " + maxBytes);
        }
        if (byteLength < 0) {
            throw new IllegalStateException("The received encoded string length " + byteLength + " is negative");
        }
        if (byteLength > readableBytes()) {
            throw new IllegalStateException("The received encoded string length " + byteLength
                    + " is more than the " + readableBytes() + " readable bytes");
        }
        String s = new String(data, readerIndex, byteLength, StandardCharsets.UTF_8);
        readerIndex += byteLength;
        if (s.length() > maxLength) {
            throw new IllegalStateException("The received string length " + s.length()
                    + " is longer than the maximum allowed " + maxLength);
        }
        return s;
    }

    private static int maxBytes(int maxLength) {
        long bytes = (long) maxLength * 3L;
        return bytes > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) bytes;
    }
}
