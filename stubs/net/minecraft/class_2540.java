// Stand-in for class_2540 (PacketByteBuf): VarInt-length UTF-8 strings.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
	private byte[] data = {};
	private int reader, writer;

	public int readableBytes() { return writer - reader; }

	public class_2540 copy() {
		class_2540 copy = new class_2540();
		copy.data = Arrays.copyOfRange(data, reader, copy.writer = writer);
		copy.writer -= reader;
		return copy;
	}

	public class_2540 method_10788(String text, int maxLength) {
		// Throws IllegalArgumentException where the game throws an EncoderException.
		if (text.length() > maxLength) throw new IllegalArgumentException("String too big");
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		data = Arrays.copyOf(data, writer + 5 + bytes.length);
		int length = bytes.length;
		for (; length > 0x7F; length >>>= 7) data[writer++] = (byte) (length & 0x7F | 0x80);
		data[writer++] = (byte) length;
		System.arraycopy(bytes, 0, data, writer, bytes.length);
		writer += bytes.length;
		return this;
	}

	public String method_10800(int maxLength) {
		int length = 0;
		for (int shift = 0, b = 0x80; (b & 0x80) != 0 && reader < writer; shift += 7) length |= ((b = data[reader++]) & 0x7F) << shift;
		// Throws IllegalStateException where the game throws a DecoderException.
		if (length < 0 || length > maxLength * 3 || length > readableBytes()) throw new IllegalStateException("Bad length");
		String text = new String(data, reader, length, StandardCharsets.UTF_8);
		reader += length;
		if (text.length() > maxLength) throw new IllegalStateException("String too long");
		return text;
	}
}
