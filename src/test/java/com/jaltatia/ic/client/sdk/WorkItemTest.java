package com.jaltatia.ic.client.sdk;

import com.jaltatia.ic.sdk.AddressBook;
import com.jaltatia.ic.sdk.AttributeListImpl;
import com.jaltatia.ic.sdk.CallOption;
import com.jaltatia.ic.sdk.CallOptionsImpl;
import com.jaltatia.ic.sdk.CategoryCode;
import com.jaltatia.ic.sdk.ChatMediaInteractionRecord;
import com.jaltatia.ic.sdk.CustomerHistory;
import com.jaltatia.ic.sdk.CustomerHistoryRecord;
import com.jaltatia.ic.sdk.EmailMessageRecord;
import com.jaltatia.ic.sdk.NameValue;
import com.jaltatia.ic.sdk.NameValueList;
import com.jaltatia.ic.sdk.OutcomeCode;
import com.jaltatia.ic.sdk.ReasonCode;
import com.jaltatia.ic.sdk.RecordsList;
import com.jaltatia.ic.sdk.VoiceMediaInteractionRecord;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.ic.sdk.WorkList;
import com.jaltatia.ic.sdk.WrapupRecord;
import com.jaltatia.ic.sdk.WrapupSelection;
import com.jaltatia.ic.sdk.WrapupSelectionImpl;
import com.jaltatia.ic.sdk.WrapupSelectionList;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Work items against the stand-in server: the work list, the operations, transfer and
 * collaboration, contact attributes, call association, wrap-up and the histories.
 */
public class WorkItemTest extends SessionFixture {

    /**
     * Polls the supplier up to 100 times at 50 ms and returns its last value, which is still null
     * if nothing arrived in about five seconds.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100 && value.get() == null; i++) {
            Thread.sleep(50);
        }
        return value.get();
    }

    /**
     * Filters a copy of the collection down to instances of kind and asserts there is exactly one:
     * three records of different classes yield the single chat record for
     * ChatMediaInteractionRecord.
     */
    private static <T> T one(Collection all, Class<T> kind) {
        List found = new ArrayList(all);
        found.removeIf(o -> !kind.isInstance(o));
        assertEquals(kind.getName(), 1, found.size());
        return kind.cast(found.get(0));
    }

    /**
     * Collects pair names into a set, so a name that appears twice counts once.
     */
    private static Set<String> names(NameValueList list) {
        Set<String> names = new HashSet<String>();
        for (Object pair : list.getNameValues()) {
            names.add(((NameValue) pair).getName());
        }
        return names;
    }

    @Test
    public void workListTracksItemsAndTheCurrentOne() throws Exception {
        initialize();
        // Listening starts only after initialize has seen the three initial items, so the first
        // WorkItemAdded awaited is expected to be chat2's.
        listen(WorkList.WorkItemAdded.TYPE, WorkList.WorkItemRemoved.TYPE, WorkItem.CurrentContextChanged.TYPE);
        WorkList list = session.getWorkList();
        assertEquals(3, list.getWorkItems().size());
        WorkItem chat = workItem("chat1");
        assertEquals("Billing question", chat.getTopic());
        assertEquals(WorkItem.State.ALERTING, chat.getState());
        assertEquals(60, chat.getQueueTime());
        assertEquals(1765000060000L, chat.getDeliveredDate().getTime());
        assertEquals("K-100", chat.getCustomerKey());
        // The server's initial data marks voice1 as current.
        assertSame(workItem("voice1"), list.getCurrentWorkItem());

        // add takes a map from item id to that item's attributes.
        server.add("agent1", "worklist", Collections.singletonMap("chat2", map("topic", "New", "state", "ALERTING")));
        WorkList.WorkItemAdded added = await(WorkList.WorkItemAdded.class);
        assertEquals("chat2", added.getWorkItem().getId());
        assertEquals("New", workItem("chat2").getTopic());
        server.remove("agent1", "worklist", "chat2");
        assertEquals("chat2", await(WorkList.WorkItemRemoved.class).getWorkItemId());
        assertNull(list.getWorkItem("chat2"));

        chat.makeCurrent();
        // makeCurrent must record an event addressed to the item's path as the server's latest
        // event.
        assertEquals("worklist/chat1", server.getEvents().get(server.getEvents().size() - 1).get("path"));
        // The server clears voice1's flag before setting chat1's, so the two CurrentContextChanged
        // events are awaited in that order: voice1 first, then chat1 with "true".
        server.change("agent1", "worklist/voice1/current", "false");
        server.change("agent1", "worklist/chat1/current", "true");
        assertSame(workItem("voice1"), await(WorkItem.CurrentContextChanged.class).getWorkItem());
        WorkItem.CurrentContextChanged changed = await(WorkItem.CurrentContextChanged.class);
        assertSame(chat, changed.getWorkItem());
        assertEquals("true", changed.getCurrent());
        assertTrue(chat.isCurrent());
        assertSame(chat, list.getCurrentWorkItem());
    }

