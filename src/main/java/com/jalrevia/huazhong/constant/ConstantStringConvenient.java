/*
 * Holds the string constants the app uses to reach its servers: base addresses that end in a
 * slash, relative endpoint paths with no leading slash, and a few complete page addresses. Joining
 * a base and a path by plain concatenation gives exactly one slash between them; for example,
 * ONLINE followed by ADDCARTDRUGS gives the drugapi base plus drug/cart/add. The remaining fields
 * are a guide key and three broadcast names. Several paths share a value, such as CREATEORDER and
 * CREATEORDERRESULT, STARTURL and RECEIVEURL, or CONSULTATIONAPPLIED and CONSULTATIONPROCESSED.
 * Each pair therefore reaches the same endpoint, but editing one field leaves its twin unchanged.
 */
package com.jalrevia.huazhong.constant;

/**
 * Every member is static and no constructor is declared, so the compiler adds a public no-argument
 * one, and callers read the fields through the class name. The final String fields set from
 * literals are compile-time constants, so Java copies their values into the classes that use them.
 * A change here takes effect there only after those classes are recompiled.
 */
public class ConstantStringConvenient {
    /**
     * This field is not final, unlike most fields below, so any code can reassign it and it is not
     * a compile-time constant; users read its current value at run time. The suffix after the last
     * underscore is part of the key string itself, so a key with a different suffix is a separate
     * key.
     */
    public static String GUIDE_KEY_GUIDE_PAGE="guide_page_1.0";
    /**
     * These three names are also non-final, and each is a different string, so a receiver can tell
     * success, failure and cancellation apart by comparing the received name with equals.
     * Reassigning one at run time changes what later senders and receivers compare against.
     */
    public static  String BROADCAST_PAYMENT_SUCCESS="payment_success";
    public static  String BROADCAST_PAYMENT_FAIL="payment_fail";
    public static  String BROADCAST_PAYMENT_CANCEL="payment_cancel";
    /**
     * This is a base for relative paths and ends with a slash, but it uses plain http with an
     * explicit port, unlike the https bases further down. Paths joined to it therefore reach a
     * different host from paths joined to ONLINE.
     */
    public static final String DRUGURL = "http://203.0.113.10:8007/";

    /**
     * 药房分类
     */
    public static final String CATEGORYURL = "drug/category/list";

    /**
     * 药房分类
     */
    public static final String NEWCATEGORYURL = "drug/info/firstList";
    /**
     * 药房首页banner
     */
    public static final String PHARMACYBANNER = "drug/bannerPictures/listApp";
    /**
     * 药房首页a
     */
    public static final String PHARMACYLISTA = "drug/banner/lista";
    /**
     * 药房首页b
     */
    public static final String PHARMACYLISTb = "drug/banner/listb";
    /**
     * 药房首页c
     */
    public static final String PHARMACYLISTc = "drug/banner/listc";
    /**
     * 药房主页
     */
    public static final String PHARMACYHOMERESULT = "drug/banner/listd";
    /**
     * 搜索热词
     */
    public static final String HOTSEARCHRESULT = "drug/hotSearch/list";
    /**
     * 影视云token
     */
    public static final String YINGSHIYUNTOKEN = "oa/equipment/getYingshiToken";
    /**
     * 药品分类二级列表数据
     */
    public static final String SECONDCLASSLIST = "drug/info/twoMeno";
    /**
     * 影视云上次刷新token时间
     */
    public static final String YINGSHIYUNLASTTIME = "oa/equipment/upEquipmentLastTime";
    /**
     * 药品列表状态查询
     */
    public static final String DURGSLISTSTATES = "drug/orderInfo/getList";
    /**
     * 免责声明
     */
    public static final String DISCLAIMER = "https://www.app-host.example/Disclaimer/Disclaimer.html";
    /**
     * 隐私政策
     */
    public static final String PRIVACYPOLICY = "https://www.app-host.example/help/help.html";
    /**
     * 用户协议
     */
    public static final String USERAGREEMENT = "https://www.app-host.example/Disclaimer/userAgreement.html";
    /**
     * 检测及上传切片
     */
    public static final String LOADIMGURL = "common/uploadImage";
    /**
     * 上传用户头像
     */
    public static final String UPDATEHEADIMAGE = "sys/user/uploadHeadImage";
    /**
     * 上传图片
     */
    public static final String PATIENTHEADIMAGEURL = "oa/patinfo/uploadHeadImage";

