/*
 * Turns nodes of the session's data tree into SDK objects. Each create method takes a node, the
 * list object the result will sit under and the session, and builds the matching implementation
 * with the node's id. For kinds with subclasses, the node's "type" child is read and converted
 * through the session's EnumConverter, and a missing or unknown type falls back to the base class.
 * Interactions, documents and drafts also get a "parentworkitem" reference when their list hangs
 * under a work item. createRecords differs from the rest by walking a whole list node and
 * returning nothing.
 */
package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.client.sdk.core.EnumConverter;
import com.jaltatia.ic.client.sdk.core.ICSDKClientSession;
import com.jaltatia.ic.client.sdk.impl.AttachmentImpl;
import com.jaltatia.ic.client.sdk.impl.CategoryCodeImpl;
import com.jaltatia.ic.client.sdk.impl.CategoryGroupImpl;
import com.jaltatia.ic.client.sdk.impl.ChannelImpl;
import com.jaltatia.ic.client.sdk.impl.ChatChannelImpl;
import com.jaltatia.ic.client.sdk.impl.ChatMediaInteractionImpl;
import com.jaltatia.ic.client.sdk.impl.ChatMediaInteractionRecordImpl;
import com.jaltatia.ic.client.sdk.impl.CustomerHistoryRecordImpl;
import com.jaltatia.ic.client.sdk.impl.DocumentImpl;
import com.jaltatia.ic.client.sdk.impl.DraftDocumentImpl;
import com.jaltatia.ic.client.sdk.impl.EmailChannelImpl;
import com.jaltatia.ic.client.sdk.impl.EmailDocumentImpl;
import com.jaltatia.ic.client.sdk.impl.EmailDraftImpl;
import com.jaltatia.ic.client.sdk.impl.EmailMessageRecordImpl;
import com.jaltatia.ic.client.sdk.impl.MediaInteractionImpl;
import com.jaltatia.ic.client.sdk.impl.NameValueImpl;
import com.jaltatia.ic.client.sdk.impl.OutcomeCodeImpl;
import com.jaltatia.ic.client.sdk.impl.PartyImpl;
import com.jaltatia.ic.client.sdk.impl.ReasonCodeImpl;
import com.jaltatia.ic.client.sdk.impl.TranscriptDocumentImpl;
import com.jaltatia.ic.client.sdk.impl.TranscriptLineImpl;
import com.jaltatia.ic.client.sdk.impl.VoiceChannelImpl;
import com.jaltatia.ic.client.sdk.impl.VoiceMediaInteractionImpl;
import com.jaltatia.ic.client.sdk.impl.VoiceMediaInteractionRecordImpl;
import com.jaltatia.ic.client.sdk.impl.WorkItemImpl;
import com.jaltatia.ic.sdk.Attachment;
import com.jaltatia.ic.sdk.Channel;
import com.jaltatia.ic.sdk.Document;
import com.jaltatia.ic.sdk.MediaInteraction;
import com.jaltatia.ic.sdk.NameValue;
import com.jaltatia.ic.sdk.TranscriptLine;
import com.jaltatia.ic.sdk.WorkItem;

/**
 * Builds the SDK object for a node of the data tree, as a child of the given list. Where a kind
 * has subclasses, the node's "type" attribute chooses one.
 */
public class ICObjectFactory {

    /**
     * A pair for an attribute node; an element, such as an object's "operations" flags, is none.
     */
    public static NameValue createNameValue(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        if (!node.isAttribute()) {
            return null;
        }
        // The pair's id is the attribute's own id, so it also serves as the name; a node built
        // from null data has a null value, which is stored as it is.
        NameValueImpl nameValue = new NameValueImpl(node.getId(), parent, clientSession);
        nameValue.addReference("name", node.getId());
        nameValue.addReference("value", node.getValue());
        return nameValue;
    }

    /**
     * A party reads its data from its node, which may lie under another list (a conference's).
     */
    public static Object createParty(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        // Unlike the other kinds, a party receives the node itself and not only its id.
        return new PartyImpl(node.getId(), parent, clientSession, node);
    }

    public static MediaInteraction createMediaInteraction(SDKDataNode node, SDKObject parent,
            SDKClientSession clientSession) {
        // A missing "type" child gives null, which matches neither branch; an EMAIL type also
        // lands on the plain MediaInteractionImpl, since only VOICE and CHAT have subclasses here.
        MediaInteraction.Type type = converter(clientSession).convertToMediaInteraction_Type(type(node));
        MediaInteractionImpl interaction = type == MediaInteraction.Type.VOICE
                ? new VoiceMediaInteractionImpl(node.getId(), parent, clientSession)
                : type == MediaInteraction.Type.CHAT ? new ChatMediaInteractionImpl(node.getId(), parent, clientSession)
                : new MediaInteractionImpl(node.getId(), parent, clientSession);
        // This runs after construction, whichever subclass was chosen.
        addParentWorkItem(interaction, parent);
        return interaction;
    }

    public static TranscriptLine createTranscriptLine(SDKDataNode node, SDKObject parent,
            SDKClientSession clientSession) {
        return new TranscriptLineImpl(node.getId(), parent, clientSession);
    }

    public static Attachment createAttachment(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        // Delegates to the overload that builds an attachment from an id alone.
        return createAttachment(node.getId(), parent, clientSession);
    }