    @Test
    public void anItemAddedAgainIsHeardOnceAsTheNewObject() throws Exception {
        initialize();
        // chat1 is removed and re-added under the same id. If the old object still reported
        // changes, the second StateChanged awaited would be a duplicate ACTIVE rather than WRAPUP,
        // and the first would not be the new object.
        listen(WorkList.WorkItemAdded.TYPE, WorkItem.StateChanged.TYPE);
        server.remove("agent1", "worklist", "chat1");
        server.add("agent1", "worklist", Collections.singletonMap("chat1", map("topic", "Again", "state", "ALERTING")));
        WorkItem again = await(WorkList.WorkItemAdded.class).getWorkItem();
        server.change("agent1", "worklist/chat1/state", "ACTIVE");
        server.change("agent1", "worklist/chat1/state", "WRAPUP");
        assertSame(again, await(WorkItem.StateChanged.class).getWorkItem());
        assertEquals(WorkItem.State.WRAPUP, await(WorkItem.StateChanged.class).getState());
    }

    @Test
    public void operationsReachTheServerAndReportTheirResult() throws Exception {
        // Listeners are registered before initialize, so any events raised while loading are
        // queued too; await skips those of other classes.
        listen(WorkItem.OperationSucceeded.TYPE, WorkItem.OperationFailed.TYPE, WorkItem.StateChanged.TYPE, WorkItem.RONA.TYPE);
        initialize();
        WorkItem chat = workItem("chat1");
        NameValue reason = session.getReleaseReasonCodes().getNameValue("callback");
        // Calls and expected operation names are paired by index. Both release forms report
        // RELEASE, and each call must yield its own OperationSucceeded before the next one runs.
        Runnable[] calls = {chat::accept, chat::decline, chat::defer, chat::release, () -> chat.release(reason), chat::complete};
        String[] names = {"ACCEPT", "DECLINE", "DEFER", "RELEASE", "RELEASE", "COMPLETE"};
        for (int i = 0; i < calls.length; i++) {
            calls[i].run();
            WorkItem.OperationSucceeded ok = await(WorkItem.OperationSucceeded.class);
            assertEquals(names[i], ok.getOperationName());
            assertSame(chat, ok.getWorkItem());
        }
        // sent returns the latest workitem.release, which is the one carrying the reason code.
        assertEquals("callback", sent("workitem.release").get("reasoncode"));

        // The server is told to refuse workitem.accept with reason "busy"; the failure event then
        // carries major code REFUSED and minor code "0".
        server.refuse("workitem.accept", "busy");
        chat.accept();
        WorkItem.OperationFailed failed = await(WorkItem.OperationFailed.class);
        assertEquals("ACCEPT", failed.getOperationName());
        assertEquals("busy", failed.getReason());
        assertEquals("REFUSED", failed.getMajorCode());
        assertEquals("0", failed.getMinorCode());

        // The terminate reason is set before the state, so it is already in place when the WRAPUP
        // change is checked.
        server.change("agent1", "worklist/chat1/terminatereason", "NORMAL");
        server.change("agent1", "worklist/chat1/state", "WRAPUP");
        WorkItem.StateChanged state = await(WorkItem.StateChanged.class);
        assertEquals(WorkItem.State.WRAPUP, state.getState());
        assertSame(chat, state.getWorkItem());
        assertEquals(WorkItem.TerminateReason.NORMAL, chat.getTerminateReason());
        assertTrue(chat.isOperationAllowed("ACCEPT"));
    }

    @Test
    public void serverNotificationsReachTheItem() throws Exception {
        listen(WorkItem.OperationFailed.TYPE, WorkItem.RONA.TYPE);
        initialize();
        WorkItem chat = workItem("chat1");
        // notify pushes a named notification at the item's path; RONA needs no attributes.
        server.notify("agent1", "worklist/chat1", "workitem.rona", new HashMap());
        assertSame(chat, await(WorkItem.RONA.class).getWorkItem());
        server.notify("agent1", "worklist/chat1", "workitem.operationfailed", map("operationname", "TRANSFER", "reason", "gone"));
        WorkItem.OperationFailed failed = await(WorkItem.OperationFailed.class);
        assertSame(chat, failed.getWorkItem());
        assertEquals("gone", failed.getReason());
    }

