/*
 * Checks that the media interactions under the work items follow server changes and send the
 * client's calls. It covers list additions and removals, participant lists, chat transcripts,
 * typing and visibility, voice controls and events, refused operations and client-side guards.
 * Each test registers event types with listen() and calls initialize(). server.add, remove, change
 * and notify then alter the data under a path, and the resulting events are taken with await().
 * chat() and voice() look the objects up again on every call, so identity assertions also show
 * that the tree keeps one object per id.
 */
package com.jaltatia.ic.client.sdk;

import com.jaltatia.ic.sdk.ChatMediaInteraction;
import com.jaltatia.ic.sdk.MediaInteraction;
import com.jaltatia.ic.sdk.MediaInteractionList;
import com.jaltatia.ic.sdk.Party;
import com.jaltatia.ic.sdk.ParticipantList;
import com.jaltatia.ic.sdk.TranscriptDocument;
import com.jaltatia.ic.sdk.TranscriptLine;
import com.jaltatia.ic.sdk.VoiceMediaInteraction;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Media interactions of the stand-in's work items: the list, participants, chat and voice.
 */
public class MediaInteractionTest extends SessionFixture {

    /**
     * Data paths of the two interactions under agent1. A property name is appended to them for
     * server changes, and notify uses them as event targets.
     */
    private static final String CHAT = "worklist/chat1/mediainteractionlist/chatmi1";
    private static final String VOICE = "worklist/voice1/mediainteractionlist/voicemi1";

    /**
     * The casts fail if chatmi1 or voicemi1 was not built as the matching subtype.
     */
    private ChatMediaInteraction chat() {
        return (ChatMediaInteraction) workItem("chat1").getMediaInteractionList().getMediaInteraction("chatmi1");
    }

    private VoiceMediaInteraction voice() {
        return (VoiceMediaInteraction) workItem("voice1").getMediaInteractionList().getMediaInteraction("voicemi1");
    }

