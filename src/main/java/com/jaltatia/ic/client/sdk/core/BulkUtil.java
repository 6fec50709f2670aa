package com.jaltatia.ic.client.sdk.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * <code>BulkUtil</code> is an internal helper interface for retrieving and saving email attachments
 * 
 */
public interface BulkUtil {

    /**
     * Gets input stream for attachment corresponding to given email messageId
     * @param messageId
     * @param attachId
     * @param inline
     * @return the input stream
     * @throws java.io.IOException
     */
    InputStream getEmailAttachment(String messageId, String attachId, boolean inline) throws IOException;

    /**
     * Gets input stream for historic email attachment corresponding to given email messageId & attachid 
     * @param messageId
     * @param attachId
     * @param inline
     * @return the input stream
     * @throws java.io.IOException
     */
    InputStream getHistoricalEmailAttachment(String messageId, String attachId, boolean inline) throws
            IOException;

    /**
     * Saves attachment for corresponding email message to a destination directory
     * @param messageId
     * @param attachId
     * @param fileName
     * @param destDir
     * @return String path to file
     * @throws java.io.IOException
     */
    String saveEmailAttachment(String messageId, String attachId, String fileName, File destDir) throws IOException;

    /**
     * Uploads a file as a new attachment of a draft of the given email message
     * @param messageId
     * @param draftId
     * @param fileName
     * @param file
     * @return the new attachment's id
     * @throws java.io.IOException
     */
    String uploadEmailAttachment(String messageId, String draftId, String fileName, File file) throws IOException;


}
