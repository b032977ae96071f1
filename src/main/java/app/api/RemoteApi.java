/*
 * Wraps a Retrofit ApiService so screens can call the remote backend with plain arguments and an
 * RxJava Observer. The request methods build a body (a url-encoded FormBody, JSON from a HashMap
 * or JSONObject, or a multipart form), or pass path and query values directly, then call one
 * ApiService method and subscribe the caller's observer. Nearly all of them compose
 * RxTransformers.handleResult() and then applySchedulers() first. changeJyStatus instead checks
 * the reply with checkResponse and picks its own schedulers, and downloadFile saves the raw body
 * through its callback. The service is built once in the constructor over the session's
 * OkHttpClient and the lenient Gson from getGson(), whose numeric adapters turn empty or "null"
 * text into zero. Callers reach the shared instance through getInstance().
 */
package app.api;

import android.text.TextUtils;

import io.reactivex.Observer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.rest.exception.BusinessException;
import com.rest.response.AddOrderResponse;
import com.rest.response.AddressDetailResponse;
import com.rest.response.AddressResponse;
import com.rest.response.AppointMentBean;
import com.rest.response.AreaResponse;
import com.rest.response.BannerListResponse;
import com.rest.response.BaseJsonResponse;
import com.rest.response.BaseListResponse;
import com.rest.response.BaseResponse;
import com.rest.response.ChatResponse;
import com.rest.response.CheckOrderDetailResponse;
import com.rest.response.CloudDoctorResponse;
import com.rest.response.CloudResponse;
import com.rest.response.DailyRecordDetailResponse;
import com.rest.response.DailyRecordListResponse;
import com.rest.response.DiagnoseOrderDetailResponse;
import com.rest.response.DicResponse;
import com.rest.response.Doctor;
import com.rest.response.DrugResponse;
import com.rest.response.EMSResponse;
import com.rest.response.FindPatientOrdersResponse;
import com.rest.response.HomeDeptResponse;
import com.rest.response.IMListResponse;
import com.rest.response.LoginResponse;
import com.rest.response.MedicineListResponse;
import com.rest.response.MeetingResponse;
import com.rest.response.MyFamilyListResponse;
import com.rest.response.MyFamilyResponse;
import com.rest.response.NurseConsultListResponse;
import com.rest.response.NurseListResponse;
import com.rest.response.NursingOrderDetailResponse;
import com.rest.response.NursingOrderResponse;
import com.rest.response.NursingProjectResponse;
import com.rest.response.OrderNumbersResponse;
import com.rest.response.OrderResponse;
import com.rest.response.PayResponse;
import com.rest.response.PicUploadResponse;
import com.rest.response.Prescription2Response;
import com.rest.response.PrescriptionMedhisDto;
import com.rest.response.PrescriptionResponse;
import com.rest.response.QueryProtocolResponse;
import com.rest.response.RegistrationDetailResponse;
import com.rest.response.ScheduleListResponse;
import com.rest.response.ScheduleResponse;
import com.rest.response.StringResponse;
import com.rest.response.SwitchResponse;
import com.rest.response.TeamDetailResponse;
import com.rest.response.TeamListResponse;
import com.rest.response.UserResponse;
import com.rest.response.VersionResponse;
import com.rest.response.WxPayBean;
import com.rest.response.YSGCardInfoResponse;
import com.rest.util.DigestUtil;
import com.rest.util.ParamsUtil;
import com.rest.util.RxTransformers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import callback.ResponseCallback;
import callback.DownloadCallback;
import json.StringAdapter;
import session.UserSession;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import utils.LogUtil;
import utils.StringUtil;

public class RemoteApi {

    /**
     * Media type for the bodies built from Gson-serialized maps. Because it carries charset=utf-8,
     * RequestBody.create encodes the JSON text as UTF-8. toJsonBody parses the same string again
     * instead of reusing this constant.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Log tag used by checkResponse and signParams when writing through LogUtil.
     */
    public static final String TAG = "jd-" + RemoteApi.class.getSimpleName();

    /**
     * Retrofit-generated service created once in the constructor; every request method in this
     * class reaches the network through it.
     */
    public ApiService api;
    /**
     * Filled lazily by getGson(). The constructor's call sets it before Retrofit's converter is
     * created, so responses are parsed with the lenient numeric adapters. The JSON request maps
     * below are serialized with separate new Gson() instances, not with this one.
     */
    public Gson gson;
    /**
     * Assigned by payOrder alone; the other methods declare local variables with the same name
     * that shadow it. Since this is an instance field on the shared singleton, the body from the
     * last payOrder call stays here until the next one replaces it.
     */
    public RequestBody formBody;