    /**
     * 上传处方图片
     */
    public static final String PATIENTIMAGEURL = "oa/patinfoPrescribe/uploadPrescribe";

    /**
     * 发送短信验证码
     */
    public static final String SENDPHONESMS = "sys/account/smsSend";
    /**
     * 验证短信验证码
     */
    public static final String VERIFYSMSCODE = "sys/account/verifySmscode";
    /**
     * 修改密码
     */
    public static final String UPUSERPASSWORD = "sys/account/updatePassword";
    /**
     * 忘记密码
     */
    public static final String FORGETPASSWORD = "sys/account/forgetPassword";
    /**
     * 登录
     */
    public static final String LOGIN = "sys/user/checkLoginIn";
    /**
     * 统一账号登录
     */
    public static final String LOGINS = "sys/accountUnified/login";
    /**
     * 获取用户菜单权限
     */
    public static final String USERJUR = "sys/appMenu/main";
    /**
     * 消息列表
     */
    public static final String MESSAGELIST = "oa/wsmessage/typecount";

    /**
     * 新闻列表
     */
    public static final String NESLIST = "oa/news/list";
    /**
     * 新闻详情
     */
    public static final String NEWSDETAILS = "oa/news/get";
    /**
     * 消息列类型表
     */
    public static final String MESSAGETYPE = "oa/wsmessageType/list";
    /**
     * 远程会诊列表
     */
    public static final String TELECONSULTANTLIST = "cons/applyInfo/listToCons";
    /**
     * 患者列表
     */
    public static final String PATIENTSESSIONID = "oa/patinfo/list";
    /**
     * 远程会诊详情
     */
    public static final String CONSULTATIONDETAILS = "cons/applyInfo/get";
    /**
     * 提交申请发起会诊
     */
    public static final String SUBMITURL = "cons/applyInfo/save";
    /**
     * 更新会诊申请
     */
    public static final String UPDATEMESSAGE = "cons/applyInfo/update";
    /**
     * 申请发起会诊科室
     */
    public static final String CONSULTATIONDEPARTMENTURL = "sys/section/list";
    /**
     * 申请发起会诊医院
     */
    public static final String CONSULTATIONHOSPITALURL = "sys/hospital/list";
    /**
     * 申请发起会诊医生
     */
    public static final String CONSULTATIONDOCTORURL = "sys/user/list";
    /**
     * 受理会诊
     */
    public static final String STARTURL = "cons/applyInfo/updateAdoptState";
    /**
     * 拒绝会诊
     */
    public static final String REFUSALCONSULT = "cons/applyInfo/updateRejectState";
    /**
     * 会诊患者列表
     */
    public static final String USERLIST = "oa/patinfo/consList";
    /**
     * 上传头像
     */
    public static final String PATIENTUSER = "oa/patinfo/uploadHeadImage";
    /**
     * 患者详情
     */
    public static final String USERPAITINFO = "oa/patinfo/list";
    /**
     * 患者档案
     */
    public static final String USERDOCTOR = "HealthRecords/healthrecord/healthrecord.html";
    /**
     * 患者信息页面
     */
    public static final String USERPATIENT = "HealthRecords/patient/patient.html";
    /**
     * 创建远程会诊群组队id/开始直播
     */
    public static final String CREATETEAMID = "cons/applyInfo/createTeam";
    /**
     * 更改最新消息为已读
     */
    public static final String READMESSAGEOK = "oa/wsmessage/setRead";
    /**
     * 受理会诊/状态为已经受理/不能取消
     */
    public static final String RECEIVEURL = "cons/applyInfo/updateAdoptState";
    /**
     * 取消会诊/申请中的可以取消
     */
    public static final String CANCLEURL = "cons/applyInfo/updateCancelState";
    /**
     * 结束会诊/会诊已经受理可以取消
     */
    public static final String FINISHSTATE = "cons/applyInfo/updateFinishState";
    /**
     * 删除会诊群组队id/结束直播
     */
    public static final String REMOVETEAMID = "cons/applyInfo/removeTeam";
    /**
     * 安全监测列表
     */
    public static final String SAFETYMONITORINGLIST = "oa/equipment/getByUserIdData";
    /**
     * 新增巡检
     */
    public static final String NEWINSPECTIONSAVE = "oa/patrolrecords/save";
    /**
     * 巡检列表
     */
    public static final String INSPECTIONRECORDLIST = "oa/patrolrecords/list";
    /**
     * 设备列表
     */
    public static final String DEVICELIST = "equipment/equipmentInfo/getListInfo";
    /**
     * 设备列表根据设备列表查询
     */
    public static final String DEVICESLIST = "review/list";
    /**
     * 设备列表详情
     */
    public static final String DEVICELISTDETAILS = "review/detail";
    /**
     * 设备详情接口
     */
    public static final String DEVICEDETAILS = "review/toReview";
    /**
     * 新增设备
     */
    public static final String CREATEDEVICE = "review/save";
    /**
     * 更改设备状态
     */
    public static final String DEVICERESTATE = "review/action";
    /**
     * 设备状态列表
     */
    public static final String EQUIPMENTTYPELIST = "equipment/type/list";