    /**
     * Ids are sorted because the order of getParticipants() is not checked, while List.of compares
     * elements in order.
     */
    private static List<String> ids(ParticipantList list) {
        List<String> ids = new ArrayList<String>();
        for (Object p : list.getParticipants()) {
            ids.add(((Party) p).getId());
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void mediaInteractionListTracksInteractionsAndCompletes() throws Exception {
        listen(MediaInteractionList.MediaInteractionAdded.TYPE, MediaInteractionList.MediaInteractionRemoved.TYPE,
                MediaInteraction.OperationSucceeded.TYPE, MediaInteraction.StateChanged.TYPE,
                MediaInteraction.ParentMediaChanged.TYPE);
        initialize();
        MediaInteractionList list = workItem("chat1").getMediaInteractionList();
        ChatMediaInteraction chat = chat();
        assertEquals(1, list.getMediaInteractions().size());
        assertSame(workItem("chat1"), chat.getParentWorkItem());
        assertEquals(MediaInteraction.Type.CHAT, chat.getType());
        assertEquals(MediaInteraction.State.ACTIVE, chat.getState());
        assertTrue(voice() instanceof VoiceMediaInteraction);
        MediaInteraction email = workItem("email1").getMediaInteractionList().getMediaInteraction("emailmi1");
        // emailmi1 becomes neither subtype, only a plain MediaInteraction.
        assertFalse(email instanceof ChatMediaInteraction || email instanceof VoiceMediaInteraction);

        // complete succeeds, and the event names the operation COMPLETE and the interaction it
        // acted on.
        chat.complete();
        MediaInteraction.OperationSucceeded done = await(MediaInteraction.OperationSucceeded.class);
        assertSame(chat, done.getMediaInteraction());
        assertEquals("COMPLETE", done.getOperationName());

        // The new object's class follows its type field, VOICE, not the chatmi prefix of its id.
        server.add("agent1", "worklist/chat1/mediainteractionlist", map("chatmi2", map("type", "VOICE", "state", "ALERTING")));
        MediaInteraction added = await(MediaInteractionList.MediaInteractionAdded.class).getMediaInteraction();
        assertTrue(added instanceof VoiceMediaInteraction);
        assertSame(workItem("chat1"), added.getParentWorkItem());
        assertSame(added, list.getMediaInteraction("chatmi2"));
        // The removal event carries only the id, and a lookup of that id then returns null.
        server.remove("agent1", "worklist/chat1/mediainteractionlist", "chatmi2");
        assertEquals("chatmi2", await(MediaInteractionList.MediaInteractionRemoved.class).getMediaInteractionId());
        assertNull(list.getMediaInteraction("chatmi2"));

        server.change("agent1", CHAT + "/state", "HELD");
        MediaInteraction.StateChanged state = await(MediaInteraction.StateChanged.class);
        assertEquals(MediaInteraction.State.HELD, state.getState());
        assertSame(chat, state.getMediaInteraction());
        // A change of the parent EDU id fires ParentMediaChanged with the new value.
        server.change("agent1", CHAT + "/parentmediainteractioneduid", "edu-200");
        MediaInteraction.ParentMediaChanged parent = await(MediaInteraction.ParentMediaChanged.class);
        assertEquals("edu-200", parent.getParentMediaInteractionEduId());
        assertSame(chat, parent.getMediaInteraction());
    }

    @Test
    public void participantsFollowTheServer() throws Exception {
        listen(MediaInteraction.PartyAdded.TYPE, MediaInteraction.PartyDropped.TYPE);
        initialize();
        ChatMediaInteraction chat = chat();
        ParticipantList parties = chat.getParticipants();
        // The chat starts with agent1 and cust1, and each party's name and type come from the
        // data.
        assertEquals(List.of("agent1", "cust1"), ids(parties));
        assertEquals("Carol Customer", parties.getParticipant("cust1").getName());
        assertEquals(Party.Type.CUSTOMER, parties.getParticipant("cust1").getType());

        // A party added on the server fires PartyAdded and shows up in the list.
        server.add("agent1", CHAT + "/participants", map("sup1", map("name", "Bob Boss", "type", "AGENT")));
        assertSame(chat, await(MediaInteraction.PartyAdded.class).getMediaInteraction());
        assertEquals(List.of("agent1", "cust1", "sup1"), ids(chat.getParticipants()));
        assertEquals("Bob Boss", chat.getParticipants().getParticipant("sup1").getName());
        // A removed party fires PartyDropped with its id and leaves the list.
        server.remove("agent1", CHAT + "/participants", "cust1");
        assertEquals("cust1", await(MediaInteraction.PartyDropped.class).getPartyId());
        assertEquals(List.of("agent1", "sup1"), ids(chat.getParticipants()));
    }

    @Test
    public void conferenceParticipantsReplaceTheVoiceList() throws Exception {
        listen(MediaInteraction.PartyAdded.TYPE);
        initialize();
        VoiceMediaInteraction voice = voice();
        assertEquals(List.of("cust2"), ids(voice.getParticipants()));
        server.add("agent1", VOICE + "/confparticipants", map("c1", map("name", "Eve", "type", "CUSTOMER")));
        server.add("agent1", VOICE + "/confparticipants", map("c2", map("name", "Ann", "type", "AGENT")));
        server.add("agent1", VOICE + "/participants", map("cust3", map("name", "Fay", "type", "CUSTOMER")));
        // After these adds, getParticipants lists c1, c2 and cust3 but no longer cust2, while
        // getConfParticipants holds only c1 and c2.
        assertSame(voice, await(MediaInteraction.PartyAdded.class).getMediaInteraction());
        assertEquals(List.of("c1", "c2", "cust3"), ids(voice.getParticipants()));
        assertEquals(List.of("c1", "c2"), ids(voice.getConfParticipants()));
        Party eve = voice.getParticipants().getParticipant("c1");
        assertEquals("Eve", eve.getName());
        assertEquals(Party.Type.CUSTOMER, eve.getType());
        // Removing c1 from the conference drops it from both lists. cust4 then joins, so the full
        // list is c2, cust3, cust4.
        server.remove("agent1", VOICE + "/confparticipants", "c1");
        server.add("agent1", VOICE + "/participants", map("cust4", map("name", "Gil", "type", "CUSTOMER")));
        await(MediaInteraction.PartyAdded.class);
        assertEquals(List.of("c2"), ids(voice.getConfParticipants()));
        assertEquals(List.of("c2", "cust3", "cust4"), ids(voice.getParticipants()));
    }

    @Test
    public void chatMessagesGrowTheTranscript() throws Exception {
        listen(TranscriptDocument.TranscriptLineAdded.TYPE);
        initialize();
        ChatMediaInteraction chat = chat();
        TranscriptDocument transcript = chat.getTranscript();
        // A customer line arrives first. sendMessage then sends msg, and the agent's line comes
        // back as its own TranscriptLineAdded.
        server.add("agent1", CHAT + "/transcript/transcriptlines", map("line0003", map("message", "Hello?", "messagetype", "TEXT")));
        TranscriptLine customer = await(TranscriptDocument.TranscriptLineAdded.class).getTranscriptLine();
        chat.sendMessage("How can I help?");
        assertEquals("How can I help?", sent("chatmediainteraction.sendmessage").get("msg"));
        TranscriptDocument.TranscriptLineAdded added = await(TranscriptDocument.TranscriptLineAdded.class);
        assertSame(transcript, added.getTranscriptDocument());
        assertEquals("How can I help?", added.getTranscriptLine().getMessage());
        // A pushed URL is sent as url, and it comes back as a line of message type URL.
        chat.pushURL("http://localhost/faq");
        assertEquals("http://localhost/faq", sent("chatmediainteraction.pushurl").get("url"));
        TranscriptLine url = await(TranscriptDocument.TranscriptLineAdded.class).getTranscriptLine();
        assertEquals(TranscriptLine.MessageType.URL, url.getMessageType());

        // The four lines are in order: the customer line already in the data, then the three added
        // here, each the same object its event delivered.
        List lines = new ArrayList(transcript.getTranscriptLines().getAll());
        assertEquals(4, lines.size());
        TranscriptLine first = (TranscriptLine) lines.get(0);
        assertEquals("Hello, my bill is wrong", first.getMessage());
        assertEquals(TranscriptLine.OriginType.CALLER, first.getOriginatorType());
        assertEquals("carol", first.getOriginatorHandle());
        assertSame(customer, lines.get(1));
        assertSame(added.getTranscriptLine(), lines.get(2));
        assertSame(url, lines.get(3));
        assertSame(chat, transcript.getParentMediaInteraction());
        assertSame(workItem("chat1"), transcript.getParentWorkItem());
    }

    @Test
    public void chatTypingMonitoringAndVisibility() throws Exception {
        listen(ChatMediaInteraction.TypingStatusChanged.TYPE, ChatMediaInteraction.MonitoringStatusChanged.TYPE,
                ChatMediaInteraction.VisiblityModeChanged.TYPE);
        initialize();
        ChatMediaInteraction chat = chat();
        // The enum value is sent by name, so YES goes as display "YES".
        chat.sendTypingStatus(ChatMediaInteraction.DisplayTypingStatus.YES);
        assertEquals("YES", sent("chatmediainteraction.sendtypingstatus").get("display"));
        server.change("agent1", CHAT + "/typingstatusmessage", "Carol is typing");
        ChatMediaInteraction.TypingStatusChanged typing = await(ChatMediaInteraction.TypingStatusChanged.class);
        assertEquals("Carol is typing", typing.getTypingStatusMessage());
        assertSame(chat, typing.getChatMediaInteraction());
        // The typing message also updates from an explicit notify event, not only from a property
        // change.
        server.notify("agent1", CHAT, "chatmediainteraction.typingstatuschanged", map("typingstatusmessage", "stopped"));
        assertEquals("stopped", await(ChatMediaInteraction.TypingStatusChanged.class).getTypingStatusMessage());

        // Only the sending of monitor and unmonitor is checked here, not their parameters.
        chat.monitor();
        sent("chatmediainteraction.monitor");
        chat.unmonitor();
        sent("chatmediainteraction.unmonitor");
        chat.setVisibility(ChatMediaInteraction.Mode.INVISIBLE);
        assertEquals("INVISIBLE", sent("chatmediainteraction.setvisibility").get("visibility"));
        chat.setJoinUsHandle("boss");
        assertEquals("boss", sent("chatmediainteraction.setjoinushandle").get("handle"));
        // Monitoring and visibility change only when the server reports them. The string "true"
        // makes isMonitoring() true, and getVisibility() follows the change.
        server.change("agent1", CHAT + "/monitoring", "true");
        ChatMediaInteraction.MonitoringStatusChanged monitoring = await(ChatMediaInteraction.MonitoringStatusChanged.class);
        assertTrue(monitoring.isMonitoring());
        server.change("agent1", CHAT + "/visibility", "INVISIBLE");
        ChatMediaInteraction.VisiblityModeChanged mode = await(ChatMediaInteraction.VisiblityModeChanged.class);
        assertEquals(ChatMediaInteraction.Mode.INVISIBLE, mode.getVisibility());
        assertSame(chat, mode.getChatMediaInteraction());
        assertEquals(ChatMediaInteraction.Mode.INVISIBLE, chat.getVisibility());
    }

    @Test
    public void voiceCallIsControlledAndReported() throws Exception {
        listen(VoiceMediaInteraction.AudioSourceChanged.TYPE, VoiceMediaInteraction.Diverted.TYPE,
                VoiceMediaInteraction.Abandoned.TYPE, VoiceMediaInteraction.DestinationConnected.TYPE,
                VoiceMediaInteraction.DestinationBusy.TYPE, VoiceMediaInteraction.Transferred.TYPE);
        initialize();
        VoiceMediaInteraction voice = voice();
        assertEquals("5550101", voice.getAni());
        assertEquals("8000", voice.getDnis());
        assertEquals(VoiceMediaInteraction.AudioSource.PRIMARY, voice.getAudioSource());
        assertFalse(voice.isOutbound());
        // Four controls are sent in a row, then each request is checked by name, with the DTMF
        // digits passed through as given.
        voice.hold();
        voice.reconnect();
        voice.sendDTMFDigits("12#");
        voice.swapAudio();
        sent("voicemediainteraction.hold");
        sent("voicemediainteraction.reconnect");
        sent("voicemediainteraction.swapaudio");
        assertEquals("12#", sent("voicemediainteraction.senddtmfdigits").get("digits"));

        server.change("agent1", VOICE + "/audiosource", "SECONDARY");
        VoiceMediaInteraction.AudioSourceChanged audio = await(VoiceMediaInteraction.AudioSourceChanged.class);
        assertEquals(VoiceMediaInteraction.AudioSource.SECONDARY, audio.getAudioSource());
        assertSame(voice, audio.getVoiceMediaInteraction());

        // Each notify with an empty map yields its typed event, whose getMediaInteraction() is the
        // voice object. Diverted also exposes that object through getVoiceMediaInteraction().
        server.notify("agent1", VOICE, "voicemediainteraction.diverted", map());
        VoiceMediaInteraction.Diverted diverted = await(VoiceMediaInteraction.Diverted.class);
        assertSame(voice, diverted.getVoiceMediaInteraction());
        assertSame(voice, diverted.getMediaInteraction());
        server.notify("agent1", VOICE, "voicemediainteraction.abandoned", map());
        assertSame(voice, await(VoiceMediaInteraction.Abandoned.class).getMediaInteraction());
        server.notify("agent1", VOICE, "voicemediainteraction.destinationconnected", map());
        assertSame(voice, await(VoiceMediaInteraction.DestinationConnected.class).getMediaInteraction());
        server.notify("agent1", VOICE, "voicemediainteraction.destinationbusy", map());
        assertSame(voice, await(VoiceMediaInteraction.DestinationBusy.class).getMediaInteraction());
        server.notify("agent1", VOICE, "voicemediainteraction.transferred", map());
        assertSame(voice, await(VoiceMediaInteraction.Transferred.class).getMediaInteraction());
    }

    @Test
    public void refusedOperationsFailByKind() throws Exception {
        listen(MediaInteraction.OperationFailed.TYPE, MediaInteraction.OperationSucceeded.TYPE,
                VoiceMediaInteraction.OperationFailed.TYPE);
        initialize();
        // The refusal applies to complete on both interactions. The chat receives
        // MediaInteraction.OperationFailed with the server's reason and the operation name.
        server.refuse("mediainteraction.complete", "Call in progress");
        chat().complete();
        MediaInteraction.OperationFailed failed = await(MediaInteraction.OperationFailed.class);
        assertSame(chat(), failed.getMediaInteraction());
        assertEquals("Call in progress", failed.getReason());
        assertEquals("REFUSED", failed.getMajorCode());
        assertEquals("COMPLETE", failed.getOperationName());
        voice().complete();
        // A non-blocking poll finds the voice failure already queued when complete returns. The
        // empty queue afterwards shows it arrived once, as the voice subtype only.
        VoiceMediaInteraction.OperationFailed voiceFailed = (VoiceMediaInteraction.OperationFailed) events.poll();
        assertSame(voice(), voiceFailed.getVoiceMediaInteraction());
        assertEquals("REFUSED", voiceFailed.getMajorCode());
        assertTrue(events.isEmpty());

        // results the server sends later reach chat and voice alike
        server.notify("agent1", CHAT, "mediainteraction.operationsucceeded", map("operationname", "COMPLETE"));
        assertSame(chat(), await(MediaInteraction.OperationSucceeded.class).getMediaInteraction());
        server.notify("agent1", VOICE, "mediainteraction.operationfailed", map("reason", "late"));
        assertEquals("late", await(VoiceMediaInteraction.OperationFailed.class).getReason());
    }

    @Test
    public void guardsStopCallsBeforeTheServer() throws Exception {
        initialize();
        int before = server.getEvents().size();
        MediaInteraction email = workItem("email1").getMediaInteractionList().getMediaInteraction("emailmi1");
        // emailmi1 does not allow COMPLETE while chatmi1 does. The disallowed call and a null chat
        // message both throw before any request, as the unchanged event count shows.
        assertFalse(email.isOperationAllowed("COMPLETE"));
        assertTrue(chat().isOperationAllowed("COMPLETE"));
        try {
            email.complete();
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            chat().sendMessage(null);
            fail();
        } catch (NullPointerException expected) {
        }
        assertEquals(before, server.getEvents().size());
        // A null typing status is not refused: the request still goes out, only without the
        // display key.
        chat().sendTypingStatus(null);
        assertFalse(sent("chatmediainteraction.sendtypingstatus").containsKey("display"));
    }

    @Test
    public void aResentInteractionKeepsItsObject() throws Exception {
        listen(MediaInteractionList.MediaInteractionAdded.TYPE);
        initialize();
        ChatMediaInteraction chat = chat();
        // Adding an id already present updates the existing object. The added event carries the
        // same chat, the list still has one entry, and the state becomes HELD.
        server.add("agent1", "worklist/chat1/mediainteractionlist", map("chatmi1", map("type", "CHAT", "state", "HELD")));
        assertSame(chat, await(MediaInteractionList.MediaInteractionAdded.class).getMediaInteraction());
        assertEquals(1, workItem("chat1").getMediaInteractionList().getMediaInteractions().size());
        assertEquals(MediaInteraction.State.HELD, chat.getState());
    }
}
