/*
 * Collects device, OS, app-package, IMEI and channel details into static fields and exposes them
 * through lazy getters. Each getter checks its own field for null (or zero for the version code)
 * and, if it is unset, calls init with the context from AppInitializer. init fills every field in
 * one pass and logs them, so later calls return the cached value. When that context is null, init
 * does nothing, so getters return null or 0 and retry on the next call. Separate stateless helpers
 * pick a local IP address and classify the active network as Wi-Fi, mobile or cmnet.
 */
package com.cydaro.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cydaro.application.AppInitializer;
import com.cydaro.log.Logger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 手机设备信息类
 */
public class DeviceInfo {

    private static final String TAG = "DeviceInfoUtil";

    private static String brand;
    private static String model;
    private static String platform;
    private static String osVersion;
    private static String osName;
    private static String appVersion;
    /**
     * Zero doubles as the not-loaded marker, so if the package lookup fails this stays 0 and every
     * getVersionCode call runs init again.
     */
    private static int versionCode;
    private static String versionName;
    private static String packageName;
    private static String imei;
    private static String channel;

    public static String getChannel() {
        if (channel == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return channel;
    }

    public static String getPackageName() {
        if (packageName == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return packageName;
    }

    public static String getVersionName() {
        if (versionName == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return versionName;
    }

    public static int getVersionCode() {
        if (versionCode == 0) {
            init(AppInitializer.getInstance().getContext());
        }
        return versionCode;
    }

    public static String getBrand() {
        if (brand == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return brand;
    }

    public static String getModel() {
        if (model == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return model;
    }

    public static String getPlatform() {
        if (platform == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return platform;
    }

    public static String getOsVersion() {
        if (osVersion == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return osVersion;
    }

    public static String getOsName() {
        if (osName == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return osName;
    }

    public static String getAppVersion() {
        if (appVersion == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return appVersion;
    }

    public static String getImei() {
        if (imei == null) {
            init(AppInitializer.getInstance().getContext());
        }
        return imei;
    }

    private static void init(Context context) {
        if (context != null) {
            brand = Build.BRAND;
            model = Build.MODEL;
            platform = "Android";
            osVersion = Build.VERSION.RELEASE;
            osName = System.getProperty("os.name");
            // loadAppInfo must run before loadChannel, because loadChannel calls getPackageName,
            // which returns the cached name only after loadAppInfo has stored pi.packageName.
            appVersion = loadAppInfo(context);
            imei = loadImei(context);
            channel = loadChannel(context);
            Logger.info(TAG,
                    "brand=" + brand + " platform=" + platform + " osVersion=" + osVersion
                            + " appVersion=" + appVersion + " imei=" + imei + " channel=" + channel);
        }
    }

    private static String loadAppInfo(Context context) {
        String appVersion = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                // Joins name and code with an underscore, e.g. versionName 2.3.1 with versionCode
                // 45 gives 2.3.1_45. The version-code, version-name and package-name fields read
                // by their getters are set here as a side effect.
                appVersion = pi.versionName + "_" + Integer.toString(pi.versionCode);
                versionCode = pi.versionCode;
                versionName = pi.versionName;
                packageName = pi.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On this exception none of the fields is set and null is returned as the app version.
            e.printStackTrace();
        }
        return appVersion;
    }

    private static String loadImei(Context context) {
        // A single space is returned when READ_PHONE_STATE is not granted or the lookup throws.
        // With the permission granted, the result is whatever TelephonyManager.getDeviceId
        // returns.
        String deviceId = " ";
        try {
            PackageManager pm = context.getPackageManager();
            boolean permission = PackageManager.PERMISSION_GRANTED == pm.checkPermission(
                    android.Manifest.permission.READ_PHONE_STATE, context.getPackageName());

            if (permission) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    private static String loadChannel(Context context) {
        // Defaults to 1 when the application has no meta-data bundle or the lookup throws.
        String ret = "1";
        try {
           ApplicationInfo info = context.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
           Bundle metaData = info.metaData;  
           if(metaData != null){  
               // Bundle.getInt yields 0 when CHANNEL_ID is absent or not stored as an int, so a
               // bundle without that key gives "0" rather than the default 1; CHANNEL_ID=7 gives
               // "7".
               ret = ""+String.valueOf(metaData.getInt("CHANNEL_ID"));
           }else{  
               ret = "1";//没有获取到，使用默认值
           }  
           
            Logger.warn(TAG, " channel == " + ret);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Walks every interface and address in enumeration order and returns the first non-loopback
     * address of the requested family. Returns an empty string when none matches or the
     * enumeration throws.
     */
    public static String getLocalIp(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // The family is decided from the text form: any colon marks the address as
                        // IPv6.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // drop the IPv6 zone suffix
                                int delim = sAddr.indexOf('%');
                                // For example, fe80::1a2b%wlan0 becomes FE80::1A2B; only IPv6
                                // results are upper-cased.
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_CMNET = 3;

    /**
     * Returns 0 when there is no active network or its type is neither mobile nor Wi-Fi; otherwise
     * returns one of the NETWORK_ constants above.
     */
    public static int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            // Mobile is split further: extra info equal to cmnet in any letter case gives
            // NETWORK_CMNET, and anything else, including null, gives NETWORK_MOBILE.
            if (!TextUtils.isEmpty(extraInfo) && extraInfo.toLowerCase().equals("cmnet")) {
                netType = NETWORK_CMNET;
            } else {
                netType = NETWORK_MOBILE;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETWORK_WIFI;
        }
        return netType;
    }

    public static boolean isWifi(Context context) {
        // True only when getNetworkType reports NETWORK_WIFI, so having no connection also gives
        // false.
        if (NETWORK_WIFI == getNetworkType(context)) {
            return true;
        }
        return false;
    }

}
