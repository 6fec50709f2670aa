package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKEvent;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.EmailDraftHelper;
import com.jaltatia.ic.client.sdk.impl.AttachmentListImpl;
import com.jaltatia.ic.sdk.Attachment;
import com.jaltatia.ic.sdk.Document;
import com.jaltatia.ic.sdk.EmailDocument;
import com.jaltatia.ic.sdk.EmailDraft;
import com.jaltatia.ic.sdk.EmailMessage;
import com.jaltatia.util.logging.Log;
import com.jaltatia.util.logging.LogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper for an email draft whose owning EmailDocument sits two levels above it; each request
 * sends that document's id.
 */
public class  EmailDraftHelperImpl extends AbstractHelper implements
		EmailDraftHelper {

	final private Log _logger = LogFactory.getLog(getClass().getName());

	/*
	 * (non-Javadoc)
	 * @see com.jaltatia.client.sdk.framework.impl.AbstractHelper#getLogger()
	 */
	@Override
	protected Log getLogger() {
		return _logger;
	}
	
	public EmailDraftHelperImpl(SDKObject sdkObject, SDKClientSession clientSession) {
		super(sdkObject, clientSession);
		// Runs in the constructor, so a draft with no data is filled in as soon as its helper
		// exists.
		initialize();
	}
	
	private EmailDocument getEmailDocument() {
		// The draft's grandparent is taken to be the EmailDocument; any other type fails the cast.
		return (EmailDocument)getSDKObject().getParent().getParent();
	}

	@Override
	public void save(SDKObject sdkObject) {
		EmailDocument doc = (EmailDocument)getSDKObject().getParent().getParent();
		if ( null == doc ) {
			throw new NullPointerException("save: doc object can not be null...");
		}
		SDKEvent evt = createEvent("emaildraft.save");
		// The event names the owning document, and the draft's full data set travels with it.
		evt.setAttribute("id", doc.getId());
		evt.setAttributes(getData());
		sendEvent(evt);
	}
	
	@Override
	public void send(SDKObject sdkObject) {
		EmailDocument doc = (EmailDocument)getSDKObject().getParent().getParent();
		if ( null == doc ) {
			throw new NullPointerException("send: doc object can not be null...");
		}
		SDKEvent evt = createEvent("emaildraft.send");
		evt.setAttribute("id", doc.getId());
		evt.setAttributes(getData());
		sendEvent(evt);
	}
	
	@Override
	public void cancel(SDKObject sdkObject) {
		EmailDocument doc = (EmailDocument)getSDKObject().getParent().getParent();
		if ( null == doc ) {
			throw new NullPointerException("cancel: doc object can not be null...");
		}
		SDKEvent evt = createEvent("emaildraft.cancel");
		evt.setAttribute("id", doc.getId());
		evt.setAttributes(getData());
		sendEvent(evt);
	}
	
	@Override
	public void removeAttachment(SDKObject sdkObject, String attachmentId) {
		EmailDocument doc = (EmailDocument)getSDKObject().getParent().getParent();
		if ( null == doc ) {
			throw new NullPointerException("removeAttachment: doc object can not be null...");
		}
		SDKEvent evt = createEvent("emaildraft.removeattachment");
		evt.setAttribute("id", doc.getId());
		evt.setAttribute("type", getSDKObject().getId());
		// Both attributes carry the draft's own id.
		evt.setAttribute("emaildrafttype", getSDKObject().getId());
		//send the attachmentlist/<attachment id> data, like this:
		// <data  attachmentlist/<id_of_the_attachment_to_be_removed> />
		Map attachmentData = new HashMap();
		attachmentData.put(attachmentId, getData("attachmentlist/" + attachmentId));
		evt.setAttribute("attachmentlist", attachmentData);
		sendEvent(evt);
	}
	
	@Override
	public Attachment addAttachment(SDKObject sdkObject, String filePath) {
		//make sure the attachment file path is passed as a valid arg
		File f = new File(filePath);
		// Checked before any upload, so a bad path fails without contacting the server.
		if (!f.exists()) {
			throw new IllegalArgumentException(filePath + " does not exist");
		}
		// get the EmailDocument that owns this draft
		EmailDocument doc = (EmailDocument)getSDKObject().getParent().getParent();
		// extract the file name
		String sep = System.getProperty("file.separator");
		int index = filePath.lastIndexOf(sep);
		// lastIndexOf gives -1 when no separator is found, so the whole path becomes the name;
		// "/tmp/a.pdf" with "/" yields "a.pdf".
		String fileName = filePath.substring(index+1);
		try {
			// The upload comes first because the attachment id it returns keys both the data node
			// and the returned object.
			String attachmentId = ((ICSDKClientSession)getClientSession()).getBulkUtil().uploadEmailAttachment(doc.getId(), getId(), fileName, f);
			EmailDraft emailDraft = (EmailDraft)getSDKObject();
			
			// Send the data event
			Map attribs = new HashMap();
			attribs.put("filename", fileName);
			// File length in bytes as a decimal string, e.g. "2048".
			attribs.put("size", new Long(f.length()).toString());		
			sendData("attachmentlist/" + attachmentId, attribs);
			// Create the attachment object to return
			return ICObjectFactory.createAttachment( attachmentId, ( SDKObject ) emailDraft.getAttachmentList(),  getClientSession() );
			
		} catch (IOException ioe) {
			// An upload I/O failure surfaces as an unchecked exception, and nothing after the
			// failing call runs.
			throw new RuntimeException("Failed to upload attachment");			
		}
	}
	
	public String getAttachmentUploadUrl(SDKObject sdkObject, String fileName) {
		throw new UnsupportedOperationException("getAttachmentUploadUrl is not implemented");
	}
	
	@Override
	public void setContent(SDKObject sdkObject, String content,
			EmailMessage.ContentType contentType) {
		Map attribs = new HashMap();
		// The content type is always sent; content only for PLAIN or HTML, so any other type
		// updates the type alone.
		attribs.put("contenttype", contentType.strValue());
		if (contentType == EmailMessage.ContentType.PLAIN) {
			attribs.put("plaintextcontent", content);
		} else if(contentType == EmailMessage.ContentType.HTML) {
			attribs.put("htmlcontent", content);
		}
		sendData(attribs);
	}
	
	@Override
	public void initialize() {
		List nodes = getChildDataNodes();
		// if the EmailDraft has no data, then create the draft
		if (nodes != null && nodes.isEmpty()) {
			newDraft();
		}
	}
	
	void newDraft() {
		EmailDocument doc = (EmailDocument)getSDKObject().getParent().getParent();
		if ( null == doc ) {
			if( getLogger().isTraceEnabled() ) getLogger().trace("initialize: doc object can not be null... " );
			throw new NullPointerException("doc object cannot be null");
		}
		Map attribs = new HashMap(); //attribute map
		// The draft's id doubles as its draft type and selects the customization below.
		String id = getId(); //Email draft type 
		attribs.put("createdate", String.valueOf(System.currentTimeMillis())); // createdate
		attribs.put("type", Document.Type.EMAIL_DRAFT); // type
		
		// add parent references for later back-reference traversal
		getSDKObject().addReference("parentworkitem", doc.getParentWorkItem());
		getSDKObject().addReference("parentdocument", doc);
		
		attribs.put("from", doc.getTo()); // copy the document's "to" field to the draft's "from"
		// Blank defaults that the type-specific branches below may overwrite; an id matching no
		// type keeps them.
		attribs.put("to", ""); // addr list
		attribs.put("cc", ""); // addr list
		attribs.put("bcc", ""); // addr list
		attribs.put("subject", ""); // string
		attribs.put("emaildrafttype", id);
		attribs.put("plaintextcontent", doc.getContent(EmailMessage.ContentType.PLAIN)); // plain text 
		// content copy from the related document
		attribs.put("htmlcontent", doc.getContent(EmailMessage.ContentType.HTML));
		// html content copy
		attribs.put("contenttype", doc.getContentType());
		// content-type copy
		attribs.put("charset", doc.getCharSet());
		// char set copy
		
		// customize the draft based on the type
		if (EmailDraft.Type.NORMAL_REPLY.strValue().equals(id)) {
			attribs.put("to", doc.getFrom()); // set the addr list to the copy from the related document
			// The original subject gets a prefix, e.g. "Order 42" becomes "RE: Order 42".
			attribs.put("subject", "RE: " + doc.getSubject());
		} else if (EmailDraft.Type.NORMAL_REPLY_ALL.strValue().equals(id)) {
			attribs.put("to", doc.getFrom()); // set the addr list to the copy from the related document
			// Reply-all keeps the original cc list as well as addressing the sender.
			attribs.put("cc", doc.getCc()); // set the addr list to the copy from the related document
			attribs.put("subject", "RE: " + doc.getSubject());
		} else if (EmailDraft.Type.FORWARD.strValue().equals(id)) {
			attribs.put("subject", "FW: " + doc.getSubject());
			
			//Lets get the doc email's attachment list to copy it to the forward draft
			attribs.put("attachmentlist", getAttachmentListData(doc));
		} else if (EmailDraft.Type.SME_REQUEST.strValue().equals(id)) {
			attribs.put("subject", "SME: " + doc.getSubject());
			
			//Lets get the doc email's attachment list to copy it to the SME request draft
			attribs.put("attachmentlist", getAttachmentListData(doc));
		} else if (EmailDraft.Type.REQUEST_ADDITIONAL_INFO.strValue().equals(id)) {
			attribs.put("to", doc.getFrom()); // set the addr list to the copy from the related document
			attribs.put("subject", "INFO: " + doc.getSubject());
		} else if (EmailDraft.Type.QUALITY_ASSURANCE.strValue().equals(id)) {
			// The three QA types reuse the subject unprefixed and leave the recipients blank.
			attribs.put("subject", doc.getSubject());
		} else if (EmailDraft.Type.QA_APPROVAL.strValue().equals(id)) {
			attribs.put("subject", doc.getSubject());
		} else if (EmailDraft.Type.QA_REJECTION.strValue().equals(id)) {
			attribs.put("subject", doc.getSubject());
		} 
		sendData(attribs);
	} // end newDraft
	
	@Override
	public InputStream getAttachment(SDKObject sdkObject, String attachmentId) {
		try {
			// Get the document id from the referenced EmailDocument
			return ((ICSDKClientSession)getClientSession()).getBulkUtil().getEmailAttachment(getEmailDocument().getId(), attachmentId, true);

		} catch (IOException e) {
			// The failure is logged and reaches the caller as an unchecked exception.
			getLogger().error(e);
			throw new IllegalStateException(e);
		}
	}
	   
	@Override
	public String getContent() {
		// Returns plain text only, whatever the draft's content type.
		return getDataAttribute("plaintextcontent");
	}
	
	@Override
	public String getContent(SDKObject sdkObject, EmailMessage.ContentType contentType) {
		if (contentType == EmailMessage.ContentType.HTML) {
			return getDataAttribute("htmlcontent");
		} else {
			// Any type other than HTML, null included, falls back to plain text.
			return getDataAttribute("plaintextcontent");
		}
	}
	
	/**
	 * Returns the data of all the email document's attachments, which is
	 * copied to the forward and SME request draft types.
	 */
	private Map getAttachmentListData(final EmailDocument emailDoc){
		// Stays empty when the document or its attachment list is missing, so the draft starts
		// with no attachments.
		Map data = new HashMap();
		if (emailDoc != null){
			AttachmentListImpl attList = (AttachmentListImpl) emailDoc.getAttachmentList();
			if (attList != null){
				data.putAll(getCommunicationFacade().getData(attList.getFullyQualifiedId())); // get the data of all the attachments to copy				
			}
		}
		return data;
	}
}
