// Stand-in for the hospital's servers (not served here): the in-memory state of the backend
// stand-in plus lookups into its reference data (data.json).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    final JSONObject data;
    private final AtomicLong seq = new AtomicLong(1000);

    final Map<String, JSONObject> users = new LinkedHashMap<>();          // userId -> user
    final Map<String, String> tokens = new HashMap<>();                   // token -> userId
    final Map<String, JSONObject> members = new LinkedHashMap<>();        // member id -> family member
    final Map<String, JSONObject> addresses = new LinkedHashMap<>();      // id -> address
    final Map<String, JSONObject> consults = new LinkedHashMap<>();       // orderId -> consult / cloud order
    final Map<String, JSONObject> nurseConsults = new LinkedHashMap<>();  // diagnoseId -> nurse consult
    final Map<String, List<JSONObject>> messages = new HashMap<>();       // diagnoseId -> chat history
    final Map<String, JSONObject> prescriptions = new LinkedHashMap<>();  // prescriptionId -> prescription
    final Map<String, JSONObject> medicineOrders = new LinkedHashMap<>(); // orderId -> medicine order
    final Map<String, JSONObject> labOrders = new LinkedHashMap<>();      // orderId -> lab/exam order
    final Map<String, JSONObject> appointments = new LinkedHashMap<>();   // appointmentId -> nursing visit
    final Map<String, JSONObject> checks = new LinkedHashMap<>();         // checkFormDetailId -> eye check
    final Map<String, JSONObject> outps = new LinkedHashMap<>();          // outpId -> outpatient registration
    final Map<String, JSONObject> registrations = new LinkedHashMap<>();  // registerId -> cloud registration
    final Set<String> bookedSlots = new HashSet<>();
    final Map<String, JSONObject> resources = new LinkedHashMap<>();      // resourceId -> uploaded resource
    final Map<String, byte[]> blobs = new HashMap<>();                    // path -> bytes
    final Map<String, String> blobTypes = new HashMap<>();
    final Map<String, JSONObject> conferences = new HashMap<>();          // diagnoseId -> conference
    final List<JSONObject> feedback = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final Map<String, JSONObject> cards = new HashMap<>();                // idcard -> hospital card

    Store(JSONObject data) {
        this.data = data;
        JSONArray his = data.getJSONArray("hisCards");
        if (his != null) {
            for (int i = 0; i < his.size(); i++) {
                JSONObject c = (JSONObject) his.getJSONObject(i).clone();
                c.put("bound", false);
                cards.put(c.getString("idcard"), c);
            }
        }
    }

    String id(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String weekday(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            return new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"}[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }

    List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = data.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    JSONObject doctor(String idOrUserId) {
        if (idOrUserId == null) return null;
        for (JSONObject d : list("doctors")) {
            if (idOrUserId.equals(d.getString("id")) || idOrUserId.equals(d.getString("userId"))) return d;
        }
        return null;
    }

    JSONObject nurse(String idOrUserId) {
        if (idOrUserId == null) return null;
        for (JSONObject n : list("nurses")) {
            if (idOrUserId.equals(n.getString("doctorId")) || idOrUserId.equals(n.getString("tbUserId"))) return n;
        }
        return null;
    }

    JSONObject dept(String id) {
        for (JSONObject d : list("depts")) if (d.getString("id").equals(id)) return d;
        return null;
    }

    JSONObject team(String id) {
        for (JSONObject t : list("teams")) if (t.getString("id").equals(id)) return t;
        return null;
    }

    JSONObject drug(String westernId) {
        for (JSONObject d : list("drugs")) if (d.getString("westernId").equals(westernId)) return d;
        return null;
    }

    JSONObject labItem(String id) {
        for (JSONObject d : list("labItems")) if (d.getString("id").equals(id)) return d;
        return null;
    }

    JSONObject hospital(String hosId) {
        for (JSONObject h : list("hospitals")) if (h.getString("hosId").equals(hosId)) return h;
        return null;
    }

    /** Name of an area id (province, city or region), or "". */
    String areaName(String id) {
        if (id == null) return "";
        for (JSONObject p : list("areas")) {
            if (id.equals(p.getString("id"))) return p.getString("name");
            JSONArray cities = p.getJSONArray("children");
            for (int i = 0; cities != null && i < cities.size(); i++) {
                JSONObject c = cities.getJSONObject(i);
                if (id.equals(c.getString("id"))) return c.getString("name");
                JSONArray regions = c.getJSONArray("children");
                for (int j = 0; regions != null && j < regions.size(); j++) {
                    if (id.equals(regions.getJSONObject(j).getString("id"))) return regions.getJSONObject(j).getString("name");
                }
            }
        }
        return "";
    }

    /** All schedule slots of a doctor; scheduleId = doctorId-yyyyMMdd-interval-index. */
    List<JSONObject> slots(JSONObject doctor) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray sch = doctor.getJSONArray("schedules");
        for (int i = 0; sch != null && i < sch.size(); i++) {
            JSONObject s = sch.getJSONObject(i);
            String date = day(s.getIntValue("day"));
            JSONArray times = s.getJSONArray("slots");
            for (int j = 0; j < times.size(); j++) {
                JSONObject slot = new JSONObject(new LinkedHashMap<>());
                String sid = doctor.getString("id") + "-" + date.replace("-", "") + "-" + s.getString("timeInterval") + "-" + j;
                slot.put("scheduleId", sid);
                slot.put("schTime", times.getString(j));
                slot.put("schDate", date);
                slot.put("timeInterval", s.getString("timeInterval"));
                slot.put("price", doctor.getString("fee"));  // the doctor's fee, as the order form shows it
                slot.put("flag", bookedSlots.contains(sid) ? 0 : 1);
                slot.put("docId", doctor.getString("id"));
                out.add(slot);
            }
        }
        return out;
    }

    JSONObject slot(String scheduleId) {
        if (scheduleId == null) return null;
        JSONObject d = doctor(scheduleId.split("-")[0]);
        if (d == null) return null;
        for (JSONObject s : slots(d)) if (s.getString("scheduleId").equals(scheduleId)) return s;
        return null;
    }

    /** A member of this user by patientId or member id. */
    JSONObject member(JSONObject user, String patientOrMemberId) {
        if (patientOrMemberId == null) return null;
        for (JSONObject m : members.values()) {
            if (!user.getString("userId").equals(m.getString("userId"))) continue;
            if (patientOrMemberId.equals(m.getString("patientId")) || patientOrMemberId.equals(m.getString("id"))) return m;
        }
        return null;
    }

    JSONObject memberByPatientId(String patientId) {
        for (JSONObject m : members.values()) if (m.getString("patientId").equals(patientId)) return m;
        return null;
    }

    /** Consult or nurse consult of a diagnoseId. */
    JSONObject conversation(String diagnoseId) {
        if (diagnoseId == null) return null;
        for (JSONObject o : consults.values()) if (diagnoseId.equals(o.getString("diagnoseId"))) return o;
        return nurseConsults.get(diagnoseId);
    }

    List<JSONObject> history(String diagnoseId) {
        return messages.computeIfAbsent(diagnoseId, k -> new ArrayList<>());
    }
}
