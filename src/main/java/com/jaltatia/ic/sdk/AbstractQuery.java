package com.jaltatia.ic.sdk;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the address book queries; the id carries the criteria to the server.
 */
public abstract class AbstractQuery {

    private final Map<String, String> _criteria = new LinkedHashMap<String, String>();

    /**
     * Adds or replaces a criterion; key and value must not be null.
     */
    public void addCriteria(String key, String value) {
        if (key == null || value == null) {
            throw new NullPointerException("key and value cannot be null");
        }
        synchronized (_criteria) {
            _criteria.put(key, value);
        }
    }

    /**
     * The criteria as URL-encoded key=value pairs joined by '&', in insertion order ("" when none).
     */
    public String getId() {
        StringBuilder buf = new StringBuilder();
        synchronized (_criteria) {
            for (Map.Entry<String, String> e : _criteria.entrySet()) {
                if (buf.length() > 0) {
                    buf.append('&');
                }
                buf.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                   .append('=')
                   .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
        }
        return buf.toString();
    }
}
