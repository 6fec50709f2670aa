/*
 * Builds the helper objects that pair with SDK objects. Each method takes the SDKObject the helper
 * will serve and returns a helper of one fixed type from com.jaltatia.ic.client.sdk.helper. The
 * interface keeps no state of its own, so its methods can be called in any order. Helpers are
 * created one per call, with the object passed in as their only input, and how they are built is
 * left to the implementing class.
 */
package com.jaltatia.ic.client.sdk.core;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.helper.AddressBookHelper;
import com.jaltatia.ic.client.sdk.helper.AttachmentHelper;
import com.jaltatia.ic.client.sdk.helper.CategoryGroupHelper;
import com.jaltatia.ic.client.sdk.helper.ChannelHelper;
import com.jaltatia.ic.client.sdk.helper.ChatMediaInteractionRecordHelper;
import com.jaltatia.ic.client.sdk.helper.CustomerHistoryRecordHelper;
import com.jaltatia.ic.client.sdk.helper.EmailDocumentHelper;
import com.jaltatia.ic.client.sdk.helper.EmailDraftHelper;
import com.jaltatia.ic.client.sdk.helper.EmailMessageHelper;
import com.jaltatia.ic.client.sdk.helper.EmailMessageRecordHelper;
import com.jaltatia.ic.client.sdk.helper.MediaInteractionHelper;
import com.jaltatia.ic.client.sdk.helper.MediaInteractionListHelper;
import com.jaltatia.ic.client.sdk.helper.NameValueListHelper;
import com.jaltatia.ic.client.sdk.helper.SessionHelper;
import com.jaltatia.ic.client.sdk.helper.TranscriptDocumentHelper;
import com.jaltatia.ic.client.sdk.helper.WorkItemHelper;
import com.jaltatia.ic.client.sdk.helper.WorkListHelper;
import com.jaltatia.ic.client.sdk.helper.WrapupSelectionListHelper;

/**
 * There is one factory method per helper type, so a new helper type needs a new method here and in
 * every implementation.
 */
public interface ICSDKHelperFactory {

    /**
     * Session, work list, channel and work item helpers are created from the SDK object they
     * serve.
     */
    public SessionHelper createSessionHelper(SDKObject sdkObject);

    public WorkListHelper createWorkListHelper(SDKObject sdkObject);

    public ChannelHelper createChannelHelper(SDKObject sdkObject);

    public WorkItemHelper createWorkItemHelper(SDKObject sdkObject);

    public AddressBookHelper createAddressBookHelper(SDKObject sdkObject);

    /**
     * Media interactions have two separate helpers, one for a single interaction and one for a
     * list of them.
     */
    public MediaInteractionHelper createMediaInteractionHelper(SDKObject sdkObject);

    public MediaInteractionListHelper createMediaInteractionListHelper(SDKObject sdkObject);

    /**
     * Email and transcript documents, email drafts and email messages each get their own helper.
     */
    public EmailDocumentHelper createEmailDocumentHelper(SDKObject sdkObject);

    public TranscriptDocumentHelper createTranscriptDocumentHelper(SDKObject sdkObject);

    public EmailDraftHelper createEmailDraftHelper(SDKObject sdkObject);

    /**
     * Name/value lists, attachments, category groups and wrapup selection lists are handled by
     * separate helpers as well.
     */
    public NameValueListHelper createNameValueListHelper(SDKObject sdkObject);

    public AttachmentHelper createAttachmentHelper(SDKObject sdkObject);

    public EmailMessageHelper createEmailMessageHelper(SDKObject sdkObject);

    public CategoryGroupHelper createCategoryGroupHelper(SDKObject sdkObject);

    public WrapupSelectionListHelper createWrapupSelectionListHelper(SDKObject sdkObject);

    /**
     * The last three methods build helpers for history-style records: customer history, chat media
     * interactions and email messages.
     */
    public CustomerHistoryRecordHelper createCustomerHistoryRecordHelper(SDKObject sdkObject);

    public ChatMediaInteractionRecordHelper createChatMediaInteractionRecordHelper(SDKObject sdkObject);

    public EmailMessageRecordHelper createEmailMessageRecordHelper(SDKObject sdkObject);

}
