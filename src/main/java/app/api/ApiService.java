/*
 * Declares the Retrofit service for the patient app's backend, with one method per endpoint,
 * grouped by feature (regions, user settings, nursing, consultation, appointments, payment, orders
 * and more). Every method carries an absolute URL in its annotation, so Retrofit sends the request
 * there and ignores the base URL set on the builder. Most methods take a RequestBody built by the
 * caller and return an Observable of BaseResponse, typed by the expected payload. Several methods
 * share one path and differ only in their declared result type or query name, so the caller picks
 * the method by the shape it wants to decode. The exceptions are downloadPicture, which returns
 * the raw ResponseBody; changeJyStatus, which returns an untyped BaseResponse from path
 * parameters; addAppointment, which sends an AppointMentBean that the configured converter must
 * serialise; and getPresignedUrl, which adds a fixed Origin header.
 */
package app.api;

import io.reactivex.Observable;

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

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit creates the implementation of this interface at runtime, so no method has a body here.
 * With the RxJava adapter each returned Observable is cold: nothing is sent until it is
 * subscribed, and every new subscription sends a fresh request. Query parameters are appended in
 * the order they are declared, and int values are written as decimal text. For example,
 * findNursePatientOrders(1, 20) adds current=1 and size=20. A path parameter such as id or orderId
 * replaces its placeholder in the path before the request is sent.
 */
public interface ApiService {
    ///////////////
    //行政区域
    ///////////////

