/*
 * Declares one lookup per SDK enum type, each turning a string value into the matching typesafe
 * constant of a nested enum in the com.jaltatia.ic.sdk types. The methods share no state and can
 * be called in any order. Each covers exactly one enum, named in the method as owning type,
 * underscore, enum name. What a given string maps to, and what happens on an unknown or null
 * string, is left to the implementing class.
 */
package com.jaltatia.ic.client.sdk.core;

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

/**
 * <code>EnumConverter</code> is a internal interface to handle an a mapping of an  string to corrsponding typesafe
 * enum
 *
 */
public interface EnumConverter {

    /**
     * The Session lookups span the session's lifecycle state, its connection, its shutdown reason
     * and the agent and supervisor status values, each as a separate enum with its own method.
     */
    public Session.State convertToSession_State(String value);

    public Session.ConnectionStatus convertToSession_ConnectionStatus(String value);

    public Session.Status convertToSession_Status(String value);

    public Session.ShutdownReason convertToSession_ShutdownReason(String value);

    public Session.SupervisorStatus convertToSession_SupervisorStatus(String value);

    public Session.SupervisorSessionStatus convertToSession_SupervisorSessionStatus(String value);

    public Session.AgentStatus convertToSession_AgentStatus(String value);

    /**
     * Channel values come in four kinds (type, delivery, health and state), so a channel string
     * must be passed to the method for the field it came from.
     */
    public Channel.Type convertToChannel_Type(String value);

    public Channel.DeliveryStatus convertToChannel_DeliveryStatus(String value);

    public Channel.HealthStatus convertToChannel_HealthStatus(String value);

    public Channel.State convertToChannel_State(String value);

    /**
     * WorkItem lookups cover collaboration intent, state, terminate reason and call type.
     */
    public WorkItem.CollaborationIntent convertToWorkItem_CollaborationIntent(String value);

    public WorkItem.State convertToWorkItem_State(String value);

    public WorkItem.TerminateReason convertToWorkItem_TerminateReason(String value);

    public WorkItem.CallType convertToWorkItem_CallType(String value);

    /**
     * The address book lookups cover the destination type plus the key enums of the agent and
     * queue queries, which are separate enums and are not interchangeable.
     */
    public AddressBook.DestinationType convertToAddressBook_DestinationType(String value);

    public AddressBookAgentQuery.Key convertToAddressBookAgentQuery_Key(String value);

    public AddressBookQueueQuery.Key convertToAddressBookQueueQuery_Key(String value);

    /**
     * Media interaction values split into a general type and state, chat-only mode and typing
     * display, and the voice audio source.
     */
    public MediaInteraction.Type convertToMediaInteraction_Type(String value);

    public MediaInteraction.State convertToMediaInteraction_State(String value);

    public ChatMediaInteraction.Mode convertToChatMediaInteraction_Mode(String value);

    public ChatMediaInteraction.DisplayTypingStatus convertToChatMediaInteraction_DisplayTypingStatus(String value);

    public VoiceMediaInteraction.AudioSource convertToVoiceMediaInteraction_AudioSource(String value);

    /**
     * Document, draft, history, transcript, party and email message values each map to their own
     * enum here.
     */
    public Document.Type convertToDocument_Type(String value);

    public EmailDraft.Type convertToEmailDraft_Type(String value);

    public CustomerHistory.QueryCriteria convertToCustomerHistory_QueryCriteria(String value);

    public TranscriptLine.MessageType convertToTranscriptLine_MessageType(String value);

    public TranscriptLine.OriginType convertToTranscriptLine_OriginType(String value);

    public Party.Type convertToParty_Type(String value);

    public EmailMessage.ContentType convertToEmailMessage_ContentType(String value);

    public EmailMessage.Type convertToEmailMessage_Type(String value);

    /**
     * The last two lookups resolve option names, one for login options and one for call options.
     */
    public LoginOption.Name convertToLoginOption_Name(String value);

    public CallOption.Name convertToCallOption_Name(String value);

}
