package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.helper.WrapupSelectionListHelper;
import com.jaltatia.ic.sdk.WrapupSelection;
import com.jaltatia.ic.sdk.WrapupSelectionList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;

/**
 * Implementation of {@link WrapupSelectionList}
 *
 * @category SDK Implementation
 */
public class WrapupSelectionListImpl extends AbstractICCollection implements WrapupSelectionList {

    private final WrapupSelectionListHelper _helper;
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    private final Log _logger = LogFactory.getLog(this.getClass().getName());

    protected Log getLogger() {
        return _logger;
    }

    /**
     * Constructs new instance of <code>WrapupSelectionListImpl</code>
     *
     * @param id            ID of this collection in the SDK
     * @param parent        Parent in context of the client session
     * @param clientSession Client Session to use in this collection
     */
    public WrapupSelectionListImpl(String id, SDKObject parent, SDKClientSession clientSession) {
        super(id, parent, clientSession);
        // The cast requires an ICSDKClientSession; any other session type throws
        // ClassCastException after the superclass has already been initialised. The helper
        // receives this instance before _helper is assigned.
        _helper = ((ICSDKClientSession) clientSession).getHelperFactory().createWrapupSelectionListHelper(this);
    }

    /**
     * Constructs new instance of <code>WrapupSelectionListImpl</code>
     *
     * @param id            ID of this collection in the SDK
     * @param parent        Parent in context of the client session
     * @param clientSession Client Session to use in this collection
     * @param val           Value this collection holds on
     */
    public WrapupSelectionListImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val) {
        super(id, parent, clientSession, val);
        // Same helper setup as the other constructor; val goes only to the superclass.
        _helper = ((ICSDKClientSession) clientSession).getHelperFactory().createWrapupSelectionListHelper(this);
    }

    /**
     * Retrieves a wrapup selection list
     * Valid Parameters:
     * None
     *
     * @return Collection of wrapup selection objects. See {@link com.jaltatia.ic.sdk.WrapupSelection}
     */
    public Collection getWrapupSelections() {
        // The guard keeps the log string from being built when info logging is off.
        if (getLogger().isInfoEnabled()) {
            getLogger().info(new StringBuilder().append("{").append(getId()).append("}").append(".getWrapupSelections(").append(")").toString());
        }
        // Unlike add and remove, reading performs no null or operation check before reaching the
        // helper.
        return _helper.getWrapupSelections(this);
    }

    /**
     * Adds a wrap-up selection
     * Valid Parameters:
     * Category Code, Reason Code, Outcome Code
     *
     * @param wrapupSelection Constructed wrapup selection. See {@link com.jaltatia.ic.sdk.WrapupSelectionImpl}
     */
    public void addWrapupSelection(WrapupSelection wrapupSelection) {
        if (getLogger().isInfoEnabled()) {
            getLogger().info(new StringBuilder().append("{").append(getId()).append("}").append(".addWrapupSelection(").append("&wrapupSelection=").append(paramValue(wrapupSelection)).append(")").toString());
        }
        // Both checks run before the helper call, so if either throws, the helper never sees the
        // selection. The null check comes first.
        validateNotNull(wrapupSelection);
        validateOperation(WrapupSelectionList.Operation.ADDWRAPUPSELECTION.strValue());
        _helper.addWrapupSelection(this, wrapupSelection);
    }

    /**
     * Removes a wrap-up selection
     * Valid Parameters:
     * Category Code, Reason Code, Outcome Code
     *
     * @param wrapupSelection Constructed wrapup selection. See {@link com.jaltatia.ic.sdk.WrapupSelectionImpl}
     */
    public void removeWrapupSelection(WrapupSelection wrapupSelection) {
        if (getLogger().isInfoEnabled()) {
            getLogger().info(new StringBuilder().append("{").append(getId()).append("}").append(".removeWrapupSelection(").append("&wrapupSelection=").append(paramValue(wrapupSelection)).append(")").toString());
        }
        validateNotNull(wrapupSelection);
        validateOperation(WrapupSelectionList.Operation.REMOVEWRAPUPSELECTION.strValue());
        _helper.removeWrapupSelection(this, wrapupSelection);
    }

}