    /**
     * 获取省份
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/region/getProvinceLists")
    Observable<BaseResponse<List<AreaResponse>>> getProvinces();

    /**
     * 获取城市
     *
     * @param id 省份id
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/region/getCityListsByProId")
    Observable<BaseResponse<List<AreaResponse>>> getCitiesByProvince(@Query("id") String id);

    /**
     * 获取县/区
     *
     * @param id 城市id
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/region/getRegionListsByCityId")
    Observable<BaseResponse<List<AreaResponse>>> getRegionsByCityId(@Query("id") String id);

    ///////////////
    //用户设置
    ///////////////

    /**
     * 用户注册
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/register")
    Observable<BaseResponse<String>> registerUser(@Body RequestBody body);

    /**
     * 密码修改
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/passwd")
    Observable<BaseResponse<String>> changePassword(@Body RequestBody body);

    /**
     * 忘记密码
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/forgetPasswd")
    Observable<BaseResponse<String>> forgetPassword(@Body RequestBody body);

    /**
     * 发送短信验证码
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/sendSms")
    Observable<BaseResponse<String>> sendSms(@Body RequestBody body);

    /**
     * 患者登录
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/login")
    Observable<BaseResponse<LoginResponse>> login(@Body RequestBody body);

    /**
     * 是否显示支付宝
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/alipayUser/getSwitch")
    Observable<BaseResponse<SwitchResponse>> getAlipaySwitch();

    /**
     * 用户退出
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/logOut")
    Observable<BaseResponse<String>> logOut(@Body RequestBody body);

    /**
     * 修改昵称
     *
     * @param body 昵称
     * @return 是否成功
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/changeNickName")
    Observable<BaseResponse<String>> changeNickName(@Body RequestBody body);

    /**
     * 更新手机号审核
     *
     * @param params 手机号参数
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/updatePhoneReview")
    Observable<BaseResponse<String>> updatePhoneReview(@Body RequestBody params);

    /**
     * 意见反馈
     *
     * @param params 意见反馈参数
     * @return 是否成功
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/addFeedback")
    Observable<BaseResponse<String>> addFeedback(@Body RequestBody params);

    /**
     * 上传图片 Webuploader
     *
     * @param params pic参数
     * @return 图片地址
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/picture/uploadFile_webUploader")
    Observable<BaseResponse<PicUploadResponse>> uploadPicture(@Body RequestBody params);

    /**
     * 查询最新版本
     *
     * @param params 版本参数
     * @return 版本
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/getVision")
    Observable<BaseResponse<VersionResponse>> getVersion(@Body RequestBody params);

    /**
     * 查询帮助
     *
     * @param params 帮助id参数
     * @return 帮助内容
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/helpList")
    Observable<BaseResponse<BannerListResponse>> listHelp(@Body RequestBody params);

    /**
     * 绑定卡号
     *
     * @param params 卡号参数
     * @return 成功与否
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/bindingCard")
    Observable<BaseResponse<String>> bindCard(@Body RequestBody params);

    /**
     * 创建卡号
     *
     * @param params 卡号参数
     * @return 创建成功与否
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/createCard")
    Observable<BaseResponse<String>> createCard(@Body RequestBody params);

    /**
     * 获取卡信息
     *
     * @param params 卡id
     * @return 卡信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/getCard")
    Observable<BaseResponse<YSGCardInfoResponse>> getCardInfo(@Body RequestBody params);

    /**
     * 增加或修改家庭成员
     *
     * @return 是否成功
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/insertOrUpdateFamilyMember")
    Observable<BaseResponse<String>> saveFamilyMember(@Body RequestBody params);

    /**
     * 获取家庭成员列表
     *
     * @return 获取家庭成员列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/familyMemberList")
    Observable<BaseResponse<List<MyFamilyListResponse>>> listFamilyMembers(@Body RequestBody params);

    /**
     * 删除家庭成员
     *
     * @return 是否成功
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/deleteFamilyMember")
    Observable<BaseResponse<String>> deleteFamilyMember(@Body RequestBody params);

    /**
     * 获取家庭成员详情
     *
     * @return 获取家庭成员详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/familyMemberInfo")
    Observable<BaseResponse<MyFamilyResponse>> getFamilyMemberDetail(@Body RequestBody params);

    /**
     * 获取家庭成员信息
     *
     * @return 家庭成员信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/familyMemberInfo")
    Observable<BaseResponse<MyFamilyResponse>> getFamilyMemberInfo(@Body RequestBody params);

    /**
     * 增加或修改地址
     *
     * @return 是否成功
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/insertOrUpdateReceivingAddress")
    Observable<BaseResponse<String>> saveReceivingAddress(@Body RequestBody params);

    /**
     * 获取地址列表
     *
     * @return 获取地址列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/receivingAddressList")
    Observable<BaseResponse<List<AddressResponse>>> listReceivingAddresses(@Body RequestBody params);

    /**
     * 获取地址详情
     *
     * @return 地址详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/receivingAddressInfo")
    Observable<BaseResponse<AddressDetailResponse>> getReceivingAddress(@Body RequestBody params);

    /**
     * 更新推送标识
     *
     * @param params 推送参数
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userDoc/updateUserPush")
    Observable<BaseResponse<String>> updateUserPush(@Body RequestBody params);

    /**
     * 获取字典表列表
     *
     * @param params 字典类型参数
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/sheard/dictLists")
    Observable<BaseResponse<List<DicResponse>>> listDicts(@Body RequestBody params);

    ///////////////
    //本地服务
    ///////////////

    /**
     * 获取居家护理列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/nurse/nurseList")
    Observable<BaseResponse<NurseListResponse>> listNurses(@Body RequestBody body);

    /**
     * 获取患者护理列表
     *
     * @param current 页码
     * @param size    每页条数
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/nurse/findPatientOrders")
    Observable<BaseResponse<FindPatientOrdersResponse>> findNursePatientOrders(@Query("current") int current,
                                                                                 @Query("size") int size);

    /**
     * 获取护理订单
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/nurse/nursingOrders")
    Observable<BaseResponse<BaseResponse>> listNursingOrders(@Body RequestBody body);

    /**
     * 获取护理订单详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/nurse/detail")
    Observable<BaseResponse<RegistrationDetailResponse>> getNurseDetail(@Query("diagnoseId") String diagnoseId);

    /**
     * 患者查询护理会诊列表
     *
     * @param current 页码
     * @param size    每页条数
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/nurse/findPatientConsultList")
    Observable<BaseResponse<NurseConsultListResponse>> findNursePatientConsults(@Query("current") int current,
                                                                                  @Query("size") int size);

    /**
     * 去支付
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/pay/wechat/nurseRequestPay")
    Observable<BaseResponse<WxPayBean>> requestNursePay(@Body RequestBody body);

    /**
     * 患者完成护理订单
     *
     * @param params 订单参数
     * @return 是否成功
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/nurse/patientFinishOrder")
    Observable<BaseResponse<String>> finishNurseOrder(@Body RequestBody params);

    /**
     * 患者取消护理订单
     *
     * @param params 订单参数
     * @return 是否成功
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/nurse/patientCancelOrder")
    Observable<BaseResponse<String>> cancelNurseOrder(@Body RequestBody params);

    ///////////////
    //在线咨询
    ///////////////

    /**
     * 在线咨询科室
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/newConsultation/deptNameLists")
    Observable<BaseResponse<List<DicResponse>>> listConsultationDeptOptions(@Body RequestBody params);

    /**
     * 在线咨询医生
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/newConsultation/doctorInfoLists")
    Observable<BaseResponse<List<Doctor>>> listConsultationDoctorInfos(@Body RequestBody params);

    /**
     * 在线咨询科室，按医生列表返回
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/newConsultation/deptNameLists")
    Observable<BaseResponse<List<Doctor>>> listConsultationDeptDoctors(@Body RequestBody params);

    /**
     * 获取医院列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hidCheck/hosList")
    Observable<BaseResponse<List<BaseListResponse>>> listHospitals(@Body RequestBody params);

    /**
     * 获取检查单列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hidCheck/checkList")
    Observable<BaseResponse<BaseJsonResponse>> listChecks(@Body RequestBody params);

    /**
     * 创建检查单
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hidCheck/createCheck")
    Observable<BaseResponse<BaseJsonResponse>> createCheck(@Body RequestBody params);

    /**
     * 修改检查单
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hidCheck/editCheckDetail")
    Observable<BaseResponse<BaseJsonResponse>> editCheckDetail(@Body RequestBody params);

    /**
     * 检查单详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hidCheck/checkDetail")
    Observable<BaseResponse<BaseJsonResponse>> getCheckDetail(@Body RequestBody params);

    /**
     * 取消检查单
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hidCheck/cancelCheck")
    Observable<BaseResponse<String>> cancelCheck(@Body RequestBody params);

    /**
     * 获取科室
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/newConsultation/deptNameLists")
    Observable<BaseResponse<List<DicResponse>>> listCloudDeptOptions(@Body RequestBody params);

    /**
     * 获取医生列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/findDoctor/findDoctorLists")
    Observable<BaseResponse<CloudDoctorResponse>> listDoctors(@Body RequestBody params);

    /**
     * 获取医生详情
     *
     * @return 医生详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/findDoctor/doctorInfo")
    Observable<BaseResponse<Doctor>> getDoctorInfo(@Body RequestBody params);

    /**
     * 查询医生列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/findDoctor/queryDoctorLists")
    Observable<BaseResponse<CloudDoctorResponse>> queryDoctors(@Body RequestBody params);

    /**
     * 修改门诊就绪状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/outpatientCloud/changeOutpReady")
    Observable<BaseResponse<String>> changeOutpatientReady(@Body RequestBody params);

    /**
     * 上传视频
     *
     * @param params 视频
     */
    @POST("https://api.clinic.example:20211//chat/imserver/picture/videoUpload")
    Observable<BaseResponse<PicUploadResponse>> uploadVideo(@Body RequestBody params);

