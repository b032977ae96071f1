/*
 * Checks with fastjson that a raw chat frame parses into WebSocketWrapper with its nested data
 * fields, and that a WebSocket built through its Builder serializes the message id under the key
 * msgId.
 */
package com.renvelio.user.eventbus;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebSocketMessageTest {

    @Test
    public void incomingChatMessageParsesAsWebSocketServiceReadsIt() {
        String frame = "{\"command\":11,\"data\":{\"id\":\"m1\",\"content\":\"你好\",\"msgType\":0,\"diagnoseId\":\"d7\"}}";

        WebSocketWrapper socketData = JSON.parseObject(frame, WebSocketWrapper.class);

        assertEquals(11, socketData.command);
        assertEquals("m1", socketData.data.id);
        assertEquals("你好", socketData.data.content);
        assertEquals("d7", socketData.data.diagnoseId);
        // The frame carries no eventFlag, so this asserts the value that field reads as when it is
        // absent.
        assertEquals(-1, socketData.data.eventFlag);
    }

    /** The message WebSocketService sends as cmd 30 during a call carries the received message's id. */
    @Test
    public void builtMessageKeepsItsMessageId() {
        WebSocket receipt = new WebSocket.Builder().diagnoseId("d7").eventFlag(5).msgId("m1").build();

        // Checks the serialized form, so a field the builder fills but fastjson does not write
        // would fail here.
        assertEquals("m1", JSON.parseObject(JSON.toJSONString(receipt)).getString("msgId"));
    }
}
