/*
 * Drives an email work item's document, its drafts and attachments, an email record from the
 * customer history and the session's address book, then checks what each call returns and what it
 * sends. Each test starts from the fixture's session and calls initialize() before reading the
 * data tree. Changes the server makes arrive on the poll thread, so tests poll with waitFor() and
 * then settle() before asserting. Requests the client sends are checked afterwards through the map
 * that sent() returns for a request name.
 */
package com.jaltatia.ic.client.sdk;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.AddressBook;
import com.jaltatia.ic.sdk.AddressBookAgentEntry;
import com.jaltatia.ic.sdk.AddressBookAgentQuery;
import com.jaltatia.ic.sdk.AddressBookAgentQueryImpl;
import com.jaltatia.ic.sdk.AddressBookEntry;
import com.jaltatia.ic.sdk.AddressBookQueueEntry;
import com.jaltatia.ic.sdk.AddressBookQueueQueryImpl;
import com.jaltatia.ic.sdk.Attachment;
import com.jaltatia.ic.sdk.CustomerHistory;
import com.jaltatia.ic.sdk.Document;
import com.jaltatia.ic.sdk.EmailDocument;
import com.jaltatia.ic.sdk.EmailDraft;
import com.jaltatia.ic.sdk.EmailMessage;
import com.jaltatia.ic.sdk.EmailMessageRecord;
import com.jaltatia.ic.sdk.WorkItem;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;

public class EmailAddressBookTest extends SessionFixture {

    /**
     * Initializes and settles before looking up doc1, so the email work item and its document are
     * already in the tree. The cast throws ClassCastException if doc1 was built as some other
     * document type.
     */
    private EmailDocument doc() throws InterruptedException {
        initialize();
        settle();
        return (EmailDocument) workItem("email1").getDocumentList().getDocument("doc1");
    }

    /**
     * Reads every remaining byte and decodes it as UTF-8, so attachment contents can be compared
     * as plain strings.
     */
    private static String text(InputStream in) throws Exception {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Checks the condition up to 100 times, 50 ms apart, which is about five seconds. It then
     * asserts once more so that a timeout fails the test. The closing settle() lets the poll
     * thread finish applying the change that made the condition true.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
        settle();
    }

    /**
     * An object joins its list before its constructor ends; a read of the data tree waits until
     * the poll thread has finished applying the change.
     */
    private void settle() {
        ((SDKObject) session).getDataAttribute("state");
    }

    /**
     * The cast to T is unchecked, so a wrong expected type fails only where the caller uses the
     * result, not here.
     */
    private static <T> T ref(Object list, String id) {
        return (T) ((SDKObject) list).getReference(id);
    }

    /**
     * Fails on zero or several elements and otherwise returns the single one, so a test can take
     * its only attachment or entry in one step.
     */
    private static <T> T only(Collection c) {
        assertEquals(1, c.size());
        return (T) c.iterator().next();
    }

    @Test
    public void readsTheEmailDocumentOfAWorkItem() throws Exception {
        EmailDocument doc = doc();
        WorkItem item = workItem("email1");
        // The list holds doc1 alone, and the lookup and the listing return the same object, so the
        // parent links can be compared by identity.
        assertSame(doc, only(item.getDocumentList().getDocuments()));
        assertSame(item, doc.getParentWorkItem());
        assertEquals(Document.Type.EMAIL, doc.getType());
        assertEquals("carol@example.com", doc.getFrom());
        assertEquals("boss@example.com", doc.getCc());
        assertEquals("<m1@example.com>", doc.getMessageId());
        assertEquals(EmailMessage.Type.INBOUND, doc.getEmailMessageType());
        // A header can be read through the name-value list or directly. An absent header gives
        // null rather than an exception.
        assertEquals("1", doc.getHeaders().getNameValue("X-Priority").getValue());
        assertEquals("1", doc.getHeader("X-Priority"));
        assertNull(doc.getHeader("X-Missing"));
        assertEquals("Please check my invoice", doc.getContent());
        assertEquals("<p>Please check my invoice</p>", doc.getContent(EmailMessage.ContentType.HTML));
        Attachment notes = only(doc.getAttachmentList().getAttachments());
        assertEquals("notes.txt", notes.getFileName());
        // Size 11 is the byte length of the attachment's text "hello notes", which the upload test
        // reads back as att0001.
        assertEquals(11, notes.getSize());
    }