    /**
     * 上传检验检查
     *
     * @param params 图片文件信息
     */
    @POST("https://api.clinic.example:20211/chat/imserver/picture/insertTbresource")
    Observable<BaseResponse<PicUploadResponse>> uploadPictureResource(@Body RequestBody params);

    /**
     * 获取预约详情
     *
     * @param appointmentId 订单id
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/patient/appointment/detail")
    Observable<BaseResponse<String>> getAppointmentDetail(@Query("orderId") long appointmentId);

    /**
     * 获取护理预约详情
     *
     * @param appointmentId 预约id
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/patient/appointment/detail")
    Observable<BaseResponse<NursingOrderDetailResponse>> getNursingAppointmentDetail(@Query("appointmentId") long appointmentId);

    /**
     * 预约列表
     *
     * @param pageNum 页码
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/patient/appointment/list")
    Observable<BaseResponse<NursingOrderResponse>> listAppointments(@Query("page") int pageNum);

    /**
     * 新增预约
     *
     * @param appointmentBeanParams 预约
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/patient/appointment/add")
    Observable<BaseResponse<AddOrderResponse>> addAppointment(@Body AppointMentBean appointmentBeanParams);

    /**
     * 评价预约
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/patient/appointment/comment")
    Observable<BaseResponse<String>> commentAppointment(@Body RequestBody params);

    /**
     * 取消预约
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/patient/appointment/appCancel")
    Observable<BaseResponse<String>> cancelAppointment(@Body RequestBody params);

    /**
     * 获取护理项目列表
     *
     * @param chargeItemType 收费项目类型
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/patient/project/itemList")
    Observable<BaseResponse<NursingProjectResponse>> listProjectItems(@Query("chargeItemType") String chargeItemType);

    /**
     * 获取帮助类型
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/helpType")
    Observable<BaseResponse<List<HomeDeptResponse>>> listHelpTypes(@Body RequestBody params);

    /**
     * 获取推荐科室
     *
     * @param flag 推荐标识
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/recommend/deptLists")
    Observable<BaseResponse<List<HomeDeptResponse>>> listRecommendedDepts(@Query("flag") String flag);

    /**
     * 获取轮播图
     *
     * @return 轮播图
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/sheard/bannerList")
    Observable<BaseResponse<BannerListResponse>> listBanners(@Body RequestBody params);

    /**
     * 查询服务协议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/protocol/queryProtocol")
    Observable<BaseResponse<QueryProtocolResponse>> queryProtocol(@Body RequestBody params);

    /**
     * 查询患者状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hisPatientState/queryPatientState")
    Observable<BaseResponse<RegistrationDetailResponse>> queryPatientState(@Body RequestBody params);

    /**
     * 挂号
     */
    @POST("https://api.clinic.example:20211/source/source/registerHeping")
    Observable<BaseResponse<ScheduleResponse>> registerHeping(@Body RequestBody body);