    public static Attachment createAttachment(String id, SDKObject parent, SDKClientSession clientSession) {
        return new AttachmentImpl(id, parent, clientSession);
    }

    public static Channel createChannel(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        // Three types have subclasses; null or any other type gives a plain ChannelImpl, and
        // channels get no parentworkitem reference.
        Channel.Type type = converter(clientSession).convertToChannel_Type(type(node));
        return type == Channel.Type.VOICE ? new VoiceChannelImpl(node.getId(), parent, clientSession)
                : type == Channel.Type.CHAT ? new ChatChannelImpl(node.getId(), parent, clientSession)
                : type == Channel.Type.EMAIL ? new EmailChannelImpl(node.getId(), parent, clientSession)
                : new ChannelImpl(node.getId(), parent, clientSession);
    }

    public static Object createCategoryGroup(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        return new CategoryGroupImpl(node.getId(), parent, clientSession);
    }

    public static Object createCategoryCode(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        return new CategoryCodeImpl(node.getId(), parent, clientSession);
    }

    /**
     * Codes in an "outcomecodes" list are outcome codes; all others are reason codes.
     */
    public static Object createCode(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        // The test is an exact, case-sensitive match on the parent list's id, and parent must not
        // be null.
        return "outcomecodes".equals(parent.getId()) ? new OutcomeCodeImpl(node.getId(), parent, clientSession)
                : new ReasonCodeImpl(node.getId(), parent, clientSession);
    }

    public static Document createDocument(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        // EMAIL, TRANSCRIPT and EMAIL_DRAFT each choose a subclass; a null or other type gives a
        // plain DocumentImpl.
        Document.Type type = converter(clientSession).convertToDocument_Type(type(node));
        DocumentImpl document = type == Document.Type.EMAIL ? new EmailDocumentImpl(node.getId(), parent, clientSession)
                : type == Document.Type.TRANSCRIPT ? new TranscriptDocumentImpl(node.getId(), parent, clientSession)
                : type == Document.Type.EMAIL_DRAFT ? new DraftDocumentImpl(node.getId(), parent, clientSession)
                : new DocumentImpl(node.getId(), parent, clientSession);
        addParentWorkItem(document, parent);
        return document;
    }

    /**
     * A draft from the data reaches its document and work item as a new draft does.
     */
    public static Object createEmailDraft(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        EmailDraftImpl draft = new EmailDraftImpl(node.getId(), parent, clientSession);
        // The parent is the draft list and its parent is the document; both must be non-null, or
        // this line or the next throws NullPointerException.
        draft.addReference("parentdocument", parent.getParent());
        // Passing the document's own list makes addParentWorkItem test that list's parent, so the
        // draft gets the reference only when the chain runs draft list, document, document list,
        // work item.
        addParentWorkItem(draft, parent.getParent().getParent());
        return draft;
    }

    public static WorkItem createWorkItem(SDKDataNode node, SDKObject parent, SDKClientSession clientSession) {
        return new WorkItemImpl(node.getId(), parent, clientSession);
    }

    /**
     * Builds a history record for each element under the list's node: a chat, voice or email
     * record by the element's type, a plain record otherwise.
     */
    public static void createRecords(SDKDataNode listNode, SDKObject list, SDKClientSession clientSession) {
        // Attribute children are skipped, so only element nodes become records; the method keeps
        // no reference to what it builds and returns nothing.
        for (SDKDataNode node : listNode.getChildren()) {
            if (node.isAttribute()) {
                continue;
            }
            // Here EMAIL does have a subclass; null or any other type gives a plain
            // CustomerHistoryRecordImpl.
            MediaInteraction.Type type = converter(clientSession).convertToMediaInteraction_Type(type(node));
            if (type == MediaInteraction.Type.CHAT) {
                new ChatMediaInteractionRecordImpl(node.getId(), list, clientSession);
            } else if (type == MediaInteraction.Type.VOICE) {
                new VoiceMediaInteractionRecordImpl(node.getId(), list, clientSession);
            } else if (type == MediaInteraction.Type.EMAIL) {
                new EmailMessageRecordImpl(node.getId(), list, clientSession);
            } else {
                new CustomerHistoryRecordImpl(node.getId(), list, clientSession);
            }
        }
    }

    /**
     * Interactions and documents are listed under a work item, which they reach as
     * "parentworkitem".
     */
    private static void addParentWorkItem(SDKObject child, SDKObject list) {
        // Only the list's parent is tested, one level up: an interaction in a list under a work
        // item gets the reference, and one in a list under anything else gets none.
        if (list.getParent() instanceof WorkItem) {
            child.addReference("parentworkitem", list.getParent());
        }
    }

    private static String type(SDKDataNode node) {
        // Returns the value of the first child named "type"; for a DataNode, ids are unique, and
        // an element child of that name yields null, the same as having no such child.
        for (SDKDataNode child : node.getChildren()) {
            if ("type".equals(child.getId())) {
                return child.getValue();
            }
        }
        return null;
    }

    private static EnumConverter converter(SDKClientSession clientSession) {
        // The session must be an ICSDKClientSession, or this cast throws ClassCastException.
        return ((ICSDKClientSession) clientSession).getEnumConverter();
    }
}
