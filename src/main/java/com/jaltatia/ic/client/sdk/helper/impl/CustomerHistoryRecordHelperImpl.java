/*
 * Turns what the server adds under a customer history record into SDK objects. A child-added
 * listener registered at construction looks at each added item's id. "wrapuprecords" becomes a
 * records list with one wrap-up record per child, "workitemhistory" becomes a work item history
 * filled by ICObjectFactory.createRecords, and "emailmessage" becomes an email message. Items with
 * other ids are ignored.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.CustomerHistoryRecordHelper;
import com.jaltatia.ic.client.sdk.impl.EmailMessageImpl;
import com.jaltatia.ic.client.sdk.impl.RecordsListImpl;
import com.jaltatia.ic.client.sdk.impl.WorkItemHistoryImpl;
import com.jaltatia.ic.client.sdk.impl.WrapupRecordImpl;

/**
 * Builds what the server sends in answer to a record's requests: its wrap-up records, its work
 * item history and its email message.
 */
public class CustomerHistoryRecordHelperImpl extends AbstractHelper implements CustomerHistoryRecordHelper {

    public CustomerHistoryRecordHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
        // Registered in the constructor so that answers to requests made later on the record are
        // caught.
        registerChildAddedListener(new AbstractDataListener("customerhistoryrecord") {
            public void onDataChange(SDKDataNode node, SDKDataEvent event) {
                for (SDKDataNode item : event.getItems()) {
                    if ("wrapuprecords".equals(item.getId())) {
                        // The list is built first so that each wrap-up record below can take it as
                        // its parent.
                        SDKObject records = new RecordsListImpl(item.getId(), getSDKObject(), getClientSession());
                        for (SDKDataNode record : item.getChildren()) {
                            // One record per child node of the item; the new objects are not
                            // stored here.
                            new WrapupRecordImpl(record.getId(), records, getClientSession());
                        }
                    } else if ("workitemhistory".equals(item.getId())) {
                        // Unlike the wrap-up branch, filling the history's records is left to
                        // ICObjectFactory.createRecords, given the item and the new history.
                        ICObjectFactory.createRecords(item, new WorkItemHistoryImpl(item.getId(), getSDKObject(), getClientSession()), getClientSession());
                    } else if ("emailmessage".equals(item.getId())) {
                        // Only the object is built, with the record as its parent.
                        new EmailMessageImpl(item.getId(), getSDKObject(), getClientSession());
                    }
                }
            }
        });
    }
}