    @Test
    public void readsAnEmailMessageOfTheCustomerHistory() throws Exception {
        // The listener is registered before initialize and the history request, so the response
        // event cannot pass unseen.
        listen(WorkItem.RequestCustomerHistoryResponse.TYPE);
        initialize();
        workItem("chat1").requestCustomerHistory(CustomerHistory.QueryCriteria.CUSTOMER_ID);
        await(WorkItem.RequestCustomerHistoryResponse.class);
        EmailMessageRecord record = ref(workItem("chat1").getCustomerHistory(), "rec2");
        // The message is fetched asynchronously. getEmailMessage() stays null until the reply is
        // applied, which is why the test waits.
        record.requestEmailMessage();
        waitFor(() -> record.getEmailMessage() != null);
        EmailMessage message = record.getEmailMessage();
        assertEquals("Invoice", message.getSubject());
        assertEquals("support@example.com", message.getTo());
        assertEquals("Please check my invoice", message.getContent());
        assertEquals(EmailMessage.ContentType.PLAIN, message.getContentType());
        // A message whose content type is PLAIN has no HTML body, so asking for HTML gives null
        // instead of a converted text.
        assertNull(message.getContent(EmailMessage.ContentType.HTML));
        Attachment invoice = only(message.getAttachmentList().getAttachments());
        assertEquals("invoice 1234.", text(invoice.getAsStream()));
    }

    @Test
    public void eachDraftTypeTakesItsAddressesAndSubjectFromTheDocument() throws Exception {
        EmailDocument doc = doc();
        // Each row holds the draft type, the expected To, the expected Cc, the subject and the
        // attachment count. Replies address the sender, and reply-all also copies the Cc. Forward
        // and SME request start with no address but carry the one attachment. The QA types keep
        // the bare subject "Invoice".
        Object[][] expected = {
                {EmailDraft.Type.NORMAL_REPLY, "carol@example.com", "", "RE: Invoice", 0},
                {EmailDraft.Type.NORMAL_REPLY_ALL, "carol@example.com", "boss@example.com", "RE: Invoice", 0},
                {EmailDraft.Type.FORWARD, "", "", "FW: Invoice", 1},
                {EmailDraft.Type.SME_REQUEST, "", "", "SME: Invoice", 1},
                {EmailDraft.Type.REQUEST_ADDITIONAL_INFO, "carol@example.com", "", "INFO: Invoice", 0},
                {EmailDraft.Type.QUALITY_ASSURANCE, "", "", "Invoice", 0},
                {EmailDraft.Type.QA_APPROVAL, "", "", "Invoice", 0},
                {EmailDraft.Type.QA_REJECTION, "", "", "Invoice", 0}};
        for (Object[] e : expected) {
            EmailDraft.Type type = (EmailDraft.Type) e[0];
            // createDraft records the draft under its type, so getDraft of that type returns the
            // same object.
            EmailDraft draft = doc.createDraft(type);
            assertSame(draft, doc.getDraft(type));
            assertEquals(type, draft.getEmailDraftType());
            assertEquals("support@example.com", draft.getFrom());
            // The type's strValue serves as the assertion message, so a failure names the row that
            // broke.
            assertEquals(type.strValue(), e[1], draft.getTo());
            assertEquals(type.strValue(), e[2], draft.getCc());
            assertEquals(type.strValue(), e[3], draft.getSubject());
            assertEquals(type.strValue(), e[4], draft.getAttachmentList().getAttachments().size());
        }
        EmailDraft forward = doc.getDraft(EmailDraft.Type.FORWARD);
        // The forwarded attachment keeps the document's id att0001 and its file name.
        assertEquals("notes.txt", forward.getAttachmentList().getAttachment("att0001").getFileName());
        assertSame(doc, forward.getParentDocument());
        assertSame(workItem("email1"), forward.getParentWorkItem());
        assertEquals(Document.Type.EMAIL_DRAFT, forward.getType());

        // This work item already holds a NORMAL_REPLY draft in the server data. The draft is built
        // from the tree rather than by createDraft, yet it still links to its document and work
        // item.
        server.add("agent1", "worklist", map("email2", map("documentlist", map("doc2",
                map("type", "EMAIL", "draftlist", map("NORMAL_REPLY", map("subject", "RE: Held")))))));
        waitFor(() -> session.getWorkList().getWorkItem("email2") != null);
        EmailDocument held = (EmailDocument) workItem("email2").getDocumentList().getDocument("doc2");
        EmailDraft reply = held.getDraft(EmailDraft.Type.NORMAL_REPLY);
        assertEquals("RE: Held", reply.getSubject());
        assertSame(held, reply.getParentDocument());
        assertSame(workItem("email2"), reply.getParentWorkItem());
    }

