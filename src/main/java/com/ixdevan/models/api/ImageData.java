package com.ixdevan.models.api;

/** Compile-level stand-in of the parallel response model; nothing reads it. */
public class ImageData {
}
