/*
 * Keeps a work item's contact attributes and histories in step with server data, and turns the
 * item's requests into events. The constructor builds the "contactattributes" list and watches
 * each existing and each later-added pair for value changes. Any change or addition fires a
 * ContactAttributesChanged event that lists the pairs involved. A child-added listener turns
 * "customerhistory" and "history" answers into record objects, then fires the matching response
 * event. The setters and requests copy SDK values into plain maps and lists and send them as
 * workitem.* events.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.DataListener;
import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.WorkItemHelper;
import com.jaltatia.ic.client.sdk.impl.CustomerHistoryImpl;
import com.jaltatia.ic.client.sdk.impl.NameValueListImpl;
import com.jaltatia.ic.client.sdk.impl.WorkItemHistoryImpl;
import com.jaltatia.ic.sdk.AttributeListImpl;
import com.jaltatia.ic.sdk.CallOptions;
import com.jaltatia.ic.sdk.CustomerHistory;
import com.jaltatia.ic.sdk.NameValue;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.ic.sdk.WrapupSelection;
import com.jaltatia.ic.sdk.WrapupSelectionList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A work item's contact attributes, wrap-up, call association and histories. The histories the
 * server sends in answer to a request become the item's "customerhistory" and "history".
 */
public class WorkItemHelperImpl extends AbstractHelper implements WorkItemHelper {

    public WorkItemHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
        // Built before the listeners, because the loop below reads this list and the change
        // listener updates it.
        final NameValueListImpl attributes = new NameValueListImpl("contactattributes", o, clientSession);
        // A changed value replaces its pair in the list.
        final DataListener changed = new AbstractDataListener("contactattributechanged") {
            // One listener instance serves every attribute. The node is the changed attribute: its
            // id is the name and its value is the new value.
            public void onDataChange(SDKDataNode node, SDKDataEvent event) {
                ICObjectFactory.createNameValue(node, attributes, getClientSession());
                // Reports only this one pair, not the whole list.
                contactAttributesChanged(Collections.singletonList(node));
            }
        };
        // Pairs present at construction are watched from here; pairs added later get the same
        // listener from the child-added listener below.
        for (Object pair : attributes.getNameValues()) {
            // The path is relative to the item. For example, a pair named "phone" is watched at
            // "contactattributes/phone".
            registerValueModifiedListener("contactattributes/" + ((NameValue) pair).getName(), changed);
        }
        registerChildAddedListener("contactattributes", new AbstractDataListener("contactattributes") {
            public void onDataChange(SDKDataNode node, SDKDataEvent event) {
                for (SDKDataNode item : event.getItems()) {
                    // The new child's id names the attribute, giving the same path form as for
                    // existing pairs.
                    registerValueModifiedListener("contactattributes/" + item.getId(), changed);
                }
                // Added attributes are also reported as changes, with all of this event's items in
                // one notification.
                contactAttributesChanged(event.getItems());
            }
        });
        // Histories come back as children added under the item, in answer to
        // requestCustomerHistory or requestHistory.
        registerChildAddedListener(new AbstractDataListener("workitemhistories") {
            public void onDataChange(SDKDataNode node, SDKDataEvent event) {
                for (SDKDataNode item : event.getItems()) {
                    // A fresh map per item, so each response event carries its own references.
                    Map references = new HashMap();
                    references.put("workitem", getSDKObject());
                    if ("customerhistory".equals(item.getId())) {
                        // Records are filled into the new history before the response is fired, so
                        // listeners of the response find them in place.
                        ICObjectFactory.createRecords(item, new CustomerHistoryImpl(item.getId(), getSDKObject(), getClientSession()), getClientSession());
                        notifyEvent(WorkItem.RequestCustomerHistoryResponse.TYPE, new WorkItem.RequestCustomerHistoryResponse(references));
                    } else if ("history".equals(item.getId())) {
                        ICObjectFactory.createRecords(item, new WorkItemHistoryImpl(item.getId(), getSDKObject(), getClientSession()), getClientSession());
                        notifyEvent(WorkItem.RequestHistoryResponse.TYPE, new WorkItem.RequestHistoryResponse(references));
                    }
                }
            }
        });
    }

    private void contactAttributesChanged(Collection<SDKDataNode> items) {
        // Copies names and values into a new AttributeListImpl for the event. For example, added
        // items "a"="1" and "b"="2" give a two-pair list.
        AttributeListImpl modified = new AttributeListImpl();
        for (SDKDataNode item : items) {
            modified.addNameValue(item.getId(), item.getValue());
        }
        Map references = new HashMap();
        references.put("workitem", getSDKObject());
        references.put("modifiednamevaluelist", modified);
        notifyEvent(WorkItem.ContactAttributesChanged.TYPE, new WorkItem.ContactAttributesChanged(references));
    }

    public NameValueList getContactAttributes() {
        return (NameValueList) getSDKObject().getReference("contactattributes");
    }

    public void setContactAttributes(NameValueList attributes) {
        // The whole list is sent as one name-to-value map, and no local list is changed here. If a
        // name appears twice, the value iterated last wins.
        HashMap values = new HashMap();
        for (Object o : attributes.getNameValues()) {
            values.put(((NameValue) o).getName(), ((NameValue) o).getValue());
        }
        SDKEvent event = createEvent("workitem.setcontactattributes");
        event.setAttribute("contactattributes", values);
        sendEvent(event);
    }

    public void setWrapupSelectionList(SDKObject o, WrapupSelectionList wrapupSelectionList) {
        ArrayList selections = new ArrayList();
        for (Object s : wrapupSelectionList.getWrapupSelections()) {
            WrapupSelection selection = (WrapupSelection) s;
            // Each selection becomes a map of its category, reason and outcome code ids. A
            // selection lacking any of the three codes throws NullPointerException.
            HashMap codes = new HashMap();
            codes.put("categorycode", selection.getCategoryCode().getId());
            codes.put("reasoncode", selection.getReasonCode().getId());
            codes.put("outcomecode", selection.getOutcomeCode().getId());
            selections.add(codes);
        }
        SDKEvent event = createEvent("workitem.setwrapupselectionlist");
        event.setAttribute("wrapupselections", selections);
        sendEvent(event);
    }

    public void requestCustomerHistory(SDKObject o, CustomerHistory.QueryCriteria queryCriteria) {
        SDKEvent event = createEvent("workitem.requestcustomerhistory");
        // The criteria are sent as their string value. The answer arrives later as a
        // "customerhistory" child, which the constructor's listener handles.
        event.setAttribute("criteria", queryCriteria.strValue());
        sendEvent(event);
    }

    public void requestHistory(SDKObject o) {
        // Answered later by a "history" child, which the constructor's listener handles.
        sendEvent(createEvent("workitem.requesthistory"));
    }

    public void associateCall(SDKObject o, WorkItem.CallType callType, CallOptions callOptions) {
        HashMap options = new HashMap();
        // Option keys are turned into strings, as in the login request; keys with the same string
        // form collapse to one.
        for (Object e : callOptions.getOptions().entrySet()) {
            options.put(((Map.Entry) e).getKey().toString(), ((Map.Entry) e).getValue());
        }
        SDKEvent event = createEvent("workitem.associatecall");
        event.setAttribute("calltype", callType.strValue());
        event.setAttribute("options", options);
        sendEvent(event);
    }

    public boolean isOperationAllowed(SDKObject sdkObject, String operation) {
        // Boolean.valueOf is true only for "true" in any letter case, so a missing or other value
        // means the operation is not allowed.
        return Boolean.valueOf(sdkObject.getDataAttribute("operations/" + operation));
    }
}