    @Test
    public void aDraftIsEditedThenSavedSentAndCancelled() throws Exception {
        listen(EmailDraft.OperationSucceeded.TYPE, EmailDraft.OperationFailed.TYPE);
        EmailDraft draft = doc().createDraft(EmailDraft.Type.NORMAL_REPLY);
        draft.setTo("dan@example.com");
        try {
            // A comma-separated list is refused with IllegalArgumentException, and the earlier To
            // value is left unchanged.
            draft.setTo("a@example.com, b@example.com");
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("dan@example.com", draft.getTo());
        }
        draft.setSubject("About your invoice");
        // Setting HTML content switches the draft's content type. The no-argument getContent()
        // still returns the body taken from the document.
        draft.setContent("<b>Fixed</b>", EmailMessage.ContentType.HTML);
        assertEquals("<b>Fixed</b>", draft.getContent(EmailMessage.ContentType.HTML));
        assertEquals("Please check my invoice", draft.getContent());
        assertEquals(EmailMessage.ContentType.HTML, draft.getContentType());
        // LinkedHashMap keeps the order save, send, cancel. Each call sends emaildraft.<op>, and
        // the success event names the operation in upper case, so send gives SEND.
        Map<String, Runnable> finishes = new LinkedHashMap<String, Runnable>();
        finishes.put("save", draft::save);
        finishes.put("send", draft::send);
        finishes.put("cancel", draft::cancel);
        for (String op : finishes.keySet()) {
            finishes.get(op).run();
            EmailDraft.OperationSucceeded done = await(EmailDraft.OperationSucceeded.class);
            assertSame(draft, done.getEmailDraft());
            assertEquals(op.toUpperCase(), done.getOperationName());
            // Every finishing request carries the whole draft: document id, the edited fields,
            // content type and draft type.
            Map sent = sent("emaildraft." + op);
            assertEquals("doc1", sent.get("id"));
            assertEquals("dan@example.com", sent.get("to"));
            assertEquals("About your invoice", sent.get("subject"));
            assertEquals("EMAIL_DRAFT", sent.get("type"));
            assertEquals("HTML", sent.get("contenttype"));
            assertEquals("NORMAL_REPLY", sent.get("emaildrafttype"));
        }
        // Once the server refuses emaildraft.send, the failure event carries the server's reason
        // and the major code REFUSED.
        server.refuse("emaildraft.send", "mail server down");
        draft.send();
        EmailDraft.OperationFailed failed = await(EmailDraft.OperationFailed.class);
        assertSame(draft, failed.getEmailDraft());
        assertEquals("mail server down", failed.getReason());
        assertEquals("REFUSED", failed.getMajorCode());
    }

