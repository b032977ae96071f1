// Stand-in for the hospital's servers (not served here): the IM websocket /imserver?username=<user id>.
// Relays chat between a patient and a doctor-side client, stores the history that
// consultation/queryImRecordList returns, and sends the commands WebSocketService handles.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class ImServer {
    /** Commands a doctor-side client may send to the patient of one of its consultations. */
    private static final Set<Integer> DOCTOR_COMMANDS = new HashSet<>(Arrays.asList(
            100, 101, 105, 107, 108, 109, 110, 112, 114, 115, 208, 209, 211, 212));

    private final Backend backend;
    private final Store s;
    private final Map<String, WebSocket> online = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> offline = new HashMap<>();
    private Server server;

    ImServer(Backend backend) {
        this.backend = backend;
        this.s = backend.store;
    }

    int startOn(InetAddress lo) {
        server = new Server(new InetSocketAddress(lo, 0));
        server.setReuseAddr(true);
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("IM server did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        return server.getPort();
    }

    void shutdown() {
        try {
            if (server != null) server.stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Signed in again elsewhere: the open socket of this user gets cmd 106 and is closed. */
    void kick(String userId) {
        WebSocket old = online.remove(userId);
        if (old != null && old.isOpen()) {
            old.send(JSON.toJSONString(Api.obj("cmd", 106, "id", s.id("E"), "msg", "你的账号在其他设备登录")));
            old.close(1000, "signed in elsewhere");
        }
    }

    /** Sends a command to a user now, or keeps it for the offline batch (command 20) of the next hello. */
    void send(String userId, JSONObject msg) {
        if (userId == null) return;
        if (!msg.containsKey("id")) msg.put("id", s.id("E"));
        WebSocket conn = online.get(userId);
        if (conn != null && conn.isOpen()) {
            conn.send(JSON.toJSONString(msg));
        } else {
            offline.computeIfAbsent(userId, k -> new ArrayList<>()).add(msg);
        }
    }

    private boolean deliver(String userId, JSONObject msg) {
        WebSocket conn = online.get(userId);
        if (conn == null || !conn.isOpen()) return false;
        conn.send(JSON.toJSONString(msg));
        return true;
    }

    private static String username(String resource) {
        if (resource == null || !resource.startsWith("/imserver")) return null;
        int q = resource.indexOf('?');
        if (q < 0) return null;
        for (String pair : resource.substring(q + 1).split("&")) {
            if (pair.startsWith("username=")) {
                try {
                    String v = URLDecoder.decode(pair.substring(9), "UTF-8");
                    return v.isEmpty() ? null : v;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private void onMessage(WebSocket conn, String text) {
        String me = conn.getAttachment();
        JSONObject m;
        try {
            m = JSON.parseObject(text);
        } catch (Exception e) {
            return;
        }
        if (m == null || me == null) return;
        int cmd = m.getIntValue("cmd");
        synchronized (s) {
            if (cmd == 13) {
                return;
            } else if (cmd == 19) {
                hello(me);
            } else if (cmd == 11) {
                chat(conn, me, m);
            } else if (cmd == 21 || cmd == 24) {
                JSONObject conv = s.conversation(m.getString("diagnoseId"));
                String sender = null;
                for (List<JSONObject> h : conv != null ? List.of(s.history(conv.getString("diagnoseId"))) : s.messages.values()) {
                    for (JSONObject msg : h) {
                        if (msg.getString("messageId").equals(m.getString("msgId")) && !me.equals(msg.getString("from"))) {
                            msg.put("delivered", true);
                            if (cmd == 24) msg.put("read", true);
                            sender = msg.getString("from");
                        }
                    }
                }
                // the read mark goes to the sender of the message read (the app sends it with `to` = itself)
                if (cmd == 24 && sender != null) {
                    deliver(sender, Api.obj("cmd", 24, "msgId", m.getString("msgId"), "diagnoseId", m.getString("diagnoseId"), "from", me));
                }
            } else if (cmd == 30) {
                JSONObject out = (JSONObject) m.clone();
                out.put("from", me);
                deliver(m.getString("to"), out);
            } else if (DOCTOR_COMMANDS.contains(cmd)) {
                doctorCommand(conn, me, cmd, m);
            }
        }
    }

    private void hello(String me) {
        List<JSONObject> queued = offline.remove(me);
        if (queued == null || queued.isEmpty()) return;
        Map<String, List<JSONObject>> friends = new LinkedHashMap<>();
        for (JSONObject q : queued) friends.computeIfAbsent(q.getString("from") == null ? "system" : q.getString("from"), k -> new ArrayList<>()).add(q);
        deliver(me, Api.obj("command", 20, "data", Api.obj("friends", friends)));
    }

    private void ack(WebSocket conn, String clientId, int code, String msg, String id) {
        conn.send(JSON.toJSONString(Api.obj("code", code, "clientId", clientId, "msg", msg, "id", id)));
    }

    private void chat(WebSocket conn, String me, JSONObject m) {
        String clientId = m.getString("clientId");
        JSONObject conv = s.conversation(m.getString("diagnoseId"));
        if (conv == null || !(me.equals(conv.getString("userId")) || me.equals(conv.getString("doctorUserId")))) {
            ack(conn, clientId, 10002, "问诊不存在", null);
            return;
        }
        List<JSONObject> history = s.history(conv.getString("diagnoseId"));
        if (clientId != null) {
            for (JSONObject old : history) {
                if (clientId.equals(old.getString("clientId")) && me.equals(old.getString("from"))) {
                    ack(conn, clientId, old.getBooleanValue("delivered") ? 10000 : 10001, "ok", old.getString("messageId"));
                    return;
                }
            }
        }
        boolean fromDoctor = me.equals(conv.getString("doctorUserId"));
        String to = fromDoctor ? conv.getString("userId") : conv.getString("doctorUserId");
        String now = Store.now();
        JSONObject stored = Api.obj("messageId", s.id("MSG"), "clientId", clientId, "from", me, "to", to,
                "diagnoseId", conv.getString("diagnoseId"), "messageType", m.getIntValue("msgType"), "content", m.getString("content"),
                "src", m.getString("src"), "picType", m.getString("picType"), "time", m.getIntValue("time"), "sendTime", now,
                "read", false, "delivered", false);
        if (fromDoctor) backend.api.fromDoctor(conv, m, stored);
        history.add(stored);
        JSONObject data = Api.obj("id", stored.get("messageId"), "msgId", stored.get("messageId"), "clientId", clientId,
                "from", me, "to", to, "diagnoseId", stored.get("diagnoseId"), "content", m.getString("content"),
                "msgType", stored.get("messageType"), "src", stored.get("src"), "picType", stored.get("picType"),
                "time", stored.get("time"), "createTime", now, "chatType", 2, "roleType", fromDoctor ? 1 : 0,
                "docId", conv.get("doctorId"), "docName", conv.get("doctorName"), "docAvatar", conv.get("url"),
                "preId", m.getString("preId"));
        boolean delivered = deliver(to, Api.obj("command", 11, "data", data));
        stored.put("delivered", delivered);
        ack(conn, clientId, delivered ? 10000 : 10001, delivered ? "送达" : "对方不在线，消息已保存", stored.getString("messageId"));
    }

    private void doctorCommand(WebSocket conn, String me, int cmd, JSONObject m) {
        JSONObject conv = s.conversation(m.getString("diagnoseId"));
        if (conv == null || !me.equals(conv.getString("doctorUserId"))) {
            ack(conn, m.getString("clientId"), 10002, "问诊不存在", null);
            return;
        }
        boolean nurse = conv.containsKey("status") && !conv.containsKey("orderStatus");
        int st = nurse ? conv.getIntValue("status") : conv.getIntValue("orderStatus");
        String refused = null;
        if (cmd == 108 || cmd == 208) {
            if (st != (nurse ? 1 : 2)) refused = "当前状态不能接诊";
            else {
                conv.put(nurse ? "status" : "orderStatus", nurse ? 2 : 3);
                conv.put("acceptTime", Store.now());
                conv.put("acceptedAt", System.currentTimeMillis());
            }
        } else if (cmd == 101 || cmd == 209) {
            if (nurse ? st != 2 : !(st == 3 || st == 8)) refused = "当前状态不能结束";
            else {
                conv.put("endRequested", true);
                if (m.getString("docProposal") != null) conv.put("docProposal", m.getString("docProposal"));
                if (m.getString("mainDiagnosis") != null) conv.put("mainDiagnosis", m.getString("mainDiagnosis"));
            }
        }
        if (refused != null) {
            ack(conn, m.getString("clientId"), 10002, refused, null);
            return;
        }
        JSONObject out = (JSONObject) m.clone();
        out.remove("clientId");
        out.put("cmd", cmd);
        out.put("id", s.id("E"));
        out.put("from", me);
        out.put("to", conv.getString("userId"));
        out.put("doctorUserId", me);
        out.put("diagnoseId", conv.getString("diagnoseId"));
        out.putIfAbsent("docName", conv.getString("doctorName"));
        out.putIfAbsent("doctorPicture", conv.getString("url"));
        out.putIfAbsent("jobTitleName", conv.getString("jobTitle"));
        boolean delivered = deliver(conv.getString("userId"), out);
        if (!delivered) offline.computeIfAbsent(conv.getString("userId"), k -> new ArrayList<>()).add(out);
        ack(conn, m.getString("clientId"), delivered ? 10000 : 10001, "ok", out.getString("id"));
    }

    private final class Server extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Server(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String user = username(conn.getResourceDescriptor());
            if (user == null) {
                conn.close(1008, "username required");
                return;
            }
            conn.setAttachment(user);
            WebSocket older = online.put(user, conn);
            if (older != null && older != conn) older.close(1000, "replaced by a new connection");
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            String user = conn.getAttachment();
            if (user != null) online.remove(user, conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            ImServer.this.onMessage(conn, message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) ex.printStackTrace();
        }

        @Override
        public void onStart() {
            setConnectionLostTimeout(0);
            started.countDown();
        }
    }
}
