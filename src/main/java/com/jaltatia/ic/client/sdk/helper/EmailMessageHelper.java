/*
 * Declares reading an email message's content, either for the helper's own message or for a given
 * message and type.
 */
package com.jaltatia.ic.client.sdk.helper;

import com.jaltatia.client.sdk.framework.SDKObject;
import com.jaltatia.ic.sdk.EmailMessage;

public interface EmailMessageHelper {

    public String getContent();

    public String getContent(SDKObject msg, EmailMessage.ContentType contentType);
}
