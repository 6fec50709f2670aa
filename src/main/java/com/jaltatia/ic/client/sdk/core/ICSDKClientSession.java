package com.jaltatia.ic.client.sdk.core;

import com.jaltatia.client.sdk.framework.SDKClientSession;

/**
 * The IC session: a client session that also hands out the IC helpers, enum converter and
 * attachment transfer.
 */
public interface ICSDKClientSession extends SDKClientSession {

    ICSDKHelperFactory getHelperFactory();

    EnumConverter getEnumConverter();

    BulkUtil getBulkUtil();
}
