package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.client.sdk.helper.AttachmentHelper;
import com.jaltatia.ic.sdk.Attachment;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.io.InputStream;

/**
 * A single attachment whose size and file name come from data attributes. Its content is fetched
 * through the helper.
 */
public class AttachmentImpl extends AbstractICObject implements Attachment {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	protected Log getLogger() {
		return _logger;
	}

	public AttachmentImpl(String id, SDKObject parent,
			SDKClientSession clientSession) {
		super(id, parent, clientSession);

		// The session must be an ICSDKClientSession or this cast throws during construction.
		_helper = ((ICSDKClientSession) clientSession).getHelperFactory()
				.createAttachmentHelper(this);
	}

	public AttachmentImpl(String id, SDKObject parent,
			SDKClientSession clientSession, Object val) {
		super(id, parent, clientSession, val);

		_helper = ((ICSDKClientSession) clientSession).getHelperFactory()
				.createAttachmentHelper(this);
	}


	private final AttachmentHelper _helper;

	/**
	 * Unique attachment Identifier within the request
	 */
	public String getId() {
		// Overridden only to carry the documentation; it returns exactly the superclass id.
		return super.getId();
	}

	/**
	 * Size attribute gives the information about the size of the attachment
	 */
	public long getSize() {
		// Converted from the "size" data attribute on every call, not cached.
		return convertTolong(getDataAttribute("size"));
	}

	/**
	 * FileName attribute gives the information about the name of the attachment
	 */
	public String getFileName() {
		return convertToString(getDataAttribute("filename"));
	}

	/**
	 * Getter method to retrieve the InputStream object corresponding to the
	 * attachment
	 * 
	 * @return InputStream
	 */
	public InputStream getAsStream() {
		if (getLogger().isInfoEnabled()) {
			getLogger().info(
					"{" + this.getId() + "}" + ".getAsStream(" + ")");
		}
		// The stream is obtained by passing this attachment to its helper.
		return _helper.getAsStream(this);
	}

}
