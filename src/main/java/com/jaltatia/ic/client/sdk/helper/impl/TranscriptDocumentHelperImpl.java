/*
 * Turns each transcript line added under a transcript document into a TranscriptLine inside the
 * document's line list. For each new line it raises a TranscriptLineAdded event carrying both the
 * document and that line. The constructor also looks three parents up from the document. When that
 * ancestor is a WorkItem, it stores it as the document's "parentworkitem" reference; otherwise it
 * logs a warning and leaves the reference unset.
 */
package com.jaltatia.ic.client.sdk.helper.impl;

import com.jaltatia.client.sdk.framework.DataListener;
import com.jaltatia.client.sdk.framework.SDKClientSession;
import com.jaltatia.client.sdk.framework.SDKDataEvent;
import com.jaltatia.client.sdk.framework.SDKDataNode;
import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.client.sdk.framework.impl.AbstractHelper;
import com.jaltatia.ic.client.sdk.core.impl.ICObjectFactory;
import com.jaltatia.ic.client.sdk.helper.TranscriptDocumentHelper;
import com.jaltatia.ic.sdk.TranscriptDocument;
import com.jaltatia.ic.sdk.TranscriptLine;
import com.jaltatia.ic.sdk.WorkItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TranscriptDocumentHelperImpl extends AbstractHelper implements TranscriptDocumentHelper
{
	public TranscriptDocumentHelperImpl(SDKObject o, SDKClientSession clientSession)
	{
		super(o, clientSession);
		this.registerChildAddedListener(
				"transcriptlines", new TranscriptLineAddedListener());

        
        
        // The work item is expected exactly three levels above the transcript document. Any other
        // object at that level leaves "parentworkitem" unset.
        SDKObject workitem = o.getParent().getParent().getParent();
        if ( workitem instanceof WorkItem )
            o.addReference("parentworkitem", workitem);
        else
        {
            if ( getLogger().isWarnEnabled() )
                getLogger().warn("Helper <" + getClass().getName() + "> is unable to retrieve the parent workitem;path=" + getFullyQualifiedId());
        }        
	}
	
	private SDKObject getTranscriptLineList()
	{
		return (SDKObject)((TranscriptDocument)this.getSDKObject()).getTranscriptLines();
	}
	
    private class TranscriptLineAddedListener implements DataListener
    {
        public void onDataChange(SDKDataNode node, SDKDataEvent event)
        {
        	Iterator it = event.getItems().iterator();
            while (it.hasNext())
            {
                SDKDataNode item = (SDKDataNode)it.next();
                // Attribute items in the change are skipped; only child nodes become transcript
                // lines.
                if (item.isAttribute())
                    continue;
                
                // Each line is created inside the document's transcript line list, and one event
                // is sent per line.
                TranscriptLine line = ICObjectFactory.createTranscriptLine(
                		item, getTranscriptLineList(), getClientSession());
                Map references = new HashMap();
                references.put("transcriptdocument", getSDKObject());
                references.put("transcriptline", line);
	            TranscriptDocument.TranscriptLineAdded added = 
	            	new TranscriptDocument.TranscriptLineAdded(references);
	            notifyEvent(TranscriptDocument.TranscriptLineAdded.TYPE, added);
            }
        }

        public String getID()
    	{
    		return "transcriptlineadded";
    	}    	        
    }

}
