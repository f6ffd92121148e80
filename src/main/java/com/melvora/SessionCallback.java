/*
 * Reports a Session as either ready or failed with its Throwable.
 */
package com.melvora;

public interface SessionCallback
{
    void onSessionReady(Session session);
    void onSessionError(Session session, Throwable throwable);
}
