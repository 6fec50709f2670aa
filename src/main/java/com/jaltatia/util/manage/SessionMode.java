/*
 * Lists ten reasons a session can end as constants of the int-and-name enum base, coded 0 to 9 in
 * declaration order; the server names one of them as the mode of a shutdown event.
 */
package com.jaltatia.util.manage;

import com.jaltatia.util.BasicEnum;

/**
 * Why a session was shut down; the server sends the name as the "mode" of a shutdown event.
 */
public class SessionMode extends BasicEnum {

    /**
     * The constructor is public, so other modes can be made, but BasicEnum does not override
     * equals, so a new instance never equals one of these constants, even with the same name or
     * code.
     */
    public SessionMode(int intValue, String strValue) {
        super(intValue, strValue);
    }

    public static final SessionMode SHUTDOWN_ADU_UNRECOVERABLE = new SessionMode(0, "SHUTDOWN_ADU_UNRECOVERABLE");
    public static final SessionMode SHUTDOWN_APPLICATION = new SessionMode(1, "SHUTDOWN_APPLICATION");
    public static final SessionMode SHUTDOWN_CLIENT_DISCONNECT = new SessionMode(2, "SHUTDOWN_CLIENT_DISCONNECT");
    public static final SessionMode SHUTDOWN_CONNECTION_RESET = new SessionMode(3, "SHUTDOWN_CONNECTION_RESET");
    public static final SessionMode SHUTDOWN_DUPLICATE_LOGIN = new SessionMode(4, "SHUTDOWN_DUPLICATE_LOGIN");
    public static final SessionMode SHUTDOWN_EDU_UNRECOVERABLE = new SessionMode(5, "SHUTDOWN_EDU_UNRECOVERABLE");
    public static final SessionMode SHUTDOWN_FAILED_STARTUP = new SessionMode(6, "SHUTDOWN_FAILED_STARTUP");
    public static final SessionMode SHUTDOWN_IDLE_SESSION_TIMEOUT = new SessionMode(7, "SHUTDOWN_IDLE_SESSION_TIMEOUT");
    public static final SessionMode SHUTDOWN_NORMAL = new SessionMode(8, "SHUTDOWN_NORMAL");
    public static final SessionMode SHUTDOWN_TOOLKIT_INITIATED = new SessionMode(9, "SHUTDOWN_TOOLKIT_INITIATED");
}
