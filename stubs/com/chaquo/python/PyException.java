package com.chaquo.python;

/** Stand-in for Chaquopy's PyException: a Python call failed. */
public class PyException extends RuntimeException {
    public PyException(String message) {
        super(message);
    }
}
