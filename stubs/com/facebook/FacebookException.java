// Stand-in for the Facebook SDK: an error of a Facebook call (the login stand-in reports none).
package com.facebook;

public class FacebookException extends RuntimeException {
}
