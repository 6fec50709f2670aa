/*
 * Adds a document's drafts, headers and attachments to the email message content reading it
 * inherits. Drafts live in the document's draft list, keyed by the draft type's string value, so
 * createDraft and getDraft meet on the same key. Headers come from the document's name/value list.
 * Attachments stream from the server through the session's bulk utility, keyed by the document's
 * own id.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.helper.EmailDocumentHelper;
import com.jaltatia.ic.client.sdk.impl.EmailDraftImpl;
import com.jaltatia.ic.sdk.EmailDocument;
import com.jaltatia.ic.sdk.EmailDraft;
import com.jaltatia.ic.sdk.NameValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * An email document's content, headers, drafts and attachments.
 */
public class EmailDocumentHelperImpl extends EmailMessageHelperImpl implements EmailDocumentHelper {

    public EmailDocumentHelperImpl(SDKObject o, SDKClientSession clientSession) {
        super(o, clientSession);
    }

    /**
     * A draft is kept in the document's draft list under its type; a new one takes its addresses,
     * subject and content from the document, and its operations from the document's.
     */
    public EmailDraft createDraft(SDKObject doc, EmailDraft.Type draftType) {
        // The draft's id is draftType.strValue(), which is the key getDraft looks up.
        EmailDraftImpl draft = new EmailDraftImpl(draftType.strValue(), (SDKObject) ((EmailDocument) doc).getDraftList(), getClientSession());
        // Reads the document's data at its fully qualified id plus "/operations". It then sends
        // that data to the draft's id as a one-entry map under "operations", so the new draft
        // starts with the document's operations.
        getCommunicationFacade().sendData(draft.getFullyQualifiedId(), Collections.singletonMap("operations",
                getCommunicationFacade().getData(doc.getFullyQualifiedId() + "/operations")));
        return draft;
    }

    public EmailDraft getDraft(SDKObject doc, EmailDraft.Type draftType) {
        // Returns whatever the draft list holds under the type's key, cast to EmailDraft.
        return (EmailDraft) ((EmailDocument) doc).getDraftList().getDraft(draftType.strValue());
    }

    public String getHeader(SDKObject doc, String name) {
        NameValue header = ((EmailDocument) doc).getHeaders().getNameValue(name);
        // A missing header gives null rather than an exception.
        return header == null ? null : header.getValue();
    }

    public InputStream getAttachment(SDKObject doc, String attachmentId) {
        try {
            // Unlike AttachmentHelperImpl, this uses the document's own id as the message id
            // rather than an ancestor's id.
            return ((ICSDKClientSession) getClientSession()).getBulkUtil().getEmailAttachment(doc.getId(), attachmentId, true);
        } catch (IOException e) {
            // IOException becomes an unchecked IllegalStateException because the method declares
            // no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
