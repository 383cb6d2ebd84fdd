/*
 * Decodes standard Base64 text into bytes. Two static blocks build lookup tables in order: the
 * first fills the 64-character alphabet, and the second inverts it into a 128-entry table where -1
 * marks characters outside the alphabet, so the alphabet must exist first. decode strips
 * whitespace, checks the length, drops '=' padding and turns each group of four characters into up
 * to three bytes.
 */
package com.garrovo.my2c2psdk.ui;

public final class Base64Decoder {

  // Mapping table from 6-bit nibbles to Base64 characters.
  private static final char[] alphabet = new char[64];
 
  static {
    System.getProperty("line.separator");
    int i = 0;
    for (char c = 'A'; c <= 'Z'; c++) {
        alphabet[i++] = c;
    }
    for (char c = 'a'; c <= 'z'; c++) {
        alphabet[i++] = c;
    }
    for (char c = '0'; c <= '9'; c++) {
        alphabet[i++] = c;
    }
    alphabet[i++] = '+';
    alphabet[i++] = '/';
  }

  // Mapping table from Base64 characters to 6-bit nibbles.
  private static final byte[] decodeTable = new byte[128];
  static {
    for (int ii = 0; ii < decodeTable.length; ii++) {
      decodeTable[ii] = -1;
    }
    for (byte i = 0; i < alphabet.length; i++) {
      decodeTable[alphabet[i]] = i;
    }
  }

  public static byte[] decode(String s) {

    // Remove whitespace characters.
    char[] buf = new char[s.length()];
    int cLen = 0;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
        buf[cLen++] = c;
      }
    }
    if (cLen % 4 != 0) {
      throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
    }

    // Drop trailing padding.
    while (cLen > 0 && buf[cLen - 1] == '=') {
      cLen--;
    }
    // Each character carries 6 bits, so 'TWE=' leaves cLen 3 after padding is dropped and gives
    // oLen 9/4 = 2 bytes.
    int oLen = (cLen * 3) / 4;           // Output length.

    byte[] out = new byte[oLen];

    int ip = 0;
    int d = 0;
    while (ip < cLen) {
      char c0 = buf[ip++];
      char c1 = buf[ip++];
      // Missing trailing characters decode as zero bits.
      char c2 = ip < cLen ? buf[ip++] : 'A';
      char c3 = ip < cLen ? buf[ip++] : 'A';
      // Characters above 127 are rejected before lookup so that indexing stays within the 128
      // entries of decodeTable.
      if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127) {
        throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
      }
      byte c0b = decodeTable[c0], c1b = decodeTable[c1], c2b = decodeTable[c2], c3b = decodeTable[c3];
      if (c0b < 0 || c1b < 0 || c2b < 0 || c3b < 0) {
        throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
      }
      int n0 = (int)c0b;
      int n1 = (int)c1b;
      int n2 = (int)c2b;
      int n3 = (int)c3b;
      // Splices the four 6-bit values into 24 bits and splits them into bytes; the d < oLen checks
      // stop early for a final group of two or three characters.
      out[d++] = (byte)(n0 << 2 | n1 >>> 4);
      if (d < oLen) {
        out[d++] = (byte)((n1 & 0xF) << 4 | n2 >>> 2);
      }
      if (d < oLen) {
        out[d++] = (byte)((n2 & 0x3) << 6 | n3);
      }
    }
    return out;
  }

}
