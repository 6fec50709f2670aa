/*
 * Fetches an email attachment's bytes as a stream by posting its message and attachment ids to
 * "attachment", saves that stream to a file, and uploads a file's bytes to a draft through an
 * "upload" exchange whose reply gives the new attachment's id.
 */
package com.jaltatia.ic.client.sdk.core.impl;

import com.jaltatia.ic.client.sdk.core.BulkUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

/**
 * Moves email attachments' bytes between the session and the server's "attachment" address.
 */
class BulkUtilImpl implements BulkUtil {

    private final WebSessionContext _context;

    BulkUtilImpl(WebSessionContext context) {
        _context = context;
    }

    public InputStream getEmailAttachment(String messageId, String attachId, boolean inline) throws IOException {
        HashMap request = new HashMap();
        request.put("messageid", messageId);
        request.put("id", attachId);
        return _context.post("attachment", request);
    }

    public InputStream getHistoricalEmailAttachment(String messageId, String attachId, boolean inline)
            throws IOException {
        // Historical attachments go through the same request as current ones.
        return getEmailAttachment(messageId, attachId, inline);
    }

    public String saveEmailAttachment(String messageId, String attachId, String fileName, File destDir)
            throws IOException {
        File file = new File(destDir, fileName);
        // The stream is closed once the copy ends or fails, and REPLACE_EXISTING overwrites any
        // file already at that name.
        try (InputStream in = getEmailAttachment(messageId, attachId, false)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }

    public String uploadEmailAttachment(String messageId, String draftId, String fileName, File file)
            throws IOException {
        HashMap request = new HashMap();
        request.put("messageid", messageId);
        request.put("draft", draftId);
        request.put("filename", fileName);
        // The whole file is read into memory and sent as one byte array.
        request.put("content", Files.readAllBytes(file.toPath()));
        return (String) _context.exchange("upload", request).get("id");
    }
}
