/*
 * Drives one agent session from the command line: startup, login, listener registration,
 * initialize, a bounded wait for work, availability, chat handling and logout. A single lambda
 * listener is shared by every event type, and it prints each event's class name with '$' turned
 * into '.', so nested event classes read as Outer.Inner. Listeners are registered before
 * initialize so that events raised while the session loads are printed too. Logout and shutdown
 * run only if nothing before them throws.
 */
import com.jaltatia.ic.client.sdk.core.impl.ApplicationImpl;
import com.jaltatia.ic.sdk.ChatMediaInteraction;
import com.jaltatia.ic.sdk.MediaInteraction;
import com.jaltatia.ic.sdk.MediaInteractionList;
import com.jaltatia.ic.sdk.Session;
import com.jaltatia.ic.sdk.TranscriptDocument;
import com.jaltatia.ic.sdk.TranscriptLine;
import com.jaltatia.ic.sdk.WebAppContext;
import com.jaltatia.ic.sdk.WorkItem;
import com.jaltatia.ic.sdk.WorkList;
import com.jaltatia.sdk.framework.SessionListener;
import com.jaltatia.sdk.framework.impl.EventType;

import java.net.URI;

/**
 * Logs an agent in, prints the events that arrive, makes the agent available, accepts the offered
 * chat, sends a line and prints the transcript, then logs out.
 * Arguments: the application's URI, the login id and the password.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ApplicationImpl app = new ApplicationImpl(new WebAppContext(new URI(args[0])));
        app.startup();
        System.out.println("SDK version " + app.getVersion());
        Session session = app.login(args[1], args[2]);

        SessionListener printer = event -> System.out.println("event: " + event.getClass().getName().replace('$', '.'));
        for (EventType type : new EventType[] {Session.StatusChanged.TYPE, Session.OperationSucceeded.TYPE,
                Session.OperationFailed.TYPE, Session.AgentStatusChanged.TYPE, WorkList.WorkItemAdded.TYPE,
                WorkItem.OperationSucceeded.TYPE, WorkItem.OperationFailed.TYPE, WorkItem.StateChanged.TYPE,
                MediaInteraction.OperationSucceeded.TYPE, TranscriptDocument.TranscriptLineAdded.TYPE}) {
            session.registerListener(type, printer);
        }
        session.initialize();
        // Polls at most 50 times at 100 ms each, about five seconds in all, and stops early once
        // the work list holds any item. If no item arrives, the loop just ends and the code goes
        // on with an empty list.
        for (int i = 0; i < 50 && session.getWorkList().getWorkItems().isEmpty(); i++) {
            Thread.sleep(100);
        }

        session.makeAvailable();
        for (Object channel : session.getChannelList().getChannels()) {
            // Channels come back as plain Objects, so each one is cast to the SDK Channel type,
            // which is written fully qualified because it is not imported.
            System.out.println("channel " + ((com.jaltatia.ic.sdk.Channel) channel).getType() + ": "
                    + ((com.jaltatia.ic.sdk.Channel) channel).getState());
        }
        for (Object o : session.getWorkList().getWorkItems()) {
            WorkItem item = (WorkItem) o;
            System.out.println("work item " + item.getId() + " '" + item.getTopic() + "' " + item.getState());
            MediaInteractionList interactions = item.getMediaInteractionList();
            for (Object m : interactions.getMediaInteractions()) {
                if (m instanceof ChatMediaInteraction) {
                    ChatMediaInteraction chat = (ChatMediaInteraction) m;
                    // accept is called once for each chat interaction found in the item, and
                    // always before the greeting is sent on that chat.
                    item.accept();
                    chat.sendMessage("Hello, this is " + args[1] + ". How can I help?");
                    // The fixed half-second pause gives the sent line time to show up in the
                    // transcript. The loop below prints only the lines present when it runs.
                    Thread.sleep(500);
                    for (Object line : chat.getTranscript().getTranscriptLines().getAll()) {
                        TranscriptLine l = (TranscriptLine) line;
                        System.out.println("  " + l.getOriginatorHandle() + ": " + l.getMessage());
                    }
                }
            }
        }
        // Logout takes the login id again rather than the session object.
        app.logout(args[1]);
        app.shutdown();
        System.out.println("logged out");
    }
}
