package com.jaltatia.ic.sdk;

/**
 * The chat channel.
 */
public interface ChatChannel extends Channel {
}
