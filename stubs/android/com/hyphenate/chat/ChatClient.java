// Stand-in for the Easemob help desk SDK (com.hyphenate): the help desk service is not here, so its
// agents' work status always answers "offline".
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.ValueCallBack;

public final class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private final LeaveMsgManager leaveMsgManager = new LeaveMsgManager();

    private ChatClient() {
    }

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public LeaveMsgManager leaveMsgManager() {
        return leaveMsgManager;
    }

    public static final class LeaveMsgManager {
        public void getWorkStatus(String imServiceId, ValueCallBack<String> callback) {
            callback.onSuccess("offline");
        }
    }
}
