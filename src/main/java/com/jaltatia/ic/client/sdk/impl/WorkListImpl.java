package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.WorkListHelper;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.ic.sdk.WorkList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class represents the list of work items
 */
public class WorkListImpl extends AbstractICCollection implements WorkList {

	private final WorkListHelper _helper;
	
	private final Log _logger = LogFactory.getLog( getClass().getName() );	
    @Override
    protected Log getLogger()
    {
        return _logger;
    }
    
	/**
	 * Constructor for worklist.
	 * 
     * @param id String id.
     * @param parent SDKObject the parent object.
     * @param clientSession SDKClientSession the clientSession of which 
     * this object is a child.
     */
	public WorkListImpl(String id, SDKObject parent, SDKClientSession clientSession) {
		super(id, parent, clientSession);
   		
        // Retrieve relevant helper
        _helper = ((ICSDKClientSession)clientSession).getHelperFactory().createWorkListHelper(this);
        
        // Register for children added and removed
		registerChildAddedListener( new WorkItemAddedListener(this) );	
		registerChildRemovedListener( new WorkItemRemovedListener(this) );	
	}
	
	/**
	 * Constructor for worklist.
	 * 
     * @param id String id.
     * @param parent SDKObject the parent object.
     * @param clientSession SDKClientSession the clientSession of which 
     * this object is a child.
     */
	public WorkListImpl(String id, SDKObject parent, SDKClientSession clientSession, Object val)
	{
		// Keep the same steps as the first constructor; only val differs.
		super(id, parent, clientSession, val);
   		
        // Retrieve relevant helper
        _helper = ((ICSDKClientSession)clientSession).getHelperFactory().createWorkListHelper(this);
        
        // Register for children added and removed
		registerChildAddedListener( new WorkItemAddedListener(this) );	
		registerChildRemovedListener( new WorkItemRemovedListener(this) );	
	}
	
	/**
	 * Returns the current work item that the agent is working on.
	 * @return the workItem 
	 */
    public WorkItem getCurrentWorkItem() {
		// The current item comes from the helper, not from this collection's own data.
		return _helper.getCurrentWorkItem();
	}
	
	@Override
	public Collection getWorkItems() {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.getWorkItems(" + ")");}
    	 
    	return getCollection();
	}
	
	public WorkItem getWorkItem(String id) {
		if(getLogger().isInfoEnabled()){
			getLogger().info("{" + getId() + "}.getWorkItem(" +
			"&id=" + paramValue(id) + ")");}       
    	validateNotNull(id);
		
		// Work items are stored as references under their own id, so the work item id is the
		// lookup key.
		return (WorkItem)getReference(id.toString());
	}

    /**
    * WorkItem added listener
    */
	public class WorkItemAddedListener extends AbstractDataListener
	{
		private final SDKObject _sdkObject;

		public WorkItemAddedListener( SDKObject o )
		{
			super("WorkItemAddListener");
			_sdkObject = o;
		}
		
		@Override
		public void onDataChange(SDKDataNode node, SDKDataEvent event)
		{
            // Process added children
            for (Iterator iter = event.getItems().iterator(); iter.hasNext();) {
                SDKDataNode item = (SDKDataNode) iter.next();
				
                // One WorkItem is built and one event is fired per added node. An event with no
                // items fires nothing. The new object is parented to this list.
                WorkItem createdWorkItem = ICObjectFactory.createWorkItem(item, _sdkObject, WorkListImpl.this.getClientSession());

    			// Prepare data ref.
    			Map dataRef = new HashMap();
    			dataRef.put( "worklist", _sdkObject );
    			dataRef.put( "workitem", createdWorkItem);
        		
        		// Create event
    			WorkList.WorkItemAdded added = new WorkList.WorkItemAdded(dataRef);  	
    		
    			// Fire event
        		WorkListImpl.this.getClientSession().fireEvent(WorkList.WorkItemAdded.TYPE, added);   	            	                	
			}	
		}
	}
	
    /**
     * WorkItem removed listener
     */
	public class WorkItemRemovedListener extends AbstractDataListener
	{
		private final SDKObject _sdkObject;

		public WorkItemRemovedListener( SDKObject o )
		{
			super("WorkItemRemovedListener");
			_sdkObject = o;
		}
		
		@Override
		public void onDataChange(SDKDataNode node, SDKDataEvent event)
		{
            // Process removed children
            for (Iterator iter = event.getItems().iterator(); iter.hasNext();) {
                SDKDataNode item = (SDKDataNode) iter.next();

                // Remove workItem from worklist
                WorkListImpl.this.removeReference(item.getId());
        	                     
    			// Prepare data ref.
    			Map dataRef = new HashMap();
    			dataRef.put( "worklist", _sdkObject );
    			dataRef.put( "workitemid", item.getId());
        		
        		// Create event
    			WorkList.WorkItemRemoved removed = new WorkList.WorkItemRemoved(dataRef);  	
    		
    			// Fire event
        		WorkListImpl.this.getClientSession().fireEvent(WorkList.WorkItemRemoved.TYPE, removed);   	            	                    			
			}	
		}
	}	
	
}
