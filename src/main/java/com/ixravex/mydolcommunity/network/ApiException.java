/*
 * Checked exception that JsonResponseHandler fills with the server's message for a non-200 status.
 */
package com.ixravex.mydolcommunity.network;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }

}
