/*
 * Mirrors a records list's data as SDK objects. The constructor registers this listener for added
 * children and an inner listener for removed ones, both on the list's own fully qualified id.
 * Added elements that are not attributes go to the subclass's add method. Removed elements lose
 * their reference in the list.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.NotificationType;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;

/**
 * Keeps a records list in step with its data: an object per added element, none for a removed
 * one.
 */
abstract class RecordsListener extends AbstractDataListener {

    private final SDKObject _list;

    RecordsListener(SDKObject list, String id) {
        super(id);
        _list = list;
        list.registerDataListener(list.getFullyQualifiedId(), NotificationType.CHILD_ADDED, this);
        list.registerDataListener(list.getFullyQualifiedId(), NotificationType.CHILD_REMOVED, new AbstractDataListener(id) {
            public void onDataChange(SDKDataNode node, SDKDataEvent event) {
                for (SDKDataNode item : event.getItems()) {
                    // Removal is by the element's id, the same id that add received.
                    _list.removeReference(item.getId());
                }
            }
        });
    }

    /**
     * Called once for each added non-attribute child, with its id; the subclass builds the object.
     */
    abstract void add(String id);

    public void onDataChange(SDKDataNode node, SDKDataEvent event) {
        for (SDKDataNode item : event.getItems()) {
            // Attribute nodes are skipped, so only element children become objects.
            if (!item.isAttribute()) {
                add(item.getId());
            }
        }
    }
}