    @Test
    public void refusedCallsSendNothing() throws Exception {
        initialize();
        WorkItem email = workItem("email1");
        int before = server.getEvents().size();
        // email1 forbids these operations. Each call must throw IllegalStateException, and a
        // transfer without a comment must throw NullPointerException, all before anything is sent.
        // The unchanged event count at the end proves that.
        assertFalse(email.isOperationAllowed("DECLINE"));
        for (Runnable call : new Runnable[] {email::decline, email::requestHistory, email::makeCurrent,
                () -> workItem("voice1").requestCustomerHistory(CustomerHistory.QueryCriteria.CUSTOMER_ID)}) {
            try {
                call.run();
                fail("allowed");
            } catch (IllegalStateException expected) {
            }
        }
        try {
            workItem("chat1").transfer("salesq", AddressBook.DestinationType.QUEUE, null);
            fail("no comment");
        } catch (NullPointerException expected) {
        }
        assertEquals(before, server.getEvents().size());
    }

    @Test
    public void transferAndCollaborationSendTheirAttributes() throws Exception {
        listen(WorkItem.OperationSucceeded.TYPE);
        initialize();
        WorkItem chat = workItem("chat1");
        chat.transfer("salesq", AddressBook.DestinationType.QUEUE, "see notes");
        // A transfer records destination, destination type and comment as attributes.
        assertEquals(map("destination", "salesq", "destinationtype", "QUEUE", "comment", "see notes"), sent("workitem.transfer"));
        assertEquals("TRANSFER", await(WorkItem.OperationSucceeded.class).getOperationName());
        chat.transferCancel();
        assertEquals("TRANSFERCANCEL", await(WorkItem.OperationSucceeded.class).getOperationName());
        // With a null comment no collaborationcomment key is recorded, so the map holds exactly
        // four entries; the next call passes "hi" and the key appears.
        chat.collaborationBegin(WorkItem.CollaborationIntent.CONSULT,
                chat.getMediaInteractionList().getMediaInteraction("chatmi1"), "agent2", AddressBook.DestinationType.AGENT, null);
        assertEquals(map("intent", "CONSULT", "mediainteraction", "chatmi1", "destination", "agent2", "destinationtype", "AGENT"),
                sent("workitem.collaborationbegin"));
        chat.collaborationBegin(WorkItem.CollaborationIntent.CONFERENCE,
                chat.getMediaInteractionList().getMediaInteraction("chatmi1"), "agent2", AddressBook.DestinationType.AGENT, "hi");
        assertEquals("hi", sent("workitem.collaborationbegin").get("collaborationcomment"));
        chat.collaborationCancel();
        // sent is called only to assert that the event reached the server; it fails otherwise.
        sent("workitem.collaborationcancel");
        chat.collaborationComplete();
        sent("workitem.collaborationcomplete");
    }

    @Test
    public void contactAttributesAreReadSentAndReported() throws Exception {
        listen(WorkItem.ContactAttributesChanged.TYPE);
        initialize();
        WorkItem chat = workItem("chat1");
        assertEquals("42", chat.getContactAttributes().getNameValue("accountid").getValue());
        AttributeListImpl attributes = new AttributeListImpl();
        attributes.addNameValue("vip", "yes");
        // Only the pairs passed in are sent, and the change event lists only vip. The local
        // attributes are merged rather than replaced, so accountid keeps "42".
        chat.setContactAttributes(attributes);
        assertEquals(Collections.singletonMap("vip", "yes"), sent("workitem.setcontactattributes").get("contactattributes"));
        WorkItem.ContactAttributesChanged changed = await(WorkItem.ContactAttributesChanged.class);
        assertSame(chat, changed.getWorkItem());
        assertEquals("vip", ((NameValue) changed.getModifiedNameValueList().getNameValues().iterator().next()).getName());
        assertEquals(1, changed.getModifiedNameValueList().getNameValues().size());
        assertEquals("yes", chat.getContactAttributes().getNameValue("vip").getValue());
        assertEquals("42", chat.getContactAttributes().getNameValue("accountid").getValue());

        // a value changed in place, of a name there from the start or added since
        attributes = new AttributeListImpl();
        // Changing an existing name reports that one pair with its new value, and the local list
        // follows.
        attributes.addNameValue("accountid", "43");
        chat.setContactAttributes(attributes);
        NameValue pair = (NameValue) await(WorkItem.ContactAttributesChanged.class).getModifiedNameValueList().getNameValues().iterator().next();
        assertEquals("accountid", pair.getName());
        assertEquals("43", pair.getValue());
        assertEquals("43", chat.getContactAttributes().getNameValue("accountid").getValue());
        // A server-side change of a single attribute path is reported the same way as a
        // client-side set.
        server.change("agent1", "worklist/chat1/contactattributes/vip", "no");
        pair = (NameValue) await(WorkItem.ContactAttributesChanged.class).getModifiedNameValueList().getNameValues().iterator().next();
        assertEquals("no", pair.getValue());
        assertEquals("no", chat.getContactAttributes().getNameValue("vip").getValue());
    }

