/*
 * Encodes bytes as Base64 text with '=' padding, using a character table filled in the static
 * initializer. encode turns each full 3-byte group into 4 characters, then pads a trailing 1 or 2
 * bytes into one more 4-character block.
 */
package com.sd.core.utils.encrypt;

/**
 * Base64位编码
 *
 */
public final class Base64Encoder {


	// Mapping table from 6-bit nibbles to Base64 characters.
	private static char[] ENCODE_TABLE = new char[64];

	// Mapping table from Base64 characters to 6-bit nibbles.
	private static byte[] DECODE_TABLE = new byte[128];

	private static char PAD_CHAR = '=';

	/**
	 * 初始化table
	 */
	static {
		// 初始化解密table
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			DECODE_TABLE[i] = (byte) 0xff;
		}

		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		// 初始化加密table
		for (int i = 0; i <= 25; i++) {
			// Indices 0-25 map to A-Z, 26-51 to a-z, 52-61 to 0-9, 62 to '+' and 63 to '/'.
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * byte数组进行Base64编码
	 */
	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}

		// 总bit数
		int bits = data.length * 8;

		// 空数组
		if (bits == 0) {
			// An empty array encodes to an empty string.
			return "";
		}

		// bit数不是24倍数 需要使用"="填充后全部为24倍数bit数
		int oddBits = bits % 24;

		// 3字节(24位bit)倍数
		int characters = bits / 24;

		// One 4-char block for each full group plus one padded block for leftover bytes; for
		// example, 5 bytes give 40 bits, 1 group and 16 odd bits, so 8 chars.
		char[] out = new char[(oddBits != 0 ? characters + 1 : characters) * 4];

		int index = 0, i = 0;// 原文数组从0开始
		int group = 0;

		while (group < characters) {
			// 每次取出3byte
			// 共24bit 由4个6位的base64码表示
			byte b0 = data[index++];
			byte b1 = data[index++];
			byte b2 = data[index++];
			// 将第二3位 高四位置0
			byte l0 = (byte) (b1 & 0x0f);
			// 将第一3位 高二位置0
			byte l1 = (byte) (b0 & 0x03);

			// Java bytes are signed and >> sign-extends, so for a negative byte the XOR clears the
			// copied sign bits; for example, 0xFF >> 2 becomes 63 instead of -1.
			byte i0 = (b0 & 0x80) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xc0);
			byte i1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 0xf0);
			byte i2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 6) : (byte) ((b2 >> 6) ^ 0xfc);
			// 3*8 = 3个ascii码分别对应的base64编码
			// ascii码 >> 2 = base64编码
			// 2(ascii码最后2位) << 4 | 4 高4(base64编码)
			// 0000XXXX ^ IIIIOOOO = IIIIXXXX
			// 4(上一base64编码最后4位) << 2 | 2 高2(base64编码)
			// 00XXXXXX ^ IIIIIIOO = IIIIXXXXXX
			out[i++] = ENCODE_TABLE[i0]; // b0>>2 2个0
			// For "Man" (0x4D 0x61 0x6E), i0=19 gives 'T', 6|(1<<4)=22 gives 'W', 1|(1<<2)=5 gives
			// 'F' and 0x6E&0x3F=46 gives 'u', so the result is "TWFu".
			out[i++] = ENCODE_TABLE[i1 | (l1 << 4)]; // (4个X|4个I)
			out[i++] = ENCODE_TABLE[i2 | (l0 << 2)]; // (6个X|2个I)
			out[i++] = ENCODE_TABLE[b2 & 0x3f]; // (全部是X)
			group++;
		}

		switch (oddBits) {
			// 一个base64码表现的有
			case 8:
				// 补充的是=
				byte b0 = data[index];
				// With one leftover byte such as 0x4D, 19 gives 'T', the low two bits give 1<<4=16
				// for 'Q', and then "==" follows.
				byte l0 = (byte) (b0 & 0x03);
				byte i0 = (b0 & 0x80) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xc0);
				out[i++] = ENCODE_TABLE[i0];
				out[i++] = ENCODE_TABLE[l0 << 4];
				out[i++] = PAD_CHAR;
				out[i++] = PAD_CHAR;
				break;
			// 两个base64码表现的有
			case 16:
				// Two leftover bytes such as 0x4D 0x61 give "TWE=", with one pad.
				byte b1 = data[index];
				byte b2 = data[index + 1];
				byte l1 = (byte) (b2 & 0x0f);
				byte l2 = (byte) (b1 & 0x03);

				byte i1 = (b1 & 0x80) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
				byte i2 = (b2 & 0x80) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 0xf0);
				out[i++] = ENCODE_TABLE[i1];
				out[i++] = ENCODE_TABLE[i2 | (l2 << 4)];
				out[i++] = ENCODE_TABLE[l1 << 2];
				out[i++] = PAD_CHAR;
				break;
		}
		return new String(out);
	}

}
