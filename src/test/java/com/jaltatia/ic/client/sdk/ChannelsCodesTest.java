/*
 * Checks how the agent session exposes code lists, channels, outbound calls and emails, name/value
 * lists and supervision, using the session, server and helpers inherited from SessionFixture.
 * Commands are checked by fetching the recorded message for an event name with sent and reading
 * its fields; server pushes are made with change, add, remove and notify on the server and picked
 * up as typed events with await once listen has registered their types. Each test that pushes
 * through the server calls initialize before its first push.
 */
package com.jaltatia.ic.client.sdk;

import com.jaltatia.ic.sdk.AddressBook;
import com.jaltatia.ic.sdk.CategoryCode;
import com.jaltatia.ic.sdk.CategoryGroup;
import com.jaltatia.ic.sdk.Channel;
import com.jaltatia.ic.sdk.ChatChannel;
import com.jaltatia.ic.sdk.Code;
import com.jaltatia.ic.sdk.EmailChannel;
import com.jaltatia.ic.sdk.NameValue;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.ic.sdk.OutcomeCode;
import com.jaltatia.ic.sdk.ReasonCode;
import com.jaltatia.ic.sdk.Session;
import com.jaltatia.ic.sdk.VoiceChannel;
import com.jaltatia.ic.sdk.WrapupSelection;
import com.jaltatia.ic.sdk.WrapupSelectionImpl;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Code lists, channels, outbound calls and emails, name/value lists and supervision, through the
 * session against the stand-in server.
 */
public class ChannelsCodesTest extends SessionFixture {

    @Test
    public void codeListsDownToWrapupCodes() {
        // Aux codes are looked up by name and cast to ReasonCode; display name, description and
        // tenant all come from that one code.
        ReasonCode lunch = (ReasonCode) session.getAuxReasonCodes().getCode("lunch");
        assertEquals("lunch", lunch.getName());
        assertEquals("Lunch break", lunch.getDisplayName());
        assertEquals("Out for lunch", lunch.getDescription());
        assertEquals("acme", lunch.getTenant());
        assertEquals(2, session.getAuxReasonCodes().getCodes().size());
        assertEquals("End of shift", session.getLogoutReasonCodes().getCode("endofshift").getDisplayName());
        assertTrue(session.getLogoutReasonCodes().getCode("endofshift") instanceof ReasonCode);
        // Release reason codes are a name/value list rather than a code list, and each value is
        // the display text.
        assertEquals("Wrong queue", session.getReleaseReasonCodes().getNameValue("wrongqueue").getValue());
        assertEquals(2, session.getReleaseReasonCodes().getNameValues().size());

        // Wrapup codes nest from category group to category code, and each category code holds its
        // own reason and outcome code lists.
        CategoryGroup sales = session.getWrapupCodes().getCategoryGroup("sales");
        assertEquals(1, session.getWrapupCodes().getCategoryGroups().size());
        assertEquals("Sales", sales.getDisplayName());
        CategoryCode order = sales.getCategoryCode("order");
        // Lookup by name and iteration over the codes yield the same CategoryCode instance.
        assertSame(order, sales.getCategoryCodes().getCategoryCodes().iterator().next());
        assertEquals("Order", order.getDisplayName());
        Code sold = order.getOutcomeCodes().getCode("sold");
        Code price = order.getReasonCodes().getCode("price");
        // Outcome and reason codes are separate types, so the casts below hold only in this
        // pairing.
        assertFalse(sold instanceof ReasonCode);
        assertFalse(price instanceof OutcomeCode);
        WrapupSelection selection = new WrapupSelectionImpl(order, (ReasonCode) price, (OutcomeCode) sold);
        assertEquals("Sold", selection.getOutcomeCode().getDisplayName());
        assertEquals("Price", selection.getReasonCode().getDisplayName());
    }