    @Test
    public void associateCallSendsTypeAndOptions() throws Exception {
        initialize();
        CallOptionsImpl options = new CallOptionsImpl();
        options.addOption(CallOption.Name.CALLBACK_NUMBER, "5550100");
        workItem("chat1").associateCall(WorkItem.CallType.CALLBACK, options);
        Map attributes = sent("workitem.associatecall");
        assertEquals("CALLBACK", attributes.get("calltype"));
        // Options are sent keyed by the option's constant name.
        assertEquals(map("CALLBACK_NUMBER", "5550100"), attributes.get("options"));
    }

    @Test
    public void wrapupSelectionsAreKeptAndSent() throws Exception {
        initialize();
        WorkItem chat = workItem("chat1");
        // The selection walks group "sales", category "order", reason "price" and outcome "sold";
        // getCode's result is cast to the specific code type.
        CategoryCode order = session.getWrapupCodes().getCategoryGroup("sales").getCategoryCodes().getCategoryCode("order");
        WrapupSelection selection = new WrapupSelectionImpl(order, (ReasonCode) order.getReasonCodes().getCode("price"),
                (OutcomeCode) order.getOutcomeCodes().getCode("sold"));
        WrapupSelectionList list = chat.getWrapupSelectionList();
        list.addWrapupSelection(selection);
        // The selections are copied into a list so that equality compares elements in order,
        // whatever collection type is returned.
        assertEquals(Arrays.asList(selection), new ArrayList(list.getWrapupSelections()));
        // Each selection is sent as names only: category, reason and outcome codes.
        chat.setWrapupSelectionList(list);
        assertEquals(Arrays.asList(map("categorycode", "order", "reasoncode", "price", "outcomecode", "sold")),
                sent("workitem.setwrapupselectionlist").get("wrapupselections"));
        // The same list object can still be edited after it has been sent.
        list.removeWrapupSelection(selection);
        assertTrue(list.getWrapupSelections().isEmpty());
    }

    @Test
    public void customerHistoryAndItsRecordsArriveOnRequest() throws Exception {
        listen(WorkItem.RequestCustomerHistoryResponse.TYPE);
        initialize();
        WorkItem chat = workItem("chat1");
        chat.requestCustomerHistory(CustomerHistory.QueryCriteria.CUSTOMER_KEY);
        assertEquals("CUSTOMER_KEY", sent("workitem.requestcustomerhistory").get("criteria"));
        assertSame(chat, await(WorkItem.RequestCustomerHistoryResponse.class).getWorkItem());
        Collection records = chat.getCustomerHistory().getAll();
        assertEquals(3, records.size());
        one(records, VoiceMediaInteractionRecord.class);
        ChatMediaInteractionRecord chatRecord = one(records, ChatMediaInteractionRecord.class);
        EmailMessageRecord mailRecord = one(records, EmailMessageRecord.class);

        // Record details stay null until requested; each request returns at once and the data is
        // polled for with waitFor.
        assertNull(chatRecord.getTranscript());
        chatRecord.requestTranscript();
        assertEquals("Carol: my bill is wrong / Ann: fixed", waitFor(chatRecord::getTranscript));
        chatRecord.requestWrapupRecords();
        RecordsList wrapups = waitFor(chatRecord::getWrapupRecords);
        WrapupRecord wrapup = (WrapupRecord) wrapups.getAll().iterator().next();
        assertEquals("order", wrapup.getCategoryCodeName());
        assertEquals("sold", wrapup.getOutcomeCodeName());
        chatRecord.requestWorkItemHistory();
        assertEquals(1, waitFor(chatRecord::getWorkItemHistory).getAll().size());
        assertNull(mailRecord.getEmailMessage());
        mailRecord.requestEmailMessage();
        assertEquals("Invoice", waitFor(mailRecord::getEmailMessage).getSubject());
        // After the fetch the chat record's pairs include transcript, while the fetched email
        // message does not show among the mail record's pairs.
        assertEquals(Set.of("type", "date", "transcript"), names(chatRecord));
        assertEquals(Set.of("type"), names(mailRecord));
    }

    @Test
    public void contactHistoryArrivesOnRequest() throws Exception {
        listen(WorkItem.RequestHistoryResponse.TYPE);
        initialize();
        WorkItem chat = workItem("chat1");
        chat.requestHistory();
        assertSame(chat, await(WorkItem.RequestHistoryResponse.class).getWorkItem());
        CustomerHistoryRecord record = one(chat.getHistory().getAll(), VoiceMediaInteractionRecord.class);
        // The date pair holds milliseconds as a string.
        assertEquals("1763000000000", record.getNameValue("date").getValue());
    }
}
