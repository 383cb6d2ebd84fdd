package com.ixdevan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
