/*
 * Collection of transcript lines that fills itself at construction: each constructor walks the
 * child data nodes and asks ICObjectFactory to create a line object for each one, with this list
 * as parent. getAll then returns the superclass's sorted collection of those children.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICCollection;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.sdk.TranscriptLineList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.util.Collection;
import java.util.Iterator;

public class TranscriptLineListImpl extends AbstractICCollection implements TranscriptLineList {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	@SuppressWarnings("unused")
	protected Log getLogger() {
		return _logger;
	}

	public TranscriptLineListImpl(final String id, final SDKObject parent, final SDKClientSession clientSession) {

		super(id, parent, clientSession);

		// A null node collection means there are no lines to build, so the loop is skipped; an
		// empty one runs zero times.
		if (getChildDataNodes() != null) {

			for (final Iterator iter = getChildDataNodes().iterator(); iter.hasNext();) {

				// The raw Iterator yields Object, so each element is cast to SDKDataNode and a
				// non-node element fails with ClassCastException; three child nodes give three
				// lines.
				ICObjectFactory.createTranscriptLine((SDKDataNode) iter.next(), this, clientSession);
			}
		}
	}

	public TranscriptLineListImpl(final String id, final SDKObject parent, final SDKClientSession clientSession,
	    final Object val) {

		super(id, parent, clientSession, val);

		// Same population step as the first constructor, run after the superclass has taken the
		// initial value.
		if (getChildDataNodes() != null) {

			for (final Iterator iter = getChildDataNodes().iterator(); iter.hasNext();) {

				ICObjectFactory.createTranscriptLine((SDKDataNode) iter.next(), this, clientSession);
			}
		}
	}

	/**
	 * Returns a sorted collection of all TranscriptLine objects.
	 * 
	 * @return A collection object.
	 */
	public Collection getAll() {

		if (getLogger().isInfoEnabled()) {

			getLogger().info(
			    new StringBuilder(128).append("{").append(this.getId()).append("}.").append("getAll").append("(")
			        .append(")").toString());
		}

		// Logged as {id}.getAll() when info logging is on; the order is whatever
		// getSortedCollection applies.
		return getSortedCollection();
	}

}
