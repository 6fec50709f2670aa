/*
 * Keeps a set of attachment objects in step with the child data nodes of this list. On
 * construction it has ICObjectFactory create one attachment for each existing child node. It then
 * registers two listeners: one builds attachments for nodes added later, and the other drops the
 * reference for each removed node's id. getAttachments returns the collection, and getAttachment
 * resolves one attachment by its id.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractDataListener;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.sdk.Attachment;
import com.jaltatia.ic.sdk.AttachmentList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

public class AttachmentListImpl extends AbstractICCollection implements
		AttachmentList {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	protected Log getLogger() {
		return _logger;
	}

	public AttachmentListImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);

		// A null child node list means no attachments are built at first; the listeners below are
		// still registered, so later additions are picked up.
		if (this.getChildDataNodes() != null) {
			for (Iterator it = this.getChildDataNodes().iterator(); it
					.hasNext();) {
				SDKDataNode item = (SDKDataNode) it.next();
				ICObjectFactory.createAttachment(item, this, clientSession);
			}
		}

		// These listeners are registered after the initial scan; from here on, added and removed
		// child nodes are handled by the two inner listener classes.
		registerChildAddedListener(new AttachmentAddedListener(this));
		registerChildRemovedListener(new AttachmentRemovedListener(this));

	}

	public AttachmentListImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);

		if (this.getChildDataNodes() != null) {
			for (Iterator it = this.getChildDataNodes().iterator(); it
					.hasNext();) {
				SDKDataNode item = (SDKDataNode) it.next();
				ICObjectFactory.createAttachment(item, this, clientSession);
			}
		}

		registerChildAddedListener(new AttachmentAddedListener(this));
		registerChildRemovedListener(new AttachmentRemovedListener(this));

	}


	public Collection getAttachments() {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".getAttachments(" + ")");
		}
		return this.getCollection();
	}

	/**
	 * Get attachment by id
	 * 
	 * <PARAM name="id">the unique identifier of the desired attachment</PARAM>
	 * <PARAM name="return">the desired attachment will be returned</PARAM>
	 */
	public com.jaltatia.ic.sdk.Attachment getAttachment(String id) {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".getAttachment(" + "&id="
							+ paramValue(id) + ")");
		}
		validateNotNull(id);
		// The given id is used directly as the lookup key, and whatever is registered under it is
		// cast to Attachment.
		return (Attachment) this.getReference(id.toString());
	}

	/**
	 * This is an inner, non-static class, so it can reach the enclosing list's client session.
	 * _sdkObject is the parent given to each new attachment, and both constructors pass the list
	 * itself.
	 */
	public class AttachmentAddedListener extends AbstractDataListener {

		private final SDKObject _sdkObject;
		public AttachmentAddedListener(SDKObject sdkObject)
		{
			super("AttachmentAddListener");
			_sdkObject=sdkObject;
		}
		

		public void onDataChange(SDKDataNode node, SDKDataEvent event) {
			// One event may carry several nodes; an attachment is created for each of them, in
			// iteration order.
			for (Iterator it = event.getItems().iterator(); it.hasNext();) {
				SDKDataNode newNode = (SDKDataNode) it.next();
				ICObjectFactory.createAttachment(newNode, _sdkObject,
						AttachmentListImpl.this.getClientSession());
			}
		}

	}

	public class AttachmentRemovedListener extends AbstractDataListener {
		private final SDKObject _sdkObject;
		public AttachmentRemovedListener(SDKObject sdkObject)
		{
			super("AttachmentRemovedListener");
			_sdkObject =sdkObject;
		}

		/**
		 * For each removed node, only the reference stored under that node's id is dropped from
		 * the enclosing list.
		 */
		public void onDataChange(SDKDataNode node, SDKDataEvent event) {
			for (Iterator it = event.getItems().iterator(); it.hasNext();) {
				SDKDataNode removedNode = (SDKDataNode) it.next();

				AttachmentListImpl.this.removeReference(removedNode.getId());

			}

		}

	}
}
