package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.WorkItemHistory;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

/**
 * Class for the Workitem history.
 */
public class WorkItemHistoryImpl
extends RecordsListImpl
implements WorkItemHistory
{
    /*-----------------------------------------------------------------------*/
    /*  Internal Construction                                                */
    /*-----------------------------------------------------------------------*/

    private final Log _logger = LogFactory.getLog(getClass().getName());

    /**
     * Returns the default logger. This is used for logging from within base
     * object functionality.
     * 
     * @return Log object.
     */
    @Override
    protected Log getLogger()
    {
        // Each instance gets its own logger, named after the runtime class, so base-class log
        // lines show this history class.
        return _logger;
    }

    /**
     * Constructor that should be used for instantiating instances of sub-classes
     * of AbstractObject so that both the framework and the subclasses can
     * initialize the object consistently. This constructor sets up the ID and
     * client session of the base class.
     * 
     * @param   id               Unique object id.
     * @param   parent           Parent AbstractObject.
     * @param   clientSession    Client session for which this object applies.
     */

    public WorkItemHistoryImpl(
        String                  id, 
        SDKObject         parent,
        SDKClientSession clientSession)
    {
        // Only delegates. This class adds no child objects, listeners or operations to the base
        // list behaviour.
        super(
            id, 
            parent,
            clientSession);


    }

    /**
     * Constructor that should be used for instantiating instances of sub-classes
     * of AbstractObject so that both the framework and the subclasses can
     * initialize the object consistently. This constructor sets up the ID and
     * client session of the base class and it initializes from the provided
     * starting root data node if not null.
     * 
     * @param   id               Unique object id.
     * @param   parent           Parent AbstractObject.
     * @param   clientSession    Client session for which this object applies.
     * @param   rootDataNode     Root data node from which to initialize 
     *                              (optional).
     */
    public WorkItemHistoryImpl(
        String                  id, 
        SDKObject         parent,
        SDKClientSession clientSession,
        Object                  rootDataNode)
    {
        // Same as the three-argument form, except that the base class takes the optional root data
        // node.
        super(
            id, 
            parent,
            clientSession,
            rootDataNode);


    }
}
