package com.jaltatia.ic.sdk;

import java.net.URI;

/**
 * SDKAppContext holds the configuration the SDK application connects with.
 */
public interface SDKAppContext {

    /**
     * Gets the web application URI.
     * @return URI
     */
    public URI getURI();
}
//EOF