    @Test
    public void channelsOfEachKindAndTheirCommands() {
        // One channel per type; getChannelList().getChannel and session.getChannel return the same
        // instance.
        assertEquals(3, session.getChannelList().getChannels().size());
        VoiceChannel voice = (VoiceChannel) session.getChannelList().getChannel(Channel.Type.VOICE);
        assertTrue(session.getChannel(Channel.Type.CHAT) instanceof ChatChannel);
        assertTrue(session.getChannel(Channel.Type.EMAIL) instanceof EmailChannel);
        assertSame(voice, session.getChannel(Channel.Type.VOICE));
        Channel chat = session.getChannel(Channel.Type.CHAT);
        assertEquals(Channel.Type.CHAT, chat.getType());
        // Load, ceiling and the three status enums are all checked against the chat channel's
        // initial data.
        assertEquals(1, chat.getCurrentLoad());
        assertEquals(3, chat.getCeiling());
        assertEquals(Channel.State.LOGGED_IN, chat.getState());
        assertEquals(Channel.HealthStatus.HEALTHY, chat.getHealthStatus());
        assertEquals(Channel.DeliveryStatus.ENABLED, chat.getDeliveryStatus());

        Channel email = session.getChannel(Channel.Type.EMAIL);
        // After login on the email channel the recorded channel.login message is empty, and the
        // call does not throw.
        email.login();
        assertEquals(0, sent("channel.login").size());
        // Logout with a code sends the code's name as reasoncode; logout without one leaves the
        // key out instead of sending null.
        email.logout((ReasonCode) session.getLogoutReasonCodes().getCode("endofshift"));
        assertEquals("endofshift", sent("channel.logout").get("reasoncode"));
        email.logout();
        assertFalse(sent("channel.logout").containsKey("reasoncode"));
        voice.reset();
        sent("channel.reset");
        // RESET is allowed on voice but not on email; a refused reset throws IllegalStateException
        // and the server's event count stays the same, so nothing was sent.
        assertFalse(email.isOperationAllowed("RESET"));
        assertTrue(voice.isOperationAllowed("RESET"));
        int count = server.getEvents().size();
        try {
            email.reset();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(count, server.getEvents().size());
    }

    @Test
    public void channelStatusPushedByTheServerFiresEvents() throws Exception {
        listen(Channel.StateChanged.TYPE, Channel.HealthStatusChanged.TYPE, Channel.DeliveryStatusChanged.TYPE);
        initialize();
        Channel email = session.getChannel(Channel.Type.EMAIL);
        // Each change under channellist/EMAIL fires one typed event carrying the same channel
        // instance and the new value parsed into its enum, and the channel's own getter then
        // returns the pushed value too.
        server.change("agent1", "channellist/EMAIL/state", "LOGGED_IN");
        Channel.StateChanged state = await(Channel.StateChanged.class);
        assertSame(email, state.getChannel());
        assertEquals(Channel.State.LOGGED_IN, state.getState());
        server.change("agent1", "channellist/EMAIL/healthstatus", "UNHEALTHY");
        assertEquals(Channel.HealthStatus.UNHEALTHY, await(Channel.HealthStatusChanged.class).getHealthStatus());
        server.change("agent1", "channellist/EMAIL/deliverystatus", "ENABLED");
        Channel.DeliveryStatusChanged delivery = await(Channel.DeliveryStatusChanged.class);
        assertSame(email, delivery.getChannel());
        assertEquals(Channel.DeliveryStatus.ENABLED, delivery.getDeliveryStatus());
        assertEquals(Channel.DeliveryStatus.ENABLED, email.getDeliveryStatus());
    }

    @Test
    public void failedChannelOperationsFireOperationFailed() throws Exception {
        listen(Channel.OperationFailed.TYPE);
        // A refused login does not throw from login; it fires OperationFailed with the upper-case
        // operation name LOGIN, the server's reason and major code REFUSED.
        server.refuse("channel.login", "line busy");
        Channel chat = session.getChannel(Channel.Type.CHAT);
        chat.login();
        Channel.OperationFailed failed = await(Channel.OperationFailed.class);
        assertSame(chat, failed.getChannel());
        assertEquals("LOGIN", failed.getOperationName());
        assertEquals("line busy", failed.getReason());
        assertEquals("REFUSED", failed.getMajorCode());
        initialize();
        Map attributes = new HashMap();
        attributes.put("operationname", "RESET");
        attributes.put("reason", "switch down");
        // A channel.operationfailed notification pushed on channellist/CHAT also reaches the chat
        // channel as OperationFailed, carrying the pushed reason.
        server.notify("agent1", "channellist/CHAT", "channel.operationfailed", attributes);
        failed = await(Channel.OperationFailed.class);
        assertSame(chat, failed.getChannel());
        assertEquals("switch down", failed.getReason());
    }

    @Test
    public void outboundVoiceCall() throws Exception {
        listen(Channel.OperationFailed.TYPE);
        VoiceChannel voice = (VoiceChannel) session.getChannel(Channel.Type.VOICE);
        // The destination type goes out by its name, EXTERNAL here.
        voice.makeCall("5550199", AddressBook.DestinationType.EXTERNAL, "follow-up");
        Map call = sent("voicechannel.makecall");
        assertEquals("5550199", call.get("destination"));
        assertEquals("EXTERNAL", call.get("destinationtype"));
        assertEquals("follow-up", call.get("comment"));
        server.refuse("voicechannel.makecall", "no trunk");
        // The refused call is still sent and recorded, the null comment leaves its key out, and
        // the failure arrives as an event rather than an exception.
        voice.makeCall("201", AddressBook.DestinationType.AGENT, null);
        assertFalse(sent("voicechannel.makecall").containsKey("comment"));
        Channel.OperationFailed failed = await(Channel.OperationFailed.class);
        assertSame(voice, failed.getChannel());
        assertEquals("MAKECALL", failed.getOperationName());
        assertEquals("no trunk", failed.getReason());
    }

    @Test
    public void outboundEmail() {
        EmailChannel email = (EmailChannel) session.getChannel(Channel.Type.EMAIL);
        // The outbound account list is a name/value list keyed by account name.
        assertEquals("support@example.com", email.getOutboundAccountList().getNameValue("support").getValue());
        email.createNewOutboundEmail("carol@example.com");
        assertEquals("carol@example.com", sent("emailchannel.createnewoutboundemail").get("toaddress"));
        int count = server.getEvents().size();
        // A null address throws NullPointerException before any event reaches the server, as the
        // unchanged count shows.
        try {
            email.createNewOutboundEmail(null);
            fail();
        } catch (NullPointerException expected) {
        }
        assertEquals(count, server.getEvents().size());
    }

    @Test
    public void nameValueListEditedOnTheClient() {
        NameValueList list = session.getReleaseReasonCodes();
        // The pair is added on the client and is at once readable by name and present in the list.
        list.addNameValue("noanswer", "No answer");
        NameValue added = list.getNameValue("noanswer");
        assertEquals("noanswer", added.getName());
        assertEquals("No answer", added.getValue());
        assertTrue(list.getNameValues().contains(added));
        // setAttributes sends the whole list under attributes, so the existing callback entry goes
        // out along with the new one.
        session.setAttributes(list);
        Map attributes = (Map) sent("session.setattributes").get("attributes");
        assertEquals("No answer", attributes.get("noanswer"));
        assertEquals("Call back later", attributes.get("callback"));
        // Removal is local too: the name no longer resolves and the earlier NameValue object is no
        // longer in the list.
        list.removeNameValue("noanswer");
        assertNull(list.getNameValue("noanswer"));
        assertFalse(list.getNameValues().contains(added));
    }

    /**
     * A name whose node is still in the data (removed on the client only) is added again.
     */
    @Test
    public void nameValueAddedAgainReadsBack() {
        NameValueList list = session.getReleaseReasonCodes();
        list.removeNameValue("callback");
        list.addNameValue("callback", "Later");
        assertEquals("callback", list.getNameValue("callback").getName());
        // The value read back is the new Later, not the original Call back later.
        assertEquals("Later", list.getNameValue("callback").getValue());
    }

    @Test
    public void supervision() throws Exception {
        listen(Session.SupervisorStatusChanged.TYPE, Session.SupervisorSessionStatusChanged.TYPE, Session.AgentStatusChanged.TYPE);
        initialize();
        // After initialize, agent2 arrives as ONLINE with name and workgroup set, before any push.
        Session.AgentStatusChanged online = await(Session.AgentStatusChanged.class);
        assertEquals(Session.AgentStatus.ONLINE, online.getAgentStatus());
        assertEquals("agent2", online.getName());
        assertEquals("Sales", online.getWorkgroup());
        // Each supervision command records its own session message; requestworkitems carries the
        // agent id as agentid.
        session.beginSupervising();
        sent("session.beginsupervising");
        session.requestWorkitems("agent2");
        assertEquals("agent2", sent("session.requestworkitems").get("agentid"));
        session.endSupervising();
        sent("session.endsupervising");
        server.change("agent1", "supervisorstatus", "SUPERVISING");
        assertEquals(Session.SupervisorStatus.SUPERVISING, await(Session.SupervisorStatusChanged.class).getSupervisorStatus());
        server.change("agent1", "supervisorsessionstatus", "ACTIVE");
        assertEquals(Session.SupervisorSessionStatus.ACTIVE,
                await(Session.SupervisorSessionStatusChanged.class).getSupervisorSessionStatus());
        // Removing an agent fires OFFLINE for it, with name and workgroup still readable from the
        // removed entry.
        server.remove("agent1", "agents", "agent2");
        Session.AgentStatusChanged offline = await(Session.AgentStatusChanged.class);
        assertEquals(Session.AgentStatus.OFFLINE, offline.getAgentStatus());
        assertEquals("agent2", offline.getName());
        assertEquals("Sales", offline.getWorkgroup());
        Map agent = new HashMap();
        agent.put("name", "Carl");
        agent.put("workgroup", "Support");
        // Adding entry a7 reports name Carl from the entry's attributes, not its id; removing it
        // again still yields workgroup Support.
        server.add("agent1", "agents", Collections.singletonMap("a7", agent));
        assertEquals("Carl", await(Session.AgentStatusChanged.class).getName());
        server.remove("agent1", "agents", "a7");
        assertEquals("Support", await(Session.AgentStatusChanged.class).getWorkgroup());
    }
}
