package com.jaltatia.client.sdk.framework;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The session's copy of the server's data tree, the listeners on it, and the way to the server.
 * Paths are absolute: ids joined by slashes.
 */
public interface CommunicationFacade {

    void registerDataListener(String path, NotificationType type, DataListener listener);

    void registerEventListener(SDKEventType type, EventListener listener);

    void registerServerNotificationListener(String path, SDKObject target);

    String getDataModel();

    Map getData(String path);

    SDKDataNode getNode(String path);

    List<SDKDataNode> getChildDataNodes(String path);

    void sendData(String path, Map data);

    Map sendEvent(SDKEvent event) throws IOException;
}
