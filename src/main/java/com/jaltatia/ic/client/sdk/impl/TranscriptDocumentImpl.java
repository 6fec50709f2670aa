/*
 * Document that belongs to a chat interaction and owns its list of transcript lines. Each
 * constructor creates that list as a child under the id transcriptlines, then obtains a helper
 * from the client session's helper factory. getTranscriptLines fetches the list back by that same
 * id, and getParentMediaInteraction returns the parent cast to the chat interaction type.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.helper.TranscriptDocumentHelper;
import com.jaltatia.ic.sdk.ChatMediaInteraction;
import com.jaltatia.ic.sdk.TranscriptDocument;
import com.jaltatia.ic.sdk.TranscriptLineList;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class TranscriptDocumentImpl extends DocumentImpl implements TranscriptDocument {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	@SuppressWarnings("unused")
	protected Log getLogger() {
		return _logger;
	}

	private final TranscriptDocumentHelper _helper;

	public TranscriptDocumentImpl(final String id, final SDKObject parent, final SDKClientSession clientSession) {

		super(id, parent, clientSession);

		new TranscriptLineListImpl("transcriptlines", this, clientSession);

		// The client session must be an ICSDKClientSession; the cast fails with ClassCastException
		// otherwise.
		_helper = ((ICSDKClientSession) clientSession).getHelperFactory().createTranscriptDocumentHelper(this);
	}

	/**
	 * Same setup with an initial value; both constructors must use the id that getTranscriptLines
	 * reads.
	 */
	public TranscriptDocumentImpl(final String id, final SDKObject parent, final SDKClientSession clientSession,
	    final Object val) {

		super(id, parent, clientSession, val);

		new TranscriptLineListImpl("transcriptlines", this, clientSession);

		_helper = ((ICSDKClientSession) clientSession).getHelperFactory().createTranscriptDocumentHelper(this);
	}

	/**
	 * Return a ChatMediaInteraction object from the parent reference.
	 */
	public ChatMediaInteraction getParentMediaInteraction() {
		// The cast assumes the parent given at construction is a ChatMediaInteraction; any other
		// parent fails here with ClassCastException.
		return (ChatMediaInteraction) getParent();
	}

	/**
	 * TranscriptLineList reference as interface.
	 */
	public TranscriptLineList getTranscriptLines() {
		return (TranscriptLineList) getReference("transcriptlines");
	}

}
