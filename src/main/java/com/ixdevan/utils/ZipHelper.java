package com.ixdevan.utils;

/**
 * Holds no members.
 */
public class ZipHelper {
}
