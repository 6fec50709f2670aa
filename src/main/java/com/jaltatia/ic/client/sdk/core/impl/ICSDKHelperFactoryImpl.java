/*
 * Creates the helper for each kind of SDK object, binding every helper to the one client session
 * given when the factory was built. Each call constructs a new helper and caches nothing, so
 * asking twice for the same object yields two separate helpers. No method checks the kind of
 * SDKObject it receives; the caller chooses the method that suits the object.
 */
package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.ICSDKHelperFactory;
import com.jaltatia.ic.client.sdk.helper.SessionHelper;
import com.jaltatia.ic.client.sdk.helper.WorkListHelper;
import com.jaltatia.ic.client.sdk.helper.ChannelHelper;
import com.jaltatia.ic.client.sdk.helper.WorkItemHelper;
import com.jaltatia.ic.client.sdk.helper.AddressBookHelper;
import com.jaltatia.ic.client.sdk.helper.MediaInteractionHelper;
import com.jaltatia.ic.client.sdk.helper.MediaInteractionListHelper;
import com.jaltatia.ic.client.sdk.helper.EmailDocumentHelper;
import com.jaltatia.ic.client.sdk.helper.TranscriptDocumentHelper;
import com.jaltatia.ic.client.sdk.helper.EmailDraftHelper;
import com.jaltatia.ic.client.sdk.helper.NameValueListHelper;
import com.jaltatia.ic.client.sdk.helper.AttachmentHelper;
import com.jaltatia.ic.client.sdk.helper.EmailMessageHelper;
import com.jaltatia.ic.client.sdk.helper.CategoryGroupHelper;
import com.jaltatia.ic.client.sdk.helper.WrapupSelectionListHelper;
import com.jaltatia.ic.client.sdk.helper.CustomerHistoryRecordHelper;
import com.jaltatia.ic.client.sdk.helper.ChatMediaInteractionRecordHelper;
import com.jaltatia.ic.client.sdk.helper.EmailMessageRecordHelper;
import com.jaltatia.ic.client.sdk.helper.impl.SessionHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.WorkListHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.ChannelHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.WorkItemHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.AddressBookHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.MediaInteractionHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.MediaInteractionListHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.EmailDocumentHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.TranscriptDocumentHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.EmailDraftHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.NameValueListHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.AttachmentHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.EmailMessageHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.CategoryGroupHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.WrapupSelectionListHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.CustomerHistoryRecordHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.ChatMediaInteractionRecordHelperImpl;
import com.jaltatia.ic.client.sdk.helper.impl.EmailMessageRecordHelperImpl;

/**
 * Builds each SDK object's helper for one session.
 */
class ICSDKHelperFactoryImpl implements ICSDKHelperFactory {

    /**
     * Every helper this factory builds shares this session, so all of them act on the same
     * session.
     */
    private final SDKClientSession _clientSession;

    /**
     * ICSDKClientSessionImpl builds this factory in a field initializer with itself as the
     * argument, before its constructor body has set its context, facade or session object. Storing
     * the reference and doing nothing more keeps that early call from touching an unfinished
     * session.
     */
    ICSDKHelperFactoryImpl(SDKClientSession clientSession) {
        _clientSession = clientSession;
    }

    /**
     * Each call makes a fresh SessionHelperImpl, so any state it keeps belongs to that one
     * instance.
     */
    public SessionHelper createSessionHelper(SDKObject sdkObject) {
        return new SessionHelperImpl(sdkObject, _clientSession);
    }

    public WorkListHelper createWorkListHelper(SDKObject sdkObject) {
        return new WorkListHelperImpl(sdkObject, _clientSession);
    }

    public ChannelHelper createChannelHelper(SDKObject sdkObject) {
        return new ChannelHelperImpl(sdkObject, _clientSession);
    }

    public WorkItemHelper createWorkItemHelper(SDKObject sdkObject) {
        return new WorkItemHelperImpl(sdkObject, _clientSession);
    }

    public AddressBookHelper createAddressBookHelper(SDKObject sdkObject) {
        return new AddressBookHelperImpl(sdkObject, _clientSession);
    }

    /**
     * One helper acts on a single interaction and the next on an interaction list; both methods
     * take the same argument type, so nothing here tells the two apart.
     */
    public MediaInteractionHelper createMediaInteractionHelper(SDKObject sdkObject) {
        return new MediaInteractionHelperImpl(sdkObject, _clientSession);
    }

    public MediaInteractionListHelper createMediaInteractionListHelper(SDKObject sdkObject) {
        return new MediaInteractionListHelperImpl(sdkObject, _clientSession);
    }

    /**
     * Email and transcript documents each have their own helper method; no method here takes a
     * Document.Type, so the caller picks one by the object it holds.
     */
    public EmailDocumentHelper createEmailDocumentHelper(SDKObject sdkObject) {
        return new EmailDocumentHelperImpl(sdkObject, _clientSession);
    }

    public TranscriptDocumentHelper createTranscriptDocumentHelper(SDKObject sdkObject) {
        return new TranscriptDocumentHelperImpl(sdkObject, _clientSession);
    }

    /**
     * Drafts get a helper of their own, separate from the document helpers.
     */
    public EmailDraftHelper createEmailDraftHelper(SDKObject sdkObject) {
        return new EmailDraftHelperImpl(sdkObject, _clientSession);
    }

    public NameValueListHelper createNameValueListHelper(SDKObject sdkObject) {
        return new NameValueListHelperImpl(sdkObject, _clientSession);
    }

    public AttachmentHelper createAttachmentHelper(SDKObject sdkObject) {
        return new AttachmentHelperImpl(sdkObject, _clientSession);
    }

    public EmailMessageHelper createEmailMessageHelper(SDKObject sdkObject) {
        return new EmailMessageHelperImpl(sdkObject, _clientSession);
    }

    public CategoryGroupHelper createCategoryGroupHelper(SDKObject sdkObject) {
        return new CategoryGroupHelperImpl(sdkObject, _clientSession);
    }

    /**
     * As with every method here, a null sdkObject is passed on unchecked.
     */
    public WrapupSelectionListHelper createWrapupSelectionListHelper(SDKObject sdkObject) {
        return new WrapupSelectionListHelperImpl(sdkObject, _clientSession);
    }

    /**
     * The three record helpers are also chosen by the caller, not by any record type read here.
     */
    public CustomerHistoryRecordHelper createCustomerHistoryRecordHelper(SDKObject sdkObject) {
        return new CustomerHistoryRecordHelperImpl(sdkObject, _clientSession);
    }

    public ChatMediaInteractionRecordHelper createChatMediaInteractionRecordHelper(SDKObject sdkObject) {
        return new ChatMediaInteractionRecordHelperImpl(sdkObject, _clientSession);
    }

    public EmailMessageRecordHelper createEmailMessageRecordHelper(SDKObject sdkObject) {
        return new EmailMessageRecordHelperImpl(sdkObject, _clientSession);
    }
}
