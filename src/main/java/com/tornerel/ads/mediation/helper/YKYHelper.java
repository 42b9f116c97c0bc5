/*
 * Reads the YKY network's app and placement IDs from server extras, starts the Klevin SDK, and
 * turns Klevin load-result codes into mediation AdError values. init builds the Klevin config from
 * two mediation-wide settings: the download-confirm network setting, which the switch translates,
 * and the per-network debug flag. The SDK's init outcome is only logged, and nothing here waits
 * for it. LoadResult.fromCode maps a raw SDK code to an enum constant. getAdError then sorts that
 * constant into invalid request, no fill, network or internal error, keeping the original code and
 * message.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;

import java.util.Map;

public class YKYHelper {
  private static final String TAG = "YKYHelper";

  /**
   * Returns null when the "app_id" key is absent. The value is logged before it is returned either
   * way.
   */
  public static String getAppId(Map<String, String> serverExtras) {
    String appId = serverExtras.get("app_id");
    LogUtil.d(TAG, "app_id: " + appId);
    return appId;
  }

  /**
   * Same lookup as getAppId, but for the "pos_id" key. A missing key yields null.
   */
  public static String getPosId(Map<String, String> serverExtras) {
    String posId = serverExtras.get("pos_id");
    LogUtil.d(TAG, "pos_id: " + posId);
    return posId;
  }

  public static String getNetworkVersion() {
    return KlevinManager.getVersion();
  }

  public static void init(Context context, String appId) {
    LogUtil.d(TAG, "Vungle SDK Version: " + getNetworkVersion() +
        ", Mediation SDK Version: " + getMediationVersion() +
        ", TorneRel Version Must >= 2.1.5");
    // 设置直接下载时，是否需要弹出二次确 认提示
    int networkType;
    // Translates the mediation download-confirm setting into the value passed to
    // directDownloadNetworkType. Settings 1, 3 and 4 each get their own value, and any other
    // setting, including unexpected ones, falls back to 31.
    switch (TorneRelAds.getDefault().getDownloadConfirmNetwork()) {
      case 1:
        networkType = 0;
        break;
      case 3:
        networkType = 16;
        break;
      case 4:
        networkType = 15;
        break;
      default:
        networkType = 31;
        break;
    }
    LogUtil.d(TAG, "networkType : " + networkType);
    KlevinConfig.Builder builder = new KlevinConfig.Builder().appId(appId)
        .debugMode(isDebugMode())
        .directDownloadNetworkType(networkType);
    // Passes the application context so the SDK keeps no reference to a caller's Activity. The
    // listener only logs success or the error code and message, so callers are not told when init
    // finishes.
    KlevinManager.init(context.getApplicationContext(), builder.build(), new InitializationListener() {
      @Override
      public void onSuccess() {
        LogUtil.d(TAG, "initKleinAdSDK onSuccess: ");
      }

      @Override
      public void onError(int code, String msg) {
        LogUtil.d(TAG, "initKleinAdSDK onFail: code " + code + ", msg: " + msg);
      }
    });
  }

  private static boolean isDebugMode() {
    boolean debug = TorneRelAds.getDefault().isNetworkDebugMode(Network.YKY);
    LogUtil.d(TAG, "isDebugMode: " + debug);
    return debug;
  }


  /**
   * Caps the requested feed count at 3. For example, 5 gives 3 and 2 gives 2; zero or negative
   * counts pass through unchanged.
   */
  public static int getValidFeedListCount(int adCount) {
    return Math.min(adCount, 3);
  }

  /**
   * Three groups of results map to specific errors. Every other constant, including UnKnown,
   * Success, the frequent-request, SDK and data errors, falls to INTERNAL_ERROR. For example, 5301
   * becomes NO_FILL with 5301 and its message appended.
   */
  public static AdError getAdError(LoadResult loadResult) {
    AdError adError;
    switch (loadResult) {
      case App_Id_Error:
      case Resource_Id_Error:
      case Resource_Platform_Error:
        adError = AdError.INVALID_REQUEST();
        break;
      case AdRequest_Success_But_No_Fill_0:
      case AdRequest_Success_But_No_Fill_1:
      case AdRequest_Success_But_No_Fill_2:
        adError = AdError.NO_FILL();
        break;
      case Network_Error:
      case Network_Timeout:
      case Network_Invalid:
        adError = AdError.NETWORK_ERROR();
        break;
      default:
        adError = AdError.INTERNAL_ERROR();
        break;
    }
    return adError.appendError(loadResult.getCode(), loadResult.getMessage());
  }

  public static String getMediationVersion() {
    return "2.9.1.5.0";
  }

  /**
   * Pairs each Klevin result code with a Chinese description, which getAdError appends to the
   * returned error. All codes listed are distinct.
   */
  public enum LoadResult {
    UnKnown(-1, "未知错误"),
    Success(0, "广告返回成功"),

    App_Id_Error(1110, "应用 ID 异常"),
    Resource_Id_Error(1111, "资源位异常"),
    Resource_Platform_Error(1113, "资源位平台匹配异常"),


    AdRequest_Success_But_No_Fill_0(5300, "广告请求成功，但无广告匹配"),
    AdRequest_Success_But_No_Fill_1(5301, "广告请求成功，但无广告匹配"),
    AdRequest_Success_But_No_Fill_2(5302, "广告请求成功，但无广告匹配"),

    Frequent_Requests_0(5400, "短时间重复请求过多"),
    Frequent_Requests_2(5402, "短时间重复请求过多"),

    SDK_Init_Error(12001, "SDK 初始化错误"),
    SDK_Inner_Error(12002, "SDK 内部错误"),
    SDK_Not_Init(12003, "SDK 未初始化"),

    Init_Error(14001, "初始化错误"),
    Project_Config_Error(14002, "工程配置错误"),

    Network_Error(13001, "网络异常"),
    Network_Timeout(13002, "网络超时"),
    Network_Invalid(13003, "网络不可用"),

    AD_Count_Error(14005, "广告数量错误"),
    AD_Direction_(14006, "应用横竖方向参数与广告位支持方向不匹配"),
    Function_Not_available(14007, "功能不可用"),
    Server_Data_Error(15001, "服务端数据错误"),
    Video_Download_Error(15002, "视频素材下载错误"),
    Video_Play_Error(15003, "视频素材播放错误"),
    Data_Parse_Fail(15004, "数据解析失败"),
    Data_Parse_No_AD(15005, "数据解析无 Ad"),
    Return_DATA_Miss(15006, "返回数据缺失必要字段"),
    Cache_Data_Error(15007, "缓存数据解析失败"),
    IMG_Download_Error(15008, "图片下载错误"),
    Handler_Error(15009, "非主线程 UI 操作");

    private int code;
    private String message;

    LoadResult(int code, String message) {
      this.code = code;
      this.message = message;
    }

    public int getCode() {
      return code;
    }

    public String getMessage() {
      return message;
    }

    /**
     * Linear scan over all constants. Because the codes are unique, the first match is the only
     * one. An unlisted code such as 9999 returns UnKnown (-1), which getAdError reports as
     * INTERNAL_ERROR.
     */
    public static LoadResult fromCode(int code) {
      for (LoadResult loadResult : LoadResult.values()) {
        if (loadResult.code == code) {
          return loadResult;
        }
      }
      return UnKnown;
    }
  }
}
