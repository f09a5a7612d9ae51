package com.velreren.net.http;

/**
 * What the engine learnt about how a request went out.
 */
public class RequestEntity {
    public String serverIp;
}
