/*
 * Request strategy whose factory returns a new URLConnectionRequestMaker on every call.
 */
package com.renbevia.appconfigmanager.web;

/**
 * Strategy for http requests.
 */
public abstract class RequestMaker {

    public static RequestMaker getInstance() {
        return new URLConnectionRequestMaker();
    }

    public abstract String makeRequest(String url);

    public abstract int getResponseCode();
}