    /**
     * 验证码
     */
    public static final String SENDVERIFICATIONCODE = "sys/accountUnified/sendVerificationCode";
    /**
     * 检测手机号
     */
    public static final String INSPECTIONPHONE = "sys/accountUnified/registerCheck";
    /**
     * 注册接口
     */
    public static final String REGISTERUSER = "sys/accountUnified/userRegister";
    /**
     * 注册科室列表
     */
    public static final String REGISTERSTOREURL = "sys/dict/list";
    /**
     * 检测验证码
     */
    public static final String CHECKVERIFICATIONCODE = "sys/accountUnified/checkVerificationCode";
    /**
     * 检测更新
     */
    public static final String CHECKUPDATE = "app/version/getVersionByType";

    /**
     * Like the other paths, this one has no leading slash, so it must be appended to a base ending
     * in a slash; on its own it is not a usable address.
     */
    public static final String USERTOKEN = "token/save";

    /**
     * This base ends in zuulapi/ rather than drugapi/, so the same relative path resolves to a
     * different address here than when appended to ONLINE; for example, IMLOGINTOKEN gives
     * zuulapi/sys/user/refreshToken under this base.
     */
    public static final String DRUGTOKENURL = "https://www.app-host.example/zuulapi/";

    /**
     * This relative path has no base of its own, so its full address depends on which base the
     * caller puts in front of it.
     */
    public static final String IMLOGINTOKEN = "sys/user/refreshToken";

    /**
     * 创建订单
     */
    public static final String CREATEORDER = "drug/orderInfo/save";
    /**
     * 创建完成的订单结果
     */
    public static final String CREATEORDERRESULT = "drug/orderInfo/save";
    /**
     * 取消某个订单
     */
    public static final String CANCLEDRUGSORDER = "drug/orderInfo/upType";

