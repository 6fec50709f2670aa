/*
 * Turns wire strings into the SDK's enum constants: every public method hands its enum class to
 * one reflective lookup. That lookup scans the class's public static fields of its own type and
 * returns the first whose BasicEnum string value equals the string. It holds no state and caches
 * nothing, so each call repeats the scan. A null string, or one that matches no constant, yields
 * null, which ICObjectFactory treats as "no subtype" and answers with the plain class.
 */
package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.ic.client.sdk.core.EnumConverter;
import com.jaltatia.ic.sdk.AddressBook;
import com.jaltatia.ic.sdk.AddressBookAgentQuery;
import com.jaltatia.ic.sdk.AddressBookQueueQuery;
import com.jaltatia.ic.sdk.CallOption;
import com.jaltatia.ic.sdk.Channel;
import com.jaltatia.ic.sdk.ChatMediaInteraction;
import com.jaltatia.ic.sdk.CustomerHistory;
import com.jaltatia.ic.sdk.Document;
import com.jaltatia.ic.sdk.EmailDraft;
import com.jaltatia.ic.sdk.EmailMessage;
import com.jaltatia.ic.sdk.LoginOption;
import com.jaltatia.ic.sdk.MediaInteraction;
import com.jaltatia.ic.sdk.Party;
import com.jaltatia.ic.sdk.Session;
import com.jaltatia.ic.sdk.TranscriptLine;
import com.jaltatia.ic.sdk.VoiceMediaInteraction;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.util.BasicEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Maps each wire string to the enum constant whose string value it is; null or an unknown string
 * gives null.
 */
class EnumConverterImpl implements EnumConverter {

    private static <T> T convert(Class<T> type, String value) {
        // getFields returns public fields, inherited ones included, in no set order; if two
        // constants shared a string value, that order would decide which one is returned.
        for (Field field : type.getFields()) {
            try {
                // The value check comes first, so a null string skips every field and ends in
                // null; the exact type test skips fields declared with any other type before the
                // cast to BasicEnum.
                if (value != null && Modifier.isStatic(field.getModifiers()) && field.getType() == type
                        && value.equals(((BasicEnum) field.get(null)).strValue())) {
                    // For a string equal to, say, Channel.Type.VOICE.strValue(), this returns
                    // Channel.Type.VOICE.
                    return type.cast(field.get(null));
                }
            } catch (IllegalAccessException e) {
                // A failed field read is rethrown unchecked, so the converters declare no checked
                // exception.
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /**
     * Each converter below only names its enum class; the lookup, the null handling and the
     * per-call scan are the same for all of them.
     */
    public Session.State convertToSession_State(String value) {
        return convert(Session.State.class, value);
    }

    public Session.ConnectionStatus convertToSession_ConnectionStatus(String value) {
        return convert(Session.ConnectionStatus.class, value);
    }

    public Session.Status convertToSession_Status(String value) {
        return convert(Session.Status.class, value);
    }

    public Session.ShutdownReason convertToSession_ShutdownReason(String value) {
        return convert(Session.ShutdownReason.class, value);
    }

    public Session.SupervisorStatus convertToSession_SupervisorStatus(String value) {
        return convert(Session.SupervisorStatus.class, value);
    }

    public Session.SupervisorSessionStatus convertToSession_SupervisorSessionStatus(String value) {
        return convert(Session.SupervisorSessionStatus.class, value);
    }

    public Session.AgentStatus convertToSession_AgentStatus(String value) {
        return convert(Session.AgentStatus.class, value);
    }

    /**
     * A null result here sends ICObjectFactory.createChannel to a plain ChannelImpl.
     */
    public Channel.Type convertToChannel_Type(String value) {
        return convert(Channel.Type.class, value);
    }

    public Channel.DeliveryStatus convertToChannel_DeliveryStatus(String value) {
        return convert(Channel.DeliveryStatus.class, value);
    }

    public Channel.HealthStatus convertToChannel_HealthStatus(String value) {
        return convert(Channel.HealthStatus.class, value);
    }

    public Channel.State convertToChannel_State(String value) {
        return convert(Channel.State.class, value);
    }

    public WorkItem.CollaborationIntent convertToWorkItem_CollaborationIntent(String value) {
        return convert(WorkItem.CollaborationIntent.class, value);
    }

    public WorkItem.State convertToWorkItem_State(String value) {
        return convert(WorkItem.State.class, value);
    }

    public WorkItem.TerminateReason convertToWorkItem_TerminateReason(String value) {
        return convert(WorkItem.TerminateReason.class, value);
    }

    public WorkItem.CallType convertToWorkItem_CallType(String value) {
        return convert(WorkItem.CallType.class, value);
    }

    public AddressBook.DestinationType convertToAddressBook_DestinationType(String value) {
        return convert(AddressBook.DestinationType.class, value);
    }

    public AddressBookAgentQuery.Key convertToAddressBookAgentQuery_Key(String value) {
        return convert(AddressBookAgentQuery.Key.class, value);
    }

    public AddressBookQueueQuery.Key convertToAddressBookQueueQuery_Key(String value) {
        return convert(AddressBookQueueQuery.Key.class, value);
    }

    /**
     * ICObjectFactory uses this to pick an interaction or record subclass, and a null result picks
     * the plain one.
     */
    public MediaInteraction.Type convertToMediaInteraction_Type(String value) {
        return convert(MediaInteraction.Type.class, value);
    }

    public MediaInteraction.State convertToMediaInteraction_State(String value) {
        return convert(MediaInteraction.State.class, value);
    }

    public ChatMediaInteraction.Mode convertToChatMediaInteraction_Mode(String value) {
        return convert(ChatMediaInteraction.Mode.class, value);
    }

    public ChatMediaInteraction.DisplayTypingStatus convertToChatMediaInteraction_DisplayTypingStatus(String value) {
        return convert(ChatMediaInteraction.DisplayTypingStatus.class, value);
    }

    public VoiceMediaInteraction.AudioSource convertToVoiceMediaInteraction_AudioSource(String value) {
        return convert(VoiceMediaInteraction.AudioSource.class, value);
    }

    /**
     * Chooses the document subclass in ICObjectFactory.createDocument; a null result gives a plain
     * DocumentImpl.
     */
    public Document.Type convertToDocument_Type(String value) {
        return convert(Document.Type.class, value);
    }

    public EmailDraft.Type convertToEmailDraft_Type(String value) {
        return convert(EmailDraft.Type.class, value);
    }

    public CustomerHistory.QueryCriteria convertToCustomerHistory_QueryCriteria(String value) {
        return convert(CustomerHistory.QueryCriteria.class, value);
    }

    public TranscriptLine.MessageType convertToTranscriptLine_MessageType(String value) {
        return convert(TranscriptLine.MessageType.class, value);
    }

    public TranscriptLine.OriginType convertToTranscriptLine_OriginType(String value) {
        return convert(TranscriptLine.OriginType.class, value);
    }

    public Party.Type convertToParty_Type(String value) {
        return convert(Party.Type.class, value);
    }

    public EmailMessage.ContentType convertToEmailMessage_ContentType(String value) {
        return convert(EmailMessage.ContentType.class, value);
    }

    public EmailMessage.Type convertToEmailMessage_Type(String value) {
        return convert(EmailMessage.Type.class, value);
    }

    /**
     * Login and call option names convert the same way: a name missing from the enum comes back as
     * null, not as an error.
     */
    public LoginOption.Name convertToLoginOption_Name(String value) {
        return convert(LoginOption.Name.class, value);
    }

    public CallOption.Name convertToCallOption_Name(String value) {
        return convert(CallOption.Name.class, value);
    }
}
