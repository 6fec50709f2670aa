package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.OutcomeCode;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

/**
 * OutcomeCode implementation class
 */
public class OutcomeCodeImpl extends CodeImpl implements OutcomeCode {
    /**
     * The logger is named after the runtime class. All other behaviour comes from CodeImpl; this
     * class only gives outcome codes their own type and log name.
     */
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
    public OutcomeCodeImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        // Nothing beyond the CodeImpl setup; no extra state or listeners are added here.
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
    public OutcomeCodeImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        super(id, parent, clientSession, val);
    }
}
