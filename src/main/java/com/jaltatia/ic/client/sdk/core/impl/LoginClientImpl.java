/*
 * Sends a login request to the application's "login" address and returns the reply map. The
 * request carries the context's login id, the old and new passwords, and the caller's options. The
 * options are first copied into a map with string keys.
 */
package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.ic.client.sdk.core.LoginClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Logs the context's agent in at the application's "login" address.
 */
public class LoginClientImpl implements LoginClient {

    private final WebSessionContext _context;

    public LoginClientImpl(WebSessionContext context) {
        _context = context;
    }

    /**
     * options must not be null, and a null key fails on toString. Two keys with the same string
     * form, such as Integer 1 and "1", collapse to one entry.
     */
    public Map login(String oldPassword, String newPassword, Map options) throws IOException {
        HashMap wireOptions = new HashMap();
        for (Object o : options.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            wireOptions.put(e.getKey().toString(), e.getValue());
        }
        HashMap request = new HashMap();
        request.put("loginid", _context.getLoginId());
        request.put("oldpassword", oldPassword);
        request.put("password", newPassword);
        request.put("options", wireOptions);
        // Until a session URI is set, "login" resolves against the application's URI. The call
        // throws IOException if the application has not been started.
        return _context.exchange("login", request);
    }
}
