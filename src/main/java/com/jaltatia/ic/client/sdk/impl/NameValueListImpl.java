package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.NameValueListHelper;
import com.jaltatia.ic.sdk.NameValue;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

/**
 * NameValueList implementation class<br>
 * NameValueList represents a collection of name value pairs.
 * 
 */
public class NameValueListImpl extends AbstractICCollection implements NameValueList {

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private final Log _logger = LogFactory.getLog(getClass().getName());
    
    /**
     * Helper that performs the add, remove and lookup operations
     */
    private final NameValueListHelper _helper;

    @Override
    protected Log getLogger(){
        return _logger;
    }
    
    /**
     * Constructor
     * 
     * @param id
     *            id of the object
     * @param parent
     *            parent of this object
     * @param clientSession
     *            Client Session this object belongs to
     */
    public NameValueListImpl(String id, SDKObject parent, SDKClientSession clientSession) {

        super(id, parent, clientSession);
        
        // The session must be an ICSDKClientSession or this cast throws. The helper is built once,
        // and every add, remove and lookup call below goes through it.
        _helper = ((ICSDKClientSession) clientSession).getHelperFactory().createNameValueListHelper(this);

        // populate the list of NameValue instances from child data nodes.
        if (getChildDataNodes() != null) {
            // Nodes already present at construction are wrapped here. Nodes added later arrive
            // only through the added listener registered below.
            Iterator<SDKDataNode> i = getChildDataNodes().iterator();
            while (i.hasNext()) {
                // The created NameValue is not stored here. Each one gets this list as its parent.
                ICObjectFactory.createNameValue(i.next(), this, clientSession);
            }
        }

        // Register a listener for name value add events in this
        // nameValueList object.
        registerChildAddedListener(new NameValueAddedListener(this));

        // Register a listener for name value removed events in this
        // nameValueList object.
        registerChildRemovedListener(new NameValueRemovedListener(this));
    }

    /**
     * Constructor only for internal use
     * 
     * @param id
     *            id of the object
     * @param parent
     *            parent of this object
     * @param clientSession
     *            Client Session this object belongs to
     * @param val
     *            value in data tree to create this instance
     */
    public NameValueListImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {

        super(id, parent, clientSession, val);

        // As in the three-argument constructor, the session must be an ICSDKClientSession.
        _helper = ((ICSDKClientSession) clientSession).getHelperFactory().createNameValueListHelper(this);
        
        // populate the list of NameValue instances from child data nodes.
        if (getChildDataNodes() != null) {
            Iterator<SDKDataNode> i = getChildDataNodes().iterator();
            while (i.hasNext()) {
                ICObjectFactory.createNameValue(i.next(), this, clientSession);
            }
        }

        // Register a listener for name value add events in this
        // nameValueList object.
        this.registerChildAddedListener(new NameValueAddedListener(this));

        // Register a listener for name value removed events in this
        // nameValueList object.
        this.registerChildRemovedListener(new NameValueRemovedListener(this));
    }

    public Collection<NameValue> getNameValues() {
        if (getLogger().isInfoEnabled()) {
            getLogger().info(
                    "{" + getId() + "}.getNameValues(" + ")");
        }

        // A record also holds what it was asked for (its wrap-up records, history or message),
        // which is not one of its pairs.
        Collection nameValues = this.getCollection();
        nameValues.removeIf(o -> !(o instanceof NameValue));
        return nameValues;
    }

    public void addNameValue(String name, String value) {
        if (getLogger().isInfoEnabled()) {
            getLogger().info(
                    "{" + getId() + "}.addNameValue(" + "&name="
                            + paramValue(name) + "&value=" + paramValue(value) + ")");
        }
        // Both arguments are checked before the operation check, so a null is reported even where
        // adding is not allowed. The helper is reached only if all three checks pass.
        validateNotNull(name);
        validateNotNull(value);
        validateOperation(NameValueList.Operation.ADDNAMEVALUE.strValue());
        
        _helper.addNameValue(this, name, value);

    }

    public void removeNameValue(String name) {
        if (getLogger().isInfoEnabled()) {
            getLogger().info(
                    "{" + getId() + "}.removeNameValue(" + "&name="
                            + paramValue(name) + ")");
        }
        validateNotNull(name);
        // Same order as addNameValue: the null name is rejected first, then the operation is
        // checked.
        validateOperation(NameValueList.Operation.REMOVENAMEVALUE.strValue());
        
        _helper.removeNameValue(this, name);
    }

    public NameValue getNameValue(String name) {
        if (getLogger().isInfoEnabled()) {
            getLogger()
                    .info(
                            "{" + getId() + "}.getNameValue(" + "&name="
                                    + paramValue(name) + ")");
        }

        // The lookup checks only for null. Unlike add and remove, it runs no operation check.
        validateNotNull(name);

        return _helper.getNameValue(this, name);
    }

    /**
     * Class to listen for name value added events
     */
    public class NameValueAddedListener extends AbstractDataListener {
        /**
         * This is the parent for each new NameValue. Both constructors pass the list itself.
         */
        final private SDKObject _sdkObject;

        public NameValueAddedListener(SDKObject sdkObject) {
            super("NameValueAddListener");
            _sdkObject = sdkObject;
        }

        @Override
        public void onDataChange(SDKDataNode node,
                SDKDataEvent event) {

            // Each added node becomes a NameValue under the stored parent, using the enclosing
            // list's session.
            Iterator<SDKDataNode> i = event.getItems().iterator();
            while (i.hasNext()) {
                ICObjectFactory.createNameValue(i.next(), _sdkObject, NameValueListImpl.this.getClientSession());
            }
        }
    }

    /**
     * Class to listen for name value removed events
     */
    public class NameValueRemovedListener extends AbstractDataListener {
        final private SDKObject _sdkObject;

        public NameValueRemovedListener(SDKObject sdkObject) {
            super("NameValueRemovedListener");
            _sdkObject = sdkObject;
        }

        @Override
        public void onDataChange(SDKDataNode node,
                SDKDataEvent event) {

            Iterator<SDKDataNode> i = event.getItems().iterator();
            while (i.hasNext()) {
                SDKDataNode item = i.next();
                // Entries are dropped by the id of each removed data node.
                NameValueListImpl.this.removeReference(item.getId());
            }

        }
    }
}