    @Test
    public void anAttachmentIsUploadedReadAndRemoved() throws Exception {
        EmailDocument doc = doc();
        EmailDraft draft = doc.createDraft(EmailDraft.Type.NORMAL_REPLY);
        File file = File.createTempFile("reply", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "bill fixed".getBytes(StandardCharsets.UTF_8));
        // The attachment takes the file's base name. Its size of 10 is the byte length of "bill
        // fixed".
        Attachment added = draft.addAttachment(file.getPath());
        assertEquals(file.getName(), added.getFileName());
        assertEquals(10, added.getSize());
        assertSame(added, only(draft.getAttachmentList().getAttachments()));
        assertEquals("bill fixed", text(added.getAsStream()));
        // Reading by id through the draft, or through the document for att0001, yields the same
        // bytes as the attachment's own stream.
        assertEquals("bill fixed", text(draft.getAttachment(added.getId())));
        assertEquals("hello notes", text(doc.getAttachment("att0001")));
        assertEquals("hello notes", text(doc.getAttachmentList().getAttachment("att0001").getAsStream()));
        // An unknown attachment id throws IllegalStateException instead of returning null.
        try {
            draft.getAttachment("nosuch");
            fail();
        } catch (IllegalStateException expected) {
        }

        // The removal request still lists the attachment, with its size sent as the string "10".
        // The draft's list empties only once the server's change is applied, hence the wait.
        draft.removeAttachment(added.getId());
        Map sent = sent("emaildraft.removeattachment");
        assertEquals("doc1", sent.get("id"));
        assertEquals("NORMAL_REPLY", sent.get("emaildrafttype"));
        assertEquals("10", ((Map) ((Map) sent.get("attachmentlist")).get(added.getId())).get("size"));
        waitFor(() -> draft.getAttachmentList().getAttachments().isEmpty());
        draft.save();
        // After the removal, save sends an empty attachment list.
        assertEquals(Map.of(), sent("emaildraft.save").get("attachmentlist"));

        // A path that does not exist is refused with IllegalArgumentException. A directory cannot
        // be read as a file and fails with some RuntimeException.
        try {
            draft.addAttachment(file.getPath() + ".missing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            draft.addAttachment(file.getParent());
            fail();
        } catch (RuntimeException unreadable) {
        }
        // Neither failed add leaves an entry in the draft's list.
        assertTrue(draft.getAttachmentList().getAttachments().isEmpty());
    }

    @Test
    public void findsAgentsAndQueuesByTheQueryCriteria() throws Exception {
        initialize();
        AddressBook book = session.getAddressBook();
        // Criteria are sent as one form-encoded query string, here WORKGROUP=sales.
        AddressBookAgentQueryImpl sales = new AddressBookAgentQueryImpl();
        sales.addCriteria(AddressBookAgentQuery.Key.WORKGROUP, "sales");
        book.findAgents(sales);
        assertEquals("WORKGROUP=sales", sent("addressbook.findagents").get("query"));
        // Results reach book.getAgents() only after the server answers, so the test waits for one
        // entry.
        waitFor(() -> book.getAgents().getAll().size() == 1);
        AddressBookAgentEntry carl = only(book.getAgents().getAll());
        assertEquals("carl", carl.getName());
        assertEquals("201", carl.getNameValue("extension").getValue());
        // carl has exactly two name-value pairs, one of them extension 201.
        assertEquals(2, carl.getNameValues().size());

        // An empty queue query returns both queues, and only the one named overflow is virtual.
        book.findQueues(new AddressBookQueueQueryImpl());
        waitFor(() -> book.getQueues().getAll().size() == 2);
        for (Object o : book.getQueues().getAll()) {
            AddressBookQueueEntry queue = (AddressBookQueueEntry) o;
            assertEquals(queue.getName().equals("overflow"), queue.isVirtual());
        }

        AddressBookAgentQueryImpl none = new AddressBookAgentQueryImpl();
        none.addCriteria(AddressBookAgentQuery.Key.NAME, "dora");
        none.addCriteria(AddressBookAgentQuery.Key.WORKGROUP, "Sales & Co");
        book.findAgents(none);
        // Criteria keep the order they were added and are joined with &. In each value a space
        // becomes + and & becomes %26.
        assertEquals("NAME=dora&WORKGROUP=Sales+%26+Co", sent("addressbook.findagents").get("query"));
        // When nothing matches, the earlier result holding carl is replaced by an empty list.
        waitFor(() -> book.getAgents().getAll().isEmpty());
    }

    @Test
    public void bookmarksAnEntryWhereItsOperationsAllow() throws Exception {
        initialize();
        AddressBook book = session.getAddressBook();
        // An empty agent query returns both carl and dora.
        book.findAgents(new AddressBookAgentQueryImpl());
        waitFor(() -> book.getAgents().getAll().size() == 2);
        AddressBookEntry carl = ref(book.getAgents(), "carl");
        carl.addBookmark();
        carl.removeBookmark();
        // Each bookmark call goes to the server at once, as the last two events, with the entry's
        // address-book path.
        List<Map> events = server.getEvents();
        assertEquals("addressbookentry.addbookmark", events.get(events.size() - 2).get("name"));
        assertEquals("addressbookentry.removebookmark", events.get(events.size() - 1).get("name"));
        assertEquals("addressbook/agents/carl", events.get(events.size() - 1).get("path"));
        AddressBookEntry dora = ref(book.getAgents(), "dora");
        // dora's allowed operations exclude bookmarking, so addBookmark throws before any request;
        // the unchanged event count shows nothing was sent.
        try {
            dora.addBookmark();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals(events.size(), server.getEvents().size());
        }
    }
}