    /**
     * 挂号
     */
    @POST("https://api.clinic.example:20211/source/source/registerNew")
    Observable<BaseResponse<StringResponse>> registerNew(@Body RequestBody body);

    /**
     * 查询团队
     *
     * @return 团队
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/doctorTeam/doctorTeamList")
    Observable<BaseResponse<List<TeamListResponse>>> listDoctorTeams(@Body RequestBody params);

    /**
     * 查询团队详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/doctorTeam/doctorTeamDteail")
    Observable<BaseResponse<TeamDetailResponse>> getDoctorTeamDetail(@Query("id") String id);

    /**
     * 下载图片
     */
    @GET("http://203.0.113.10:9022//picture/picDownload")
    Observable<ResponseBody> downloadPicture(@Query("url") String url);

    /**
     * 修改检验状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/jy/changeStatus/{id}/{type}")
    Observable<BaseResponse> changeJyStatus(@Path("id") String clientId, @Path("type") int type);

    /**
     * 检验订单详情
     *
     * @param orderId 订单id
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/jy/orderDetail/{orderId}")
    Observable<BaseResponse<CheckOrderDetailResponse>> getCheckOrderDetail(@Path("orderId") String orderId);

    /**
     * 获取预签名地址
     */
    @Headers({"Origin:https://api.clinic.example:20211/"})
    @POST("https://api.clinic.example:20211/chat/imserver/minio/getPresignedUrl")
    Observable<BaseResponse<String>> getPresignedUrl(@Body RequestBody params);

    /**
     * 价格
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/loadPrice")
    Observable<BaseResponse<StringResponse>> loadPrice(@Query("bizType") String bizType,
                                                         @Query("doctorId") String doctorId);

    /**
     * 获取排班号源
     */
    @POST("https://api.clinic.example:20211/source/source/getScheduleSourceNew")
    Observable<BaseResponse<ScheduleListResponse>> getScheduleSource(@Body RequestBody body);