    /**
     * 查询快递公司信息及通讯方式
     */
    public static final String LOGISTICSCOMPANYLIST = "express/getCompany";
    /**
     * 查询物流信息
     */
    public static final String LOGISTICSMESSAGELIST = "express/getTraces";
    /**
     * 药品套餐列表 /个性套餐/心脑血管
     */
    public static final String PACKAGELIST = "drug/info/getMealList";
    /**
     * 药品套餐详情
     */
    public static final String PACKAGEDETAIL = "drug/info/getMealDetails";
    /**
     * 药品列表
     */
    public static final String RIGHTDRUGSLIST = "drug/info/getDrugList";
    /**
     * 在线问诊/已经会诊
     */
    public static final String CONSULTATIONAPPLIED = "cons/applyInfo/doingList";
    /**
     * 在线问诊/会诊受理
     */
    public static final String CONSULTATIONPROCESSED = "cons/applyInfo/doingList";
    /**
     * 获取邮费
     */
    public static final String POSTAGEURL = "drug/postage/getDefault";
    /**
     * 获取药品详情
     */
    public static final String DRUGSLISTDETAILS = "drug/info/getDrugIdInfo";
    /**
     * 按城市获取邮费
     */
    public static final String GETFRGIGHT = "drug/postage/getByCity";
    /**
     * 新增收货地址
     */
    public static final String ADDUSERADDRESS = "drug/userAdress/add";
    /**
     * 修改收货地址
     */
    public static final String UPDATEUSERADDRESS = "drug/userAdress/update";
    /**
     * 查找收货地址
     */
    public static final String QUERYUSERADDRESS = "drug/userAdress/list";
    /**
     * 删除收货地址
     */
    public static final String DELETEUSERADDRESS = "drug/userAdress/batchRemove";
    /**
     * 添加购物车
     */
    public static final String ADDCARTDRUGS = "drug/cart/add";
    /**
     * 统计购物车的药品数量
     */
    public static final String SHOPPINGDRUGSNUM = "drug/cart/count";
    /**
     * 购物车数据
     */
    public static final String SHOPPINGCARTDATA = "drug/cart/list";
    /**
     * 更新购物车数据
     */
    public static final String UPDATACRATDATALIST = "drug/cart/update";
    /**
     * 查询购物车药品数据是否充足
     */
    public static final String QUERYCARQYT = "drug/cart/judgeQty";
    /**
     * 查询单个药品是否充足
     */
    public static final String QUERYDRUGQYT = "drug/cart/immediatelyQty";
    /**
     * 删除购物车数据
     */
    public static final String DELETECARTDATA = "drug/cart/delete";
    /**
     * 单个药品结算
     */
    public static final String DRUGSSETTLEMENTURL = "drug/cart/buyImmediately";
    /**
     * 购物车药品结算
     */
    public static final String SHOPCARTSETTLEMENT = "drug/cart/orderList";
    /**
     * 微信支付
     */
    public static final String WXPAY = "weixinapppay/appPay";
    /**
     * 支付宝支付
     */
    public static final String ZFBPAY = "alipay/appPay";
    /**
     * HONGJIAN through YANGGES are eight base constants holding the very same string as ONLINE, so
     * switching a caller from one to another leaves the resolved address unchanged. Each is a
     * separate field, so editing one does not move the others.
     */
    public static final String HONGJIAN = "https://www.app-host.example/drugapi/";
    public static final String HAIGE = "https://www.app-host.example/drugapi/";
    public static final String LIZHI = "https://www.app-host.example/drugapi/";
    public static final String HAILIANG = "https://www.app-host.example/drugapi/";
    public static final String LINCHUANG = "https://www.app-host.example/drugapi/";

    /**
     * This field differs from LINCHUANG only by the trailing lowercase s of its name, and the
     * values are equal. Because equal string literals are interned, comparing the two fields with
     * == also yields true.
     */
    public static final String LINCHUANGs = "https://www.app-host.example/drugapi/";
    public static final String YANGGE = "https://www.app-host.example/drugapi/";
    /**
     * As with the other pairs, YANGGE and YANGGES hold identical values, so either can serve as
     * the drugapi base; appending ZFBPAY to it yields that base followed by alipay/appPay.
     */
    public static final String YANGGES = "https://www.app-host.example/drugapi/";
    /**
     * 产品-线上
     */
    public static final String ONLINES = "https://www.app-host.example/drugadmin/";

    /**
     * 产品-线上
     */
    public static final String ONLINE = "https://www.app-host.example/drugapi/";
    /**
     * 电子处方图片地址
     */
    public static final String UPDATAIMGURLS = "common/uploadImages";
    /**
     * 本地影像
     */
    public static final String REPORTQUERYHOSPITALLIST = "img/browse/getHospitals";
    /**
     *  查询检查记录
     */
    public static final String REPORTQUERYSEARCH = "img/browse/getExamInfo";
    /**
     * 根据examId查询影像信息
     */
    public static final String REPORTQUERYSEARCHDETAILS = "img/browse/getExamInfoByExamID";

}
