package com.ixdevan.models.api.responses;

/** Compile-level stand-in of the parallel response model; nothing reads it. */
public class SelfData {
}
