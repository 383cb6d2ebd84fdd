/*
 * Checked exception carrying a message and an optional error code, which stays null when the
 * one-argument constructor is used.
 */
package com.garrovo.my2c2psdk.ui;

public final class ServiceException extends Exception {
    private String errorCode;

    public final String getErrorCode()    { return this.errorCode; }

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, String errorCode)  {
        super(message);

        this.errorCode = errorCode;
    }


}