    /**
     * 保存患者状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/hisPatientState/savePatientState")
    Observable<BaseResponse<String>> savePatientState(@Body RequestBody body);

    ///////////////
    // 门诊缴费
    ///////////////

    /**
     * 查询处方单信息
     *
     * @param params 处方单参数
     * @return 处方单详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/queryPrescriptionInfoApp")
    Observable<BaseResponse<Prescription2Response>> queryPrescriptionInfo(@Body RequestBody params);

    ///////////////
    // 在线问诊
    ///////////////

    /**
     * 查询问诊医生列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryDoctorList")
    Observable<BaseResponse<IMListResponse>> queryConsultDoctors(@Body RequestBody params);

    /**
     * 咨询记录
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/queryImRecordList")
    Observable<BaseResponse<ChatResponse>> listImRecords(@Body RequestBody params);

    ///////////////
    // 线下门诊
    ///////////////

    /**
     * 查询线下门诊列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/offlineOutpList")
    Observable<BaseResponse<List<DailyRecordListResponse>>> listOfflineOutps(@Body RequestBody params);

    /**
     * 查询线下门诊详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/offlineOutpInfo")
    Observable<BaseResponse<DailyRecordDetailResponse>> getOfflineOutpInfo(@Body RequestBody params);

    /**
     * 取消线下门诊
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/cancelOfflineOutp")
    Observable<BaseResponse<String>> cancelOfflineOutp(@Body RequestBody params);

    ///////////////
    // 云诊室
    ///////////////

    /**
     * 创建云诊室
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/outpatientCloud/createOutpatientCloud")
    Observable<BaseResponse<OrderResponse>> createOutpatientCloud(@Body RequestBody params);

    ///////////////
    // 视频会议
    ///////////////

    /**
     * 推送会议信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/pushConferenceInfo")
    Observable<BaseResponse<MeetingResponse>> pushConferenceInfo(@Body RequestBody params);

    /**
     * 移除会议
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/video/removeConference")
    Observable<BaseResponse<String>> removeConference(@Body RequestBody params);

    ///////////////
    // 物流
    ///////////////

    /**
     * 查询物流
     *
     * @param prescriptionId 处方单号
     * @return 物流列表
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/logistics/logisticsList")
    Observable<BaseResponse<List<EMSResponse>>> getLogisticsList(@Query("prescriptionId") String prescriptionId);

    ///////////////
    //购药
    ///////////////

    /**
     * 查询药品订单详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/preOrderDetail")
    Observable<BaseResponse<PrescriptionResponse>> getPreOrderDetail(@Body RequestBody params);

    /**
     * 查询药品订单列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/preOrderList")
    Observable<BaseResponse<MedicineListResponse>> listPreOrders(@Body RequestBody params);

    ///////////////
    //药品
    ///////////////

    /**
     * 搜索西药
     *
     * @param name    关键字
     * @param current 页码
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/western/westernSearch")
    Observable<BaseResponse<DrugResponse>> searchWesternDrugs(@Query("keyWords") String name, @Query("current") int current);

    /**
     * 获取处方详情
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/prescription/getPrescriptionMedhisDtoByIdApp")
    Observable<BaseResponse<PrescriptionMedhisDto>> getPrescriptionMedhisDto(@Query("id") String prescriptionId);

    ///////////////
    //我的病例
    ///////////////

    /**
     * 是否有病历记录
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/order/patientMedicalRecords")
    Observable<BaseResponse<Boolean>> hasMedicalRecords(@Query("patientId") String patientId);

    ///////////////
    //云诊室
    ///////////////

    /**
     * 查询在线云诊室列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/onlineDiagnoseOrderList")
    Observable<BaseResponse<List<CloudResponse>>> listOnlineDiagnoseOrders(@Body RequestBody params);

    /**
     * 查询在线问诊订单详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/onlineDiagnoseOrderDetail")
    Observable<BaseResponse<CloudResponse>> getOnlineDiagnoseOrderDetail(@Body RequestBody params);

    /**
     * 查询会诊订单列表
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/consultationOrderList")
    Observable<BaseResponse<List<CloudResponse>>> listConsultationOrders(@Body RequestBody params);

    /**
     * 查询会诊订单详情
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/consultationOrderDetail")
    Observable<BaseResponse<CloudResponse>> getConsultationOrderDetail(@Body RequestBody params);

    /**
     * 新增订单
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/addOrder")
    Observable<BaseResponse<OrderResponse>> addOrder(@Body RequestBody params);

    /**
     * 获取订单数量
     *
     * @return 订单个数
     */
    @GET("https://api.clinic.example:20211/ysgapp/app/order/orderNumbers")
    Observable<BaseResponse<List<OrderNumbersResponse>>> getOrderNumbers(@Query("userId") String userId);

