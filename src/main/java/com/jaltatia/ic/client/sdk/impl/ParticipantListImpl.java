package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.sdk.ParticipantList;
import com.jaltatia.ic.sdk.Party;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

/**
 * ParticipantList implementation class<br>
 * ParticipantList represents a list of parties.
 *
 */
public class ParticipantListImpl extends AbstractICCollection implements
        ParticipantList {

    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private final Log _logger = LogFactory.getLog(getClass().getName());

    @Override
    protected Log getLogger() {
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
     *            clientSession this object belongs to
     */
    public ParticipantListImpl(String id, SDKObject parent,
            SDKClientSession clientSession) {

        super(id, parent, clientSession);

        // populate the list of Party instances from child data nodes.
        if (getChildDataNodes() != null) {
            // Parties already present at construction are wrapped here. Parties added later come
            // only through the added listener registered below.
            Iterator<SDKDataNode> i = getChildDataNodes().iterator();
            while (i.hasNext()) {
                // The created Party is not kept here. This list is passed as its parent.
                ICObjectFactory.createParty(i.next(), this, clientSession);
            }
        }

        // Register a listener for party add events in this
        // participantList object.
        registerChildAddedListener(new PartyAddedListener(this));

        // Register a listener for party removed events in this
        // participantList object.
        registerChildRemovedListener(new PartyRemovedListener(this));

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
    public ParticipantListImpl(String id, SDKObject parent,
            SDKClientSession clientSession, Object val) {

        super(id, parent, clientSession, val);

        // populate the list of Party instances from child data nodes.
        if (getChildDataNodes() != null) {
            // Same population as the three-argument constructor, but over the data tree built from
            // val.
            Iterator<SDKDataNode> i = getChildDataNodes().iterator();
            while (i.hasNext()) {
                ICObjectFactory.createParty(i.next(), this, clientSession);
            }
        }

        // Register a listener for party add events in this
        // participantList object.
        this.registerChildAddedListener(new PartyAddedListener(this));

        // Register a listener for party removed events in this
        // participantList object.
        this.registerChildRemovedListener(new PartyRemovedListener(this));
    }

    public Collection<Party> getParticipants() {
        if (getLogger().isInfoEnabled()) {
            getLogger().info("{" + getId() + "}.getParticipants(" + ")");
        }

        return this.getCollection();
    }

    public Party getParticipant(String name) {
        if (getLogger().isInfoEnabled()) {
            getLogger()
                    .info(
                            "{" + getId() + "}.getParticipant(" + "&name="
                                    + paramValue(name) + ")");
        }
        // A null name is rejected here, before the toString call below.
        validateNotNull(name);

        // The name is used directly as the reference key. An entry that is not a Party would make
        // this cast throw.
        return (Party) getReference(name.toString());

    }

    /**
     * Class to listen for party added events
     */
    public class PartyAddedListener extends AbstractDataListener {
        /**
         * This is the parent for each new Party. Both constructors pass the list itself.
         */
        final private SDKObject _sdkObject;

        public PartyAddedListener(SDKObject sdkObject) {
            super("PartyAddListener");
            _sdkObject = sdkObject;
        }

        @Override
        public void onDataChange(SDKDataNode node,
                SDKDataEvent event) {
            Iterator<SDKDataNode> i = event.getItems().iterator();
            while (i.hasNext()) {
                // Each added node becomes a Party under the stored parent, using the enclosing
                // list's session.
                ICObjectFactory.createParty(i.next(), _sdkObject, ParticipantListImpl.this.getClientSession());
            }
        }
    }

    /**
     * Class to listen for party removed events
     */
    public class PartyRemovedListener extends AbstractDataListener {
        final private SDKObject _sdkObject;

        public PartyRemovedListener(SDKObject sdkObject) {
            super("PartyRemovedListener");
            _sdkObject = sdkObject;
        }

        @Override
        public void onDataChange(SDKDataNode node,
                SDKDataEvent event) {

            Iterator<SDKDataNode> i = event.getItems().iterator();
            while (i.hasNext()) {
                SDKDataNode item = i.next();
                // Parties are dropped by the id of each removed data node.
                ParticipantListImpl.this.removeReference(item.getId());
            }

        }
    }

}
