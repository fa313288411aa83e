package com.norrara.solitaire.util;

/**
 * Escape the obfuscation of the code.
 *
 */
public interface EscapeProguard {
}
