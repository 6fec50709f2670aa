package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.AddressBook;
import com.jaltatia.ic.sdk.VoiceChannel;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

/**
 * Class for the Agent's Voice Channel.
 */
public class VoiceChannelImpl
extends ChannelImpl
implements VoiceChannel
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
        // Each instance gets its own logger, named after the runtime class from getClass(), so log
        // lines from base-class code carry the concrete class name.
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

    public VoiceChannelImpl(
        String                  id, 
        SDKObject         parent,
        SDKClientSession clientSession)
    {
        // Only delegates to the base class. Unlike the voice interaction class, no child objects
        // or listeners are registered here.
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
    public VoiceChannelImpl(
        String                  id, 
        SDKObject         parent,
        SDKClientSession clientSession,
        Object                  rootDataNode)
    {
        super(
            id, 
            parent,
            clientSession,
            rootDataNode);
    }

    /*-----------------------------------------------------------------------*/
    /*  Operations                                                           */
    /*-----------------------------------------------------------------------*/

    /**
     * Place outgoing call on the Voice Channel.
     * @param destination Number to be called
     * @param destinationType Type of destination
     * @param comment Comment to attach to the call
     */
    public void makeCall(
        String destination, 
        AddressBook.DestinationType destinationType, 
        String comment
    )
    {
        // The guard keeps the log message from being built when INFO is off. paramValue formats
        // each argument, including null ones.
        if (getLogger().isInfoEnabled())
        {
            getLogger().info("{" + getId() + "}.makeCall(" +
            "&destination=" + paramValue(destination) + 
            "&destinationType=" + paramValue(destinationType) + 
            "&comment=" + paramValue(comment) + 
            ")");
        }

        /* 
         * Validate parameters.
         */

        validateNotNull(destination);
        // destination and destinationType are both required. comment is not validated and may be
        // null. If any check throws, no event is created or sent.
        validateNotNull(destinationType);

        /* 
         * Validate operation.
         */

        validateOperation(VoiceChannel.Operation.MAKECALL.strValue());

        /*
         * Create the event.
         */

        SDKEvent event =
        createEvent("voicechannel.makecall");

        /*
         * Set the attributes/references.
         */

        if (destination != null)
        {
            event.setAttribute(
                "destination",
                destination.toString());
        }
        if (destinationType != null)
        {
            // The type is sent as its strValue() string, not as the enum constant's name.
            event.setAttribute(
                "destinationtype",
                destinationType.strValue());
        }
        // comment is optional. When it is null the event has no "comment" attribute at all, rather
        // than an empty one.
        if (comment != null)
        {
            event.setAttribute(
                "comment",
                comment.toString());
        }

        /*
         * Send the event.
         */

        sendEvent(event);
    }
}
