/*
 * One line of a chat transcript, exposed read-only from its data attributes. Message, time stamp
 * and originator handle come back as strings through convertToString, while message type and
 * originator type pass through the client session's enum converter. No field besides the logger is
 * kept, so each call reads the current attribute value.
 */
package com.jaltatia.ic.client.sdk.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.AbstractICObject;
import com.jaltatia.ic.sdk.TranscriptLine;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

public class TranscriptLineImpl extends AbstractICObject implements TranscriptLine {

	private final Log _logger = LogFactory.getLog(this.getClass().getName());

	@SuppressWarnings("unused")
	protected Log getLogger() {
		return _logger;
	}

	public TranscriptLineImpl(final String id, final SDKObject parent, final SDKClientSession clientSession) {

		super(id, parent, clientSession);

	}

	public TranscriptLineImpl(final String id, final SDKObject parent, final SDKClientSession clientSession,
	    final Object val) {

		super(id, parent, clientSession, val);

	}

	/**
	 * Message text of the line.
	 */
	public String getMessage() {
		return convertToString(getDataAttribute("message"));
	}

	/**
	 * Time stamp of the line.
	 */
	public String getTimeStamp() {
		// The time stamp comes back as the converted string, unparsed, so callers deal with its
		// format.
		return convertToString(getDataAttribute("timestamp"));
	}

	/**
	 * Message type as enum.
	 */
	public com.jaltatia.ic.sdk.TranscriptLine.MessageType getMessageType() {
		// Requires the client session to be an ICSDKClientSession, since the converter is reached
		// through that cast.
		return ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToTranscriptLine_MessageType(
		    getDataAttribute("messagetype"));
	}

	/**
	 * Handle of the originator.
	 */
	public String getOriginatorHandle() {
		return convertToString(getDataAttribute("originatorhandle"));
	}

	/**
	 * Originator type as enum.
	 */
	public com.jaltatia.ic.sdk.TranscriptLine.OriginType getOriginatorType() {
		// Same converter path as getMessageType, reading the originatortype attribute.
		return ((ICSDKClientSession) getClientSession()).getEnumConverter().convertToTranscriptLine_OriginType(
		    getDataAttribute("originatortype"));
	}

}
