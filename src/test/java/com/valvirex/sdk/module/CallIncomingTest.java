/*
 * Runs an incoming call through CallModule and MessageDispatcher. A posted 2005 message carries an
 * INVITE in JSON. The registered Answerer receives the 3104 message with its CallInfo, answers it
 * by sending 3095 with accept set, and queues each call state that arrives as a 3004 message. The
 * test waits for the connected state, then sends a 3082 message with "STATE:200" and expects the
 * disconnected state. CallModule.isConnected must match each state.
 */
package com.valvirex.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Message;

import com.valvirex.module.call.data.CallInfo;
import com.valvirex.module.call.data.CallSession;
import com.valvirex.sdk.core.ApiService;
import com.valvirex.sdk.core.BaseModule;
import com.valvirex.sdk.core.MessageDispatcher;
import com.valvirex.sdk.model.AnswerCallParams;
import com.valvirex.sdk.module.config.SoftConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallIncomingTest {

    /** Answers the incoming call (3104) with 3095 and records the call states reported (3004). */
    private static final class Answerer extends BaseModule implements ApiService.EventListener {
        /**
         * A blocking queue lets the test wait, with a timeout, for each reported state in arrival
         * order instead of sleeping.
         */
        final BlockingQueue<String> states = new LinkedBlockingQueue<>();
        /**
         * Set from the incoming CallInfo, and read by the test after the first state has arrived.
         */
        String remote;

        Answerer() {
            super("Answerer");
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3104) {
                CallInfo callInfo = (CallInfo) msg.obj;
                remote = callInfo.getRemoteURI();
                AnswerCallParams answer = new AnswerCallParams();
                answer.accept = true;
                answer.callInfo = callInfo;
                // The incoming message's arg2 goes back as the answer's index.
                answer.index = msg.arg2;
                Message reply = Message.obtain();
                reply.what = 3095;
                reply.obj = answer;
                MessageDispatcher.getInstance().sendMessage(reply);
            } else if (msg.what == 3004) {
                states.add(((CallSession) msg.obj).state());
            }
        }

        @Override
        public void onEvent(Message msg) {
        }
    }

    @Test
    public void incomingCallIsAnsweredConnectedAndDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The module must exist before the signal is posted, and the test keeps it to query
        // isConnected.
        CallModule callModule = new CallModule(app, new SoftConfig(app));
        Answerer answerer = new Answerer();
        // The answerer is registered before any signal, so it cannot miss the 3104 message.
        MessageDispatcher.getInstance().register(answerer);

        Message signal = Message.obtain();
        signal.what = 2005;
        signal.obj = "{\"method\":\"INVITE\",\"from\":\"doctor@renvelio\",\"callMode\":0}";
        MessageDispatcher.getInstance().post(signal);

        // poll returns null after five seconds with nothing queued, so a call that never connects
        // fails the assertion instead of hanging the test.
        assertEquals("CALL_STATE_CONNECTED", answerer.states.poll(5, TimeUnit.SECONDS));
        assertEquals("doctor@renvelio", answerer.remote);
        assertTrue(callModule.isConnected());

        Message drop = Message.obtain();
        drop.what = 3082;
        drop.obj = "STATE:200";
        MessageDispatcher.getInstance().sendMessage(drop);

        assertEquals("CALL_STATE_DISCONNECTED", answerer.states.poll(5, TimeUnit.SECONDS));
        assertFalse(callModule.isConnected());
    }
}
