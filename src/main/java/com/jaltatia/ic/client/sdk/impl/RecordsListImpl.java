package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.sdk.RecordsList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;

/**
 * RecordsList implementation class<br>
 * 
 */
public class RecordsListImpl extends AbstractICCollection implements RecordsList {
    private final Log _logger = LogFactory.getLog(getClass().getName());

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
    public RecordsListImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        // No child objects are created and no add or remove listeners are registered.
        super(id, parent, clientSession);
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
    public RecordsListImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        super(id, parent, clientSession, val);
    }

    /**
     * Nothing here checks that the elements are strings. The annotation only silences the
     * unchecked warning for returning getCollection() as Collection<String>.
     */
    @SuppressWarnings("unchecked")
    public Collection<String> getAll() {

        if (getLogger().isInfoEnabled()) {
            getLogger().info(
                    "{" + getId() + "}.getAll(" + ")");
        }
        // No validation or operation check is made before returning the collection.
        return this.getCollection();
    }
	
}