    /**
     * 评价接口
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/evaluateOrder")
    Observable<BaseResponse<String>> submitOrderEvaluation(@Body RequestBody params);

    /**
     * 评价接口
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/evaluateOrder")
    Observable<BaseResponse<String>> evaluateOrder(@Body RequestBody params);

    /**
     * 取消订单
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/order/cancelOrder")
    Observable<BaseResponse<String>> cancelOrder(@Body RequestBody body);

    ///////////////
    //微信支付
    ///////////////

    /**
     * 查询订单支付状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/pay/wechat/queryOrderStatus")
    Observable<BaseResponse<String>> queryOrderStatus(@Body RequestBody params);

    /**
     * 医生拒诊退款
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/pay/wechat/refund4DoctorRefuse")
    Observable<BaseResponse<String>> refundDoctorRefused(@Body RequestBody body);

    /**
     * Posts to the same pay/wechat controller as queryOrderStatus and submitAppPay, on the same
     * host, and passes the caller's RequestBody through unchanged. The result is declared as
     * BaseResponse of String, so whatever the prepaid-order lookup returns reaches the caller as a
     * single string value, and this method offers no typed fields for it. Since the request and
     * result types are identical to the neighbouring status queries, the compiler cannot catch a
     * caller that invokes the wrong one; only the path differs.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/pay/wechat/queryPrepaidOrder")
    Observable<BaseResponse<String>> queryPrepaidOrder(@Body RequestBody body);

    /**
     * Same shape as queryPrepaidOrder: a POST under pay/wechat that takes a caller-built
     * RequestBody and declares BaseResponse of String. Its path is separate from queryOrderStatus,
     * so moving a caller from one method to the other changes which server endpoint answers, even
     * though both signatures match exactly. Whatever the body must contain is decided by the
     * caller that builds it, since nothing in this declaration constrains its fields.
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/pay/wechat/queryAppointmentOrderStatus")
    Observable<BaseResponse<String>> queryAppointmentOrderStatus(@Body RequestBody body);

    /**
     * 提交App支付
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/pay/wechat/appPaySubmit")
    Observable<BaseResponse<PayResponse>> submitAppPay(@Body RequestBody params);

    /**
     * 当前医生
     */
    @GET("http://203.0.113.10:9022/ysgapp/user/currentDoctor")
    Observable<BaseResponse<UserResponse>> getCurrentDoctor();

    /**
     * 获取已结束问诊信息
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/endDiagnoseInfo")
    Observable<BaseResponse<DiagnoseOrderDetailResponse>> endDiagnose(@Body RequestBody params);

    ///////////////
    //其它
    ///////////////

    /**
     * 修改用户状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/userPatient/modifyUserStatus")
    Observable<BaseResponse<String>> modifyUserStatus(@Body RequestBody params);

    /**
     * 更新咨询列表状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/updateDiagnoseFlag")
    Observable<BaseResponse<String>> updateDiagnoseFlag(@Body RequestBody params);

    /**
     * 更新置顶状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/updateIsTop")
    Observable<BaseResponse<String>> updateIsTop(@Body RequestBody params);

    /**
     * 非法言论举报
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/consultation/reportViolations")
    Observable<BaseResponse<String>> reportViolation(@Body RequestBody params);

    /**
     * 更新处方状态
     */
    @POST("https://api.clinic.example:20211/ysgapp/app/prescription/updateStatus")
    Observable<BaseResponse<Boolean>> updatePrescriptionStatus(@Body RequestBody params);
}
