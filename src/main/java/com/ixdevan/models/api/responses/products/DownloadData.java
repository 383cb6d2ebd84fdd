package com.ixdevan.models.api.responses.products;

/** Compile-level stand-in of the parallel response model; nothing reads it. */
public class DownloadData {
}