    /**
     * Reads the OkHttpClient from UserSession, so that client must be available when the first
     * getInstance() call triggers construction. getGson() is called here for the converter, which
     * also stores the Gson in the gson field. The RxJava2 call adapter lets ApiService methods
     * return Observables that the chains below compose.
     */
    public RemoteApi() {
        OkHttpClient httpClient = UserSession.getInstance().getOkHttpClient();
        api = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl("http://203.0.113.10:9022/")
                .addConverterFactory(GsonConverterFactory.create(this.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Returns the holder's INSTANCE. The RemoteApi is constructed when SingletonHolder is first
     * initialized, so the first call also builds the Retrofit service and Gson.
     */
    public static RemoteApi getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Passes orderId and status straight to the service. In place of handleResult, each response
     * goes through checkResponse inside map, so a reply whose isSuccessful() is false becomes a
     * BusinessException delivered to observer.onError. Work and unsubscription run on the io
     * scheduler and callbacks on the Android main thread.
     */
    public void changeJyStatus(String orderId, int status, final Observer<BaseResponse> observer) {
        api.changeJyStatus(orderId, status)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        return checkResponse(response);
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Static so it can serve as a map step in any chain. It logs the whole response, and on
     * failure also logs the message, then throws BusinessException with the response's code and
     * message. A successful response is returned unchanged so the chain continues with the same
     * object.
     */
    public static BaseResponse checkResponse(BaseResponse response) throws Exception {
        LogUtil.debug(TAG, "Response => " + response);
        if (!response.isSuccessful()) {
            LogUtil.debug(TAG, "Response => " + response.message);
            throw new BusinessException(response.code, response.message);
        }
        return response;
    }

    /**
     * userId is passed directly to getOrderNumbers; the ResponseCallback is subscribed as the
     * observer and receives the list.
     */
    public void listOrderNumbers(String userId, ResponseCallback<List<OrderNumbersResponse>> observer) {
        api.getOrderNumbers(userId).
                compose(RxTransformers.handleResult())
                .compose(RxTransformers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * Sends the single url-encoded field id to getFamilyMemberDetail. getFamilyDetail sends the
     * same field to getFamilyMemberInfo instead, and both emit a MyFamilyResponse.
     */
    public void getFamilyById(String id, Observer<MyFamilyResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        api.getFamilyMemberDetail(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Builds a JSON body rather than a form. dockingType is the fixed text "1", and doctorId,
     * scheduleDate and the rest travel under the server's names docId and schDate.
     */
    public void queryScheduleList(String doctorId, String deptId, String scheduleDate,
                                  String timeInterval, String businessType, Observer<ScheduleListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("businessType", businessType);
        params.put("dockingType", "1");
        params.put("docId", doctorId);
        params.put("deptId", deptId);
        params.put("schDate", scheduleDate);
        params.put("timeInterval", timeInterval);

        // A default Gson leaves out map entries whose value is null. For example, a null
        // timeInterval yields JSON with no timeInterval key at all rather than
        // "timeInterval":null.
        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.getScheduleSource(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Sends a JSON body with dockingType fixed to "1". The patientId argument is written under
     * both patientId and regDocId.
     */
    public void registerSchedule(String numberId, String patientId, String docId, String deptId,
                                 String businessType, Observer<StringResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("businessType", businessType);
        params.put("dockingType", "1");
        params.put("numberId", numberId);
        params.put("patientId", patientId);
        params.put("docId", docId);
        params.put("deptId", deptId);
        params.put("regDocId", patientId);

        // HashMap gives no insertion order, so the key order in this JSON text is not the order of
        // the put calls; the server is expected to read fields by name.
        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.registerNew(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts orderId as a form field and emits the reply as a String.
     */
    public void queryOrderStatus(String orderId, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        api.queryOrderStatus(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * FormBody.Builder.add rejects a null value, so all seven string arguments must be non-null or
     * building the body throws before any request is made. patientUserId is sent under the field
     * name patientId.
     */
    public void submitOrder(String userId,String scheduleId, String patientUserId, String oneselfState,
                            String allergyHistory, String pastHistory,
                            String resourceId, Observer<OrderResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("scheduleId", scheduleId)
                .add("patientId", patientUserId)
                .add("allergyHistory", allergyHistory)
                .add("pastHistory", pastHistory)
                .add("oneselfState", oneselfState)
                .add("resourceId", resourceId)
                .build();
        api.createOutpatientCloud(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Sends orderId, score and comment to evaluateOrder. rateOrder sends the same three fields to
     * submitOrderEvaluation, so the two differ only in endpoint.
     */
    public void submitOrderScore(String orderId, String comment,
                            String score, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderId)
                .add("score", score)
                .add("comment", comment)
                .build();
        api.evaluateOrder(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The rate argument goes out under the field name score, matching submitOrderScore's layout.
     */
    public void rateOrder(String orderId, String rate, String comment, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderId)
                .add("score", rate)
                .add("comment", comment)
                .build();
        api.submitOrderEvaluation(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The map holds Object values, so type serializes as the JSON number 1, not the text "1".
     * refundReason is the empty string and is kept, since the null-dropping applies only to null
     * values. The body goes to cancelAppointment.
     */
    public void refundOrder(String orderId, Observer<String> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", 1);
        params.put("refundReason", "");

        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.cancelAppointment(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * commentScore is an int in an Object map, so 5 is written as the JSON number 5, while
     * appointmentId and commentContent are JSON strings.
     */
    public void commentAppointment(String appointmentId, String commentContent, int commentScore,
                                   Observer<String> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("appointmentId", appointmentId);
        params.put("commentContent", commentContent);
        params.put("commentScore", commentScore);

        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.commentAppointment(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Pages through listPreOrders ten items at a time: current is the page number text and size is
     * the fixed text "10", both sent as JSON strings.
     */
    public void listMedicines(String userId, String current, Observer<MedicineListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("current", current);
        params.put("size", "10");

        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.listPreOrders(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Builds one of two bodies into the shared formBody field, then posts it to submitAppPay. For
     * example, receivingId "r1" gives orderId, orderAmount and receiveId=r1 with no getType. An
     * empty receivingId gives orderId, orderAmount and getType instead.
     */
    public void payOrder(String orderId, String orderAmount, String receivingId, String getType,Observer<PayResponse> observer) {
        // The check goes through StringUtil.isEmpty, and the field is named receiveId even though
        // the parameter is receivingId.
        if (!StringUtil.isEmpty(receivingId)) {
            formBody = new FormBody.Builder()
                    .add("orderId", orderId)
                    .add("orderAmount", orderAmount)
                    .add("receiveId", receivingId)
                    .build();
        } else {
            formBody = new FormBody.Builder()
                    .add("orderId", orderId)
                    .add("orderAmount", orderAmount)
                    .add("getType", getType)
                    .build();
        }

        api.submitAppPay(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts the phone number as the only form field and emits the reply as a String.
     */
    public void sendSms(String phone, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .build();
        api.sendSms(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Sends nine form fields, the password as given. Every argument, including province, city,
     * region and addr, must be non-null for FormBody.Builder.add.
     */
    public void registerUser(String name, String idcard, String password, String code, String phone,
                             String province, String city, String region, String addr,
                             Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("name", name)
                .add("idcard", idcard)
                .add("password", password)
                .add("code", code)
                .add("province", province)
                .add("city", city)
                .add("region", region)
                .add("addr", addr)
                .build();
        api.registerUser(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    //忘记密码
    public void forgetPassword(String password, String code, String phone, Observer<String> observer) {
        // All three values must be non-null for the form builder; the code field is sent beside
        // phone and the new password.
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("password", password)
                .add("code", code)
                .build();
        api.forgetPassword(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The old password goes out under password and the new one under newPassword.
     */
    public void changePassword(String oldPassword, String newPassword, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("password", oldPassword)
                .add("newPassword", newPassword)
                .build();
        api.changePassword(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * page and limit are passed to findNursePatientConsults as ints, without a request body.
     */
    public void listNurseConsults(int page, int limit, Observer<NurseConsultListResponse> observer) {
        api.findNursePatientConsults(page, limit).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts orderId as the only form field to cancelOrder.
     */
    public void cancelOrder(String orderId, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        api.cancelOrder(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Builds a multipart form with bucket, type, relationId and checkStatus fixed to "0", then
     * optionally the file. These text parts are added with addFormDataPart, so null values are not
     * accepted here either.
     */
    public void uploadFile(String bucket, String type,
                           String relationId, File file,
                           Observer<PicUploadResponse> observer) {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bucket", bucket)
                .addFormDataPart("type", type)
                .addFormDataPart("relationId", relationId)
                .addFormDataPart("checkStatus", "0");
        // A null file still sends the request, only without a file part. A present file is
        // streamed with media type image/jpg and its own name as the part's filename.
        if (file != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            body.addFormDataPart("file", file.getName(), requestBody);
        }
        MultipartBody multipartBody = body.build();
        api.uploadPicture(multipartBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }


    /**
     * pageNum is sent as current and pageSize as size in a JSON body. A null name is dropped from
     * the JSON by the default Gson.
     */
    public void listNurses(String name, String pageNum, String pageSize, Observer<NurseListResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("size", pageSize);
        params.put("current", pageNum);
        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.listNurses(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Ints go straight to findNursePatientOrders as arguments, with no body built.
     */
    public void listPatientOrders(int pageNum, int pageSize, Observer<FindPatientOrdersResponse> observer) {
        api.findNursePatientOrders(pageNum, pageSize).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }


    /**
     * The long id is passed directly to getNursingAppointmentDetail.
     */
    public void getNursingOrderDetail(long id, Observer<NursingOrderDetailResponse> observer) {
        api.getNursingAppointmentDetail(id).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * isTop travels under the field name status, with userType fixed to "0", and the body goes to
     * updateIsTop.
     */
    public void updateDiagnoseState(String diagnoseId, String isTop,
                                    Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("status", isTop)
                .add("userType", "0")
                .build();
        api.updateIsTop(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts doctorUserId, diagnoseId and status to updateDiagnoseFlag.
     */
    public void updateDiagnoseStatus(String doctorUserId, String diagnoseId,
                                     String status, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("doctorUserId", doctorUserId)
                .add("diagnoseId", diagnoseId)
                .add("status", status)
                .build();
        api.updateDiagnoseFlag(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Sends a body with userStatus fixed to "0" and userSource fixed to "1", converted by
     * ParamsUtil.toRequestBody.
     */
    public void modifyUserStatus(String diagnoseId, Observer<String> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("userStatus", "0");
        params.put("userSource", "1");
        api.modifyUserStatus(ParamsUtil.toRequestBody(params)).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts mobileNum and mobileType to updateUserPush.
     */
    public void registerMobileDevice(String mobileNum, String mobileType, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("mobileNum", mobileNum)
                .add("mobileType", mobileType)
                .build();
        api.updateUserPush(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts hosDeviceId and hosName to listHospitals; the observer receives a list of
     * BaseListResponse.
     */
    public void listDevices(String hosDeviceId, String hosName, Observer<List<BaseListResponse>> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("hosDeviceId", hosDeviceId)
                .add("hosName", hosName)
                .build();
        api.listHospitals(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The caller's map is converted whole by ParamsUtil.toRequestBody and posted to
     * updatePrescriptionStatus; the observer gets a Boolean.
     */
    public void checkByParams(Map<String, Object> params, Observer<Boolean> observer) {
        api.updatePrescriptionStatus(ParamsUtil.toRequestBody(params)).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The id is passed directly to hasMedicalRecords, which emits a Boolean.
     */
    public void checkStatus(String id, Observer<Boolean> observer) {
        api.hasMedicalRecords(id).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Pads each value to at least two digits: 9 and 5 give "09:05". Values are not range-checked,
     * so 123 and 7 give "123:07". The default locale's digits are used.
     */
    public String formatTime(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }


    /**
     * Posts nickName as the only form field to changeNickName.
     */
    public void updateNickName(String nickName, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("nickName", nickName)
                .build();
        api.changeNickName(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Skips handleResult because the reply is a raw ResponseBody, not a wrapped result. The
     * callback writes the bytes to a file named from the prefix and suffix inside map. Any
     * exception from saveFile ends the chain with onError on the same callback, which also
     * receives the File on success.
     */
    public void downloadFile(String url,final String fileNamePrefix,final String fileNameSuffix, final DownloadCallback<File> callback) {
        api.downloadPicture(url)
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        return callback.saveFile(responseBody,fileNamePrefix, fileNameSuffix);
                    }
                })
                .compose(RxTransformers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * pageNum is passed directly to listAppointments.
     */
    public void getNursingOrder(int pageNum, Observer<NursingOrderResponse> observer) {
        api.listAppointments(pageNum).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * No arguments; getAlipaySwitch's SwitchResponse is handed to the observer.
     */
    public void queryAlipaySwitch(Observer<SwitchResponse> observer) {
        api.getAlipaySwitch().
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Calls getCurrentDoctor and emits its result typed as UserResponse.
     */
    public void getUserInfo(Observer<UserResponse> observer) {
        api.getCurrentDoctor().
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts id to getFamilyMemberInfo; see getFamilyById for the same field sent to
     * getFamilyMemberDetail.
     */
    public void getFamilyDetail(String id, Observer<MyFamilyResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        api.getFamilyMemberInfo(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The patientId argument is sent under the field name userId.
     */
    public void listMyFamilies(String patientId, Observer<List<MyFamilyListResponse>> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("userId", patientId)
                .build();
        api.listFamilyMembers(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);

    }

    /**
     * cardNo goes out as code and mobile as hosPhoneNo, alongside patientId.
     */
    public void bindHospitalCard(String patientId, String cardNo, String mobile,
                                 Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("patientId", patientId)
                .add("code", cardNo)
                .add("hosPhoneNo", mobile)
                .build();
        api.bindCard(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);

    }

    /**
     * Requests one page of up to 100 records: page is sent as current with size fixed at "100".
     */
    public void listChatMessages(String diagnoseId, String page, Observer<ChatResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("current", page)
                .add("size", "100")
                .build();
        api.listImRecords(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);

    }

    /**
     * registrationId is passed directly to getNurseDetail.
     */
    public void getRegistrationDetail(String registrationId, Observer<RegistrationDetailResponse> observer) {
        api.getNurseDetail(registrationId).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts diagnoseId to queryPatientState and emits a RegistrationDetailResponse.
     */
    public void getRegistrationByDiagnose(String diagnoseId, Observer<RegistrationDetailResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .build();
        api.queryPatientState(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);

    }

    /**
     * Builds the body with JSONObject instead of Gson. With JSONObject.put, a null value removes
     * the key, so null arguments are left out of the JSON.
     */
    public void submitNurseConsult(String patientId, String nurseId, String reason,
                                   String isAllergy, String allergyHistory, String pastHistory,
                                   String tbUserId, String resourceId, Observer<BaseResponse> observer) {
        JSONObject json = new JSONObject();
        // If a put throws, the exception is only printed and the request is still sent with the
        // fields added before it.
        try {
            json.put("patientId", patientId);
            json.put("nurseId", nurseId);
            json.put("reason", reason);
            json.put("isAllergy", isAllergy);
            json.put("allergyHistory", allergyHistory);
            json.put("pastHistory", pastHistory);
            json.put("tbUserId", tbUserId);
            json.put("resourceId", resourceId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text goes out through toJsonBody to listNursingOrders, and the observer
        // receives a BaseResponse.
        api.listNursingOrders(toJsonBody(json.toString())).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);

    }

    /**
     * resourceIdList is a single string field, so any list of ids must already be joined by the
     * caller; all seven values must be non-null for the form builder.
     */
    public void submitDiagnoseRecord(String patientId, String receiverDocId,
                                     String oneselfState, String allergyHistory, String pastHistory,
                                     String resourceIdList, String diagnoseId, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("patientId", patientId)
                .add("receiverDocId", receiverDocId)
                .add("oneselfState", oneselfState)
                .add("allergyHistory", allergyHistory)
                .add("pastHistory", pastHistory)
                .add("resourceIdList", resourceIdList)
                .add("diagnoseId", diagnoseId)
                .build();
        api.savePatientState(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);

    }

    /**
     * Sends {"orderId": ...} as JSON to queryPrepaidOrder. A null orderId produces an empty JSON
     * object.
     */
    public void cancelPayment(String orderId, Observer<String> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.queryPrepaidOrder(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Same JSON layout as cancelPayment, posted to queryAppointmentOrderStatus instead.
     */
    public void queryOrder(String orderId, Observer<String> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.queryAppointmentOrderStatus(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The orderId argument is written into the JSON under the key diagnoseId.
     */
    public void cancelNurseOrder(String orderId, Observer<String> observer) {
        JSONObject json = new JSONObject();
        try {
            json.put("diagnoseId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api.cancelNurseOrder(toJsonBody(json.toString())).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The first service argument is the fixed text "1", followed by orderId.
     */
    public void loadPrice(String orderId, Observer<StringResponse> observer) {
        api.loadPrice("1",orderId).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Builds {"diagnoseId", "isRefuse"} with JSONObject and posts it to finishNurseOrder; a
     * failing put is printed and the partial JSON is sent.
     */
    public void refuseDiagnose(String diagnoseId, String isRefuse, Observer<String> observer) {
        JSONObject json = new JSONObject();
        try {
            json.put("diagnoseId", diagnoseId);
            json.put("isRefuse", isRefuse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        api.finishNurseOrder(toJsonBody(json.toString())).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);

    }

    /**
     * Posts an empty form to listConsultationDeptOptions.
     */
    public void getDicItems(Observer<List<DicResponse>> observer) {
        FormBody.Builder body = new FormBody.Builder();
        api.listConsultationDeptOptions(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * type is sent as level and id as parentId, together with name, to listCloudDeptOptions.
     */
    public void listDicItemsByParent(String type, String id, String name,
                                     Observer<List<DicResponse>> observer) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("level", type);
        body.add("parentId", id);
        body.add("name", name);
        api.listCloudDeptOptions(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The only field is category with the fixed value doc_job_title, posted to listDicts.
     */
    public void getDoctorTitles(Observer<List<DicResponse>> observer) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("category", "doc_job_title");
        api.listDicts(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * One of three methods that post to listDoctors with different field sets. This one adds
     * scheduleTime and timeInterval. listCloudDoctorsByDept leaves both out, and
     * searchCloudDoctors also sends isRecommend. Every value must be non-null for the form
     * builder.
     */
    public void searchCloudDoctorsSimple(String departmentId, String name,
                                         String date, String timeInterval,
                                         String type, String page, String pageSize,
                                         String isPrescription,
                                         String code,
                                         Observer<CloudDoctorResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("deptId", departmentId)
                .add("content", name)
                .add("scheduleTime", date)
                .add("timeInterval", timeInterval)
                .add("diagType", type)
                .add("current", page)
                .add("size", pageSize)
                .add("isPrescription", isPrescription)
                .add("code", code)
                .build();
        api.listDoctors(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Unlike the listDoctors callers, this sends JSON to queryDoctors. cond is sent as content and
     * type as diagType, and null arguments are simply dropped from the JSON.
     */
    public void searchCloudDoctorsByContent(String cond, String deptId, String type,
                                            String code, String isPrescription,
                                            String current, String pageSize, Observer<CloudDoctorResponse> observer) {

        Map<String, String> params = new HashMap<>();
        params.put("content", cond);
        params.put("deptId", deptId);
        params.put("diagType", type);
        params.put("code", code);
        params.put("isPrescription", isPrescription);
        params.put("current", current);
        params.put("size", pageSize);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        api.queryDoctors(body).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts an empty form to listHelpTypes.
     */
    public void listHomeDepts(Observer<List<HomeDeptResponse>> observer) {
        FormBody.Builder body = new FormBody.Builder();
        api.listHelpTypes(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * parentId is passed directly to listRecommendedDepts.
     */
    public void listHomeDeptsByParent(String parentId, Observer<List<HomeDeptResponse>> observer) {
        api.listRecommendedDepts(parentId)
                .compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts an empty form to listDoctorTeams.
     */
    public void listTeams(final Observer<List<TeamListResponse>> observer) {
        FormBody.Builder body = new FormBody.Builder();
        api.listDoctorTeams(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * id is passed directly to getDoctorTeamDetail.
     */
    public void getTeamDetail(String id, final Observer<TeamDetailResponse> observer) {
        api.getDoctorTeamDetail(id).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The listDoctors variant without schedule fields; doctorType is sent as diagType and page as
     * current.
     */
    public void listCloudDoctorsByDept(String departmentId, String content,
                                       String code, String doctorType,
                                       String page, String pageSize,
                                       String isPrescription, Observer<CloudDoctorResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("deptId", departmentId)
                .add("content", content)
                .add("code", code)
                .add("diagType", doctorType)
                .add("current", page)
                .add("size", pageSize)
                .add("isPrescription", isPrescription)
                .build();
        api.listDoctors(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * code is passed directly to getRegionsByCityId.
     */
    public void listAreas(String code, Observer<List<AreaResponse>> observer) {
        api.getRegionsByCityId(code).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * No arguments; getProvinces emits a list of AreaResponse.
     */
    public void listAllAreas(Observer<List<AreaResponse>> observer) {
        api.getProvinces().
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * provinceCode is passed directly to getCitiesByProvince.
     */
    public void listAreasByCode(String provinceCode, Observer<List<AreaResponse>> observer) {
        api.getCitiesByProvince(provinceCode).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Maps the arguments to the server names: receiverName becomes consigneeName, receiverPhone
     * consigneePhone, address addr. isDelete is supplied by the caller, so this same call can also
     * mark an address deleted.
     */
    public void saveAddress(String addrId, String receiverName, String receiverPhone,
                            String address, String isDefault, String province,
                            String city, String region, String isDelete, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("id", addrId)
                .add("consigneeName", receiverName)
                .add("consigneePhone", receiverPhone)
                .add("addr", address)
                .add("isDefault", isDefault)
                .add("province", province)
                .add("city", city)
                .add("region", region)
                .add("isDelete", isDelete)
                .build();
        api.saveReceivingAddress(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Sends eleven fields to saveFamilyMember with isDelete fixed to "1"; the caller's id travels
     * with the other details.
     */
    public void addFamilyMember(String id, String name, String idcard, String phone,
                                String addr, String relation, String isDefault,
                                String province, String city, String region,
                                Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("name", name)
                .add("idcard", idcard)
                .add("phone", phone)
                .add("addr", addr)
                .add("relation", relation)
                .add("isDefault", isDefault)
                .add("province", province)
                .add("city", city)
                .add("region", region)
                .add("isDelete", "1")
                .build();
        api.saveFamilyMember(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts checkDetailId to getCheckDetail; editCheckDetail below sends the same id with
     * impressions.
     */
    public void getCheckDetailResult(String checkDetailId, Observer<BaseJsonResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("checkDetailId", checkDetailId)
                .build();
        api.getCheckDetail(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * orderId is passed directly to getCheckOrderDetail.
     */
    public void getCheckOrderDetail(String orderId, Observer<CheckOrderDetailResponse> observer) {
        api.getCheckOrderDetail(orderId).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * keyWords and the page number current go directly to searchWesternDrugs.
     */
    public void getDrugDetail(String keyWords, int current, Observer<DrugResponse> observer) {
        api.searchWesternDrugs(keyWords, current).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts checkFormDetailId to cancelCheck.
     */
    public void cancelCheck(String checkFormDetailId, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("checkFormDetailId", checkFormDetailId)
                .build();
        api.cancelCheck(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts current and size to listChecks and emits a BaseJsonResponse.
     */
    public void listPagedResults( String current,
                                  String size,
                                 Observer<BaseJsonResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("current", current)
                .add("size", size)
                .build();
        api.listChecks(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts userId and status, the latter as orderStatus, to listOnlineDiagnoseOrders.
     */
    public void listCloudOrders(String userId, String status, Observer<List<CloudResponse>> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("orderStatus", status)
                .build();
        api.listOnlineDiagnoseOrders(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Same two fields as listCloudOrders, posted to listConsultationOrders instead.
     */
    public void listCloudOrdersByStatus(String userId, String status, Observer<List<CloudResponse>> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("orderStatus", status)
                .build();
        api.listConsultationOrders(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }


    /**
     * Both fields are fixed: source "1" and type "0".
     */
    public void getVersion(Observer<VersionResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("source", "1")
                .add("type", "0")
                .build();
        api.getVersion(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts orderId to getConsultationOrderDetail; getCloudOrder sends it to
     * getOnlineDiagnoseOrderDetail.
     */
    public void getCloudOrderDetail(String orderId, Observer<CloudResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        api.getConsultationOrderDetail(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Same field as getCloudOrderDetail, posted to getOnlineDiagnoseOrderDetail instead.
     */
    public void getCloudOrder(String orderId, Observer<CloudResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        api.getOnlineDiagnoseOrderDetail(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The bean is handed to the service as is; how it is encoded depends on the ApiService
     * declaration.
     */
    public void addAppointment(AppointMentBean bean, Observer<AddOrderResponse> observer) {
        api.addAppointment(bean).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts the type to queryProtocol and emits a QueryProtocolResponse.
     */
    public void getProtocol(String type, Observer<QueryProtocolResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("type", type)
                .build();
        api.queryProtocol(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts patientId and code to createCard.
     */
    public void createCard(String patientId, String code, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("patientId", patientId)
                .add("code", code)
                .build();
        api.createCard(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The int orderType is sent as businessType text, so 2 becomes "2", while the field named
     * orderType is the fixed text "1". price goes out as orderAmount.
     */
    public void addOrder(int orderType, String doctorId, String patientId,
                         String price, Observer<OrderResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("doctorId", doctorId)
                .add("patientId", patientId)
                .add("orderAmount", price)
                .add("orderType", "1")
                .add("businessType", String.valueOf(orderType))
                .build();
        api.addOrder(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts diagnoseId to endDiagnose, whose reply is a DiagnoseOrderDetailResponse.
     */
    public void endDiagnose(String diagnoseId, Observer<DiagnoseOrderDetailResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .build();
        api.endDiagnose(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * familyId is sent under the field name id.
     */
    public void deleteFamilyMember(String familyId, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("id", familyId)
                .build();
        api.deleteFamilyMember(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The fullest listDoctors variant, with ten fields including isRecommend; searchName is sent
     * as content. Any null argument makes the form builder throw.
     */
    public void searchCloudDoctors(String deptId, String searchName,
                                   String scheduleTime, String timeInterval,
                                   String diagType, String current,
                                   String size, String isRecommend,
                                   String code,
                                   String isPrescription,
                                   Observer<CloudDoctorResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("deptId", deptId)
                .add("content", searchName)
                .add("scheduleTime", scheduleTime)
                .add("timeInterval", timeInterval)
                .add("diagType", diagType)
                .add("current", current)
                .add("isRecommend", isRecommend)
                .add("isPrescription", isPrescription)
                .add("code", code)
                .add("size", size)
                .build();
        api.listDoctors(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * addrId is sent under the field name id to getReceivingAddress.
     */
    public void getAddressDetail(String addrId, Observer<AddressDetailResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("id", addrId)
                .build();
        api.getReceivingAddress(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The patientId argument is sent as userId to listReceivingAddresses.
     */
    public void listAddresses(final String patientId, final Observer<List<AddressResponse>> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("userId", patientId)
                .build();
        api.listReceivingAddresses(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * ready is sent as isReady, together with userId and id, to changeOutpatientReady.
     */
    public void updateReadyStatus(String userId, String id, String ready, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("id", id)
                .add("isReady", ready)
                .build();
        api.changeOutpatientReady(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts patientId to getCardInfo and emits a YSGCardInfoResponse.
     */
    public void getCardInfo(String patientId, Observer<YSGCardInfoResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("patientId", patientId)
                .build();
        api.getCardInfo(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);

    }

    /**
     * Sends orderId and orderAmount as JSON strings to requestNursePay; the reply is parsed as
     * WxPayBean.
     */
    public void getWxPayInfo(String orderId, String orderAmount, Observer<WxPayBean> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderAmount", orderAmount);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        api.requestNursePay(body)
                .compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }


    /**
     * The id argument is sent under the field name orderId to getPreOrderDetail.
     */
    public void getPrescription(String id, Observer<PrescriptionResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("orderId", id)
                .build();
        api.getPreOrderDetail(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Sends the id under the name id to queryPrescriptionInfo, yielding a Prescription2Response.
     */
    public void getPrescription2(String id, Observer<Prescription2Response> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .build();
        api.queryPrescriptionInfo(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * id is passed directly to getPrescriptionMedhisDto.
     */
    public void getPrescriptionMedhis(String id, Observer<PrescriptionMedhisDto> observer) {
        api.getPrescriptionMedhisDto(id).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts bucket to getPresignedUrl and emits the reply as a String.
     */
    public void getImageUrl(String bucket, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("bucket", bucket)
                .build();
        api.getPresignedUrl(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * type is passed directly to listProjectItems.
     */
    public void getNursingProject(String type, Observer<NursingProjectResponse> observer) {
        api.listProjectItems(type).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * desc is sent as context with type fixed to "1", built by ParamsUtil and posted to
     * reportViolation.
     */
    public void submitDiagnoseContext(String diagnoseId, String desc,
                                      Observer<String> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("diagnoseId", diagnoseId);
        params.put("context", desc);
        params.put("type", "1");
        api.reportViolation(ParamsUtil.toRequestBody(params)).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * content is sent under the field name feedback.
     */
    public void submitFeedback(String content, Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("feedback", content)
                .build();
        api.addFeedback(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Sends an empty map through ParamsUtil.toRequestBody to logOut.
     */
    public void logOut(Observer<String> observer) {
        HashMap<String, Object> params = new HashMap<>();
        api.logOut(ParamsUtil.toRequestBody(params)).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * orderNo goes out as orderNumber with isAdmin fixed to "0", posted to refundDoctorRefused.
     */
    public void checkOrderNumber(String orderNo, final Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("orderNumber", orderNo)
                .add("isAdmin", "0")
                .build();
        api.refundDoctorRefused(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * doctorId is sent under the field name id.
     */
    public void getDoctor(String doctorId, final Observer<Doctor> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("id", doctorId)
                .build();
        api.getDoctorInfo(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Sends numberId and patientId as JSON to registerHeping and emits a ScheduleResponse.
     */
    public void queryScheduleNumber(String numberId, String patientId,
                                    final Observer<ScheduleResponse> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("numberId", numberId);
        params.put("patientId", patientId);
        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.registerHeping(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts the conference fields with systemType fixed to "1" to pushConferenceInfo.
     */
    public void getMeetingInfo(String diagnoseId, String conferenceId,
                               String conferenceNum, String phoneId,
                               String unused,
                               final Observer<MeetingResponse> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("diagnoseId", diagnoseId)
                .add("conferenceId", conferenceId)
                .add("conferenceNum", conferenceNum)
                .add("systemType", "1")
                .add("phoneId", phoneId)
                .build();
        api.pushConferenceInfo(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts the five caller values plus systemType "1" to removeConference.
     */
    public void removeConference(String patientUserId, String diagnoseId,
                              String doctorUserId, String conferenceId,
                              String meetingType,
                              final Observer<String> observer) {
        FormBody formBody = new FormBody.Builder()
                .add("patientUserId", patientUserId)
                .add("diagnoseId", diagnoseId)
                .add("doctorUserId", doctorUserId)
                .add("conferenceId", conferenceId)
                .add("meetingType", meetingType)
                .add("systemType", "1")
                .build();
        api.removeConference(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The impression list is serialized by a default Gson into a JSON array of objects under
     * impression, next to checkDetailId.
     */
    public void editCheckDetail(String checkId, List<BaseJsonResponse.Impression> impressionList,
                               final Observer<BaseJsonResponse> observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("checkDetailId", checkId);
        params.put("impression", impressionList);
        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.editCheckDetail(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The caller builds and owns the body; it is posted unchanged to createCheck.
     */
    public void postRawJson(RequestBody body, final Observer<BaseJsonResponse> observer) {
        api.createCheck(body).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either sends an empty form with no name
     * field, while any other keyword is sent as name.
     */
    public void getDoctors(String keyword, final Observer<List<Doctor>> observer) {
        FormBody.Builder body = new FormBody.Builder();
        if (!TextUtils.isEmpty(keyword)) {
            body.add("name", keyword);
        }
        api.listConsultationDeptDoctors(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * id is passed directly to getLogisticsList.
     */
    public void listEmsRecords(String id, final Observer<List<EMSResponse>> observer) {
        api.getLogisticsList(id).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts an empty form to listOfflineOutps.
     */
    public void listDailyRecords(final Observer<List<DailyRecordListResponse>> observer) {
        FormBody.Builder body = new FormBody.Builder();
        api.listOfflineOutps(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Always requests the first page of up to 100 entries: current is fixed at "1" and size at
     * "100".
     */
    public void listImMessages(String id, final Observer<IMListResponse> observer) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("patientUserId", id);
        body.add("current", "1");
        body.add("size", "100");
        api.queryConsultDoctors(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts an empty form to listBanners.
     */
    public void listBanners(Observer<BannerListResponse> observer) {
        FormBody.Builder body = new FormBody.Builder();
        api.listBanners(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The page argument is sent under the field name tital, beside type, to listHelp.
     */
    public void listBannersByType(String type, String page, Observer<BannerListResponse> observer) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("type", type);
        body.add("tital", page);
        api.listHelp(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * id is sent as patientId and resourceId as resourceIds to updatePhoneReview.
     */
    public void bindPhoneResource(String id, String phone,
                                  String resourceId,
                                  final Observer<String> observer) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("patientId", id);
        body.add("phone", phone);
        body.add("resourceIds", resourceId);

        api.updatePhoneReview(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Uses fixed bucket and type parts and sends the file as application/octet-stream to
     * uploadVideo. A null file still sends the two text parts.
     */
    public void uploadDefaultFile(File mFile, final Observer<PicUploadResponse> observer) {
        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("bucket", "9")
                .addFormDataPart("type", "93");

        if (mFile != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), mFile);
            body.addFormDataPart("file", mFile.getName(), requestBody);
        }

        MultipartBody multipartBody = body.build();
        api.uploadVideo(multipartBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Posts id to listConsultationDoctorInfos and emits a list of Doctor.
     */
    public void listDoctorsById(String id, final Observer<List<Doctor>> observer) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("id", id);
        api.listConsultationDoctorInfos(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * The form body carries the userName and password fields, posted to login.
     */
    public void loginYsg(String userName, String password,
                         String verifyCode, final Observer<LoginResponse> observer) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("userName", userName);
        body.add("password", password);

        api.login(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * Records an already stored object: introduction is fixed to image/png and checkStatus to "0".
     * relationIds is sent as relationId, and null values are dropped by the default Gson.
     */
    public void uploadImageInfo(String bucket, String type, String objectName,
                                String relationIds, String size,
                                String isIm, Observer<PicUploadResponse> observer) {
        Map<String, String> params = new HashMap<>();
        params.put("bucket", bucket);
        params.put("type", type);
        params.put("objectName", objectName);
        params.put("introduction", "image/png");
        params.put("relationId", relationIds);
        params.put("size", size);
        params.put("isIm", isIm);
        params.put("checkStatus", "0");

        String json = new Gson().toJson(params);
        RequestBody formBody = RequestBody.create(JSON_TYPE, json);
        api.uploadPictureResource(formBody).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * id is sent as outpId to getOfflineOutpInfo.
     */
    public void getDailyRecordDetail(String id, Observer<DailyRecordDetailResponse> observer) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("outpId", id);
        api.getOfflineOutpInfo(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * id is sent as outpId, and the form is posted to cancelOfflineOutp.
     */
    public void completeOutpatient(String id, final Observer<String> observer) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("outpId", id);
        api.cancelOfflineOutp(body.build()).
                compose(RxTransformers.handleResult()).
                compose(RxTransformers.applySchedulers()).
                subscribe(observer);
    }

    /**
     * 获取签名：依次拼接参数串、密钥和参数名的 UTF-8 字节后计算摘要
     */
    public final String signParams(String orgString, byte[] key, String paramName) {
        byte[] srcBytes = null;
        byte[] paramNameBytes = null;
        // TextUtils.isEmpty covers both null and "", so either returns null before any bytes are
        // built.
        if (TextUtils.isEmpty(orgString)) {
            LogUtil.warn(TAG, "Empty param!");
            return null;
        }
        // Only paramName can be null at this point; its getBytes then throws, and the method
        // returns null instead of a digest.
        try {
            paramNameBytes = paramName.getBytes(StandardCharsets.UTF_8);
            srcBytes = orgString.getBytes(StandardCharsets.UTF_8);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        int srcLen = srcBytes.length;
        // A null key counts as zero bytes, so the digest covers just the parameter string and the
        // name.
        int keyLen = key == null ? 0 : key.length;
        int paramLen = paramNameBytes.length;
        // Lengths are UTF-8 byte counts, not character counts. For example "ab", a 3-byte key and
        // "k" give 2 + 3 + 1 = 6 bytes. The key occupies offsets 2 to 4 and the name offset 5.
        int totalLen = srcLen + keyLen + paramLen;

        byte[] totalBytes = new byte[totalLen];
        // The order of the three copies fixes the bytes fed to the digest; swapping them would
        // produce a different signature for the same inputs.
        System.arraycopy(srcBytes, 0, totalBytes, 0, srcLen);
        if (keyLen > 0) {
            System.arraycopy(key, 0, totalBytes, srcLen, keyLen);
        }
        System.arraycopy(paramNameBytes, 0, totalBytes, srcLen + keyLen, paramLen);

        // A new DigestUtil is created for each call, and its digest of the joined bytes is
        // returned as the signature string.
        DigestUtil digestUtil = new DigestUtil();
        return digestUtil.digest(totalBytes);
    }

    /**
     * Wraps already-built JSON text with the same media type as JSON_TYPE; used by the
     * JSONObject-based methods.
     */
    public RequestBody toJsonBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Holds the single shared RemoteApi. Its static field is initialized once when this class is
     * first used, so getInstance() callers share one Retrofit service.
     */
    public static class SingletonHolder {
        /**
         * Created during class initialization, which runs the constructor and therefore reads
         * UserSession at that moment.
         */
        public static final RemoteApi INSTANCE = new RemoteApi();

        public static RemoteApi get() {
            return INSTANCE;
        }
    }

    /**
     * Builds the Gson on the first call and returns the same instance afterwards.
     */
    public Gson getGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // serializeNulls keeps null fields when this Gson writes objects. The number adapters
            // are registered for both boxed and primitive types so int, long and double fields get
            // the same lenient parsing.
            gsonBuilder.serializeNulls()
                    .registerTypeAdapter(Integer.class, new IntegerAdapter())
                    .registerTypeAdapter(int.class, new IntegerAdapter())
                    .registerTypeAdapter(Double.class, new DoubleAdapter())
                    .registerTypeAdapter(double.class, new DoubleAdapter())
                    .registerTypeAdapter(Long.class, new LongAdapter())
                    .registerTypeAdapter(long.class, new LongAdapter())
                    .registerTypeAdapter(String.class, new StringAdapter());
            gson = gsonBuilder.create();
        }
        return gson;
    }

    /**
     * Lets Integer and int fields accept empty or "null" text as 0; serialization writes the value
     * as a plain JSON number.
     */
    public static class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // getAsString throws for arrays and objects; that exception is swallowed so
                // getAsInt below decides the outcome.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                    return 0;
                }
            } catch (Exception ignore) {
            }
            // A quoted "7" parses to 7. Text such as "abc" raises NumberFormatException, rethrown
            // as JsonSyntaxException so Gson reports a parse error for the response.
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        /**
         * Wraps the value in a JsonPrimitive so it is written as a JSON number.
         */
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

    }

    /**
     * Same rules as IntegerAdapter for Double and double: "" or "null" gives 0.0, "3.5" gives 3.5,
     * and non-numeric text becomes a JsonSyntaxException.
     */
    public static class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Swallowed failures from getAsString, such as for arrays or objects, fall through
                // to getAsDouble.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                    return 0.0;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

    }

    /**
     * Same rules for Long and long: "" or "null" gives 0L, and unparsable text is rethrown as
     * JsonSyntaxException.
     */
    public static class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {
                    return 0L;
                }
            } catch (Exception ignore) {
            }
            try {
                // getAsLong parses the element; a NumberFormatException from text such as "x1" is
                // converted below.
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

    }

}
