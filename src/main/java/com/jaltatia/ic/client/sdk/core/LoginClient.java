package com.jaltatia.ic.client.sdk.core;

import java.io.IOException;
import java.util.Map;

/**
 * Logs an agent in; the reply carries login.status, messaging.context and initial.session.data.
 */
public interface LoginClient {

    Map login(String oldPassword, String newPassword, Map options) throws IOException;
}
