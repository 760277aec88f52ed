/** Stand-in for the maker's library com.wayong.utils (not served): checked error of HttpManager. */
package com.wayong.utils.http;

public class SHTException extends Exception {
    public SHTException(String message) {
        super(message);
    }
}
