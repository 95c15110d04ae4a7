/*
 * Static store for login data, per-user selections and notification settings. Everything is kept
 * in the "SYS" file through a lazily created SimpleXmlAccessor. Objects are stored as Gson JSON
 * strings. Selection and switch keys have the current username appended, so saveUserName must run
 * first for those values to belong to the right user. init compares a version stored under the key
 * "SYS" with VERSION and wipes the whole file when the two differ.
 */
package com.braratra.cloud.common.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratra.cloud.common.utils.Base64;
import com.braratra.cloud.common.utils.SimpleXmlAccessor;
import com.braratra.cloud.common.utils.ValidateHelper;
import com.braratra.cloud.entity.CodeDesc;
import com.braratra.cloud.entity.UserInfo;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.organization.util.CloudTime;
import com.braratra.cloud.organization.util.OrganizationManage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CacheManage extends BaseSharedPreferences {

    private static final String VERSION = "2.0";
    private static final String FILE_NAME = "SYS";
    /**
     * Created on first use by getAccessor and then reused by every static method.
     */
    private static SimpleXmlAccessor accessor = null;
    private static Gson gson = new Gson();

    public static final String KEY_USERNAME = "USERNAME";
    public static final String KEY_PWD = "USER_PWD";
    public static final String KEY_LOGIN_HISTORY = "LOGIN_HISTORY";
    public static final String KEY_USERINFO = "USERINFO";
    public static final String LAST_LOGIN_USER = "LAST_LOGIN_USER";
    public static final String KEY_TIME_TYPE = "TIME_TYPE";
    public static final String KEY_ORGAN = "ORGAN";
    public static final String KEY_LINE = "LINE";
    public static final String KEY_CAR = "CAR";
    //行为处理设置信息
    public static final String KEY_BEHAVIOR_DEAL_METHOD = "KEY_BEHAVIOR_DEAL_METHOD";
    //处理设置页面的推送
    public static final String KEY_NOTIFICATION_SWITCH = "KEY_NOTIFICATION_SWITCH";
    public static final String KEY_SOUND_SWITCH = "KEY_SOUND_SWITCH";
    public static final String KEY_VIBRATE_SWITCH = "KEY_VIBRATE_SWITCH";

    public static void init() {
        String version = getAccessor().getString(FILE_NAME);
        // On a first run only the version is written. A different stored version means every entry
        // in the file is removed before the new version is saved.
        if (TextUtils.isEmpty(version)) {
            getAccessor().putString(FILE_NAME, VERSION);
        } else if (!version.equals(VERSION)) {
            CacheManage.clean();
            getAccessor().putString(FILE_NAME, VERSION);
        }
    }

    private static SimpleXmlAccessor getAccessor() {
        if (null == accessor) {
            accessor = new SimpleXmlAccessor(CloudApplication.getAppContext(), FILE_NAME, 32768);
        }
        return accessor;
    }

    public static void clean() {
        getAccessor().removeAll();
    }

    @Override
    protected String getVersion() {
        return VERSION;
    }

    @Override
    protected String getName() {
        return FILE_NAME;
    }

    public static void saveUserName(String username) {
        getAccessor().putString(KEY_USERNAME, username);
    }

    public static String getUserName() {
        return getAccessor().getString(KEY_USERNAME);
    }


    public static void saveUserPwd(String pwd) {
        String password = null;
        try {
            // The password is kept as Base64 of its UTF-8 bytes, and getUserPwd reverses this.
            password = Base64.encodeBytes(pwd.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getAccessor().putString(KEY_PWD, password);
    }

    public static String getUserPwd() {
        String password = getAccessor().getString(KEY_PWD);
        try {
            // If decoding throws, the catch leaves password holding the raw stored string, which
            // is then returned.
            byte[] decode = Base64.decode(password);
            password = new String(decode, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return password;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        getAccessor().putString(KEY_USERINFO, gson.toJson(userInfo));
    }

    public static UserInfo getUserInfo() {
        String data = getAccessor().getString(KEY_USERINFO);
        UserInfo user = null;
        // Returns null when nothing is stored, so callers must check.
        if (!ValidateHelper.isEmpty(data)) {
            user = gson.fromJson(data, UserInfo.class);
        }
        return user;
    }

    public static void saveLoginHistory(List<String> loginHistory) {
        getAccessor().putString(KEY_LOGIN_HISTORY, gson.toJson(loginHistory));
    }

    public static List<String> getLoginHistory() {
        String data = getAccessor().getString(KEY_LOGIN_HISTORY);
        List<String> loginHistory = null;
        if (!ValidateHelper.isEmpty(data)) {
            loginHistory = gson.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
        }
        return loginHistory;
    }

    public static void saveLastLoginUser(String username){
        getAccessor().putString(LAST_LOGIN_USER, username);
    }

    public static String getLastLoginUser(){
        return getAccessor().getString(LAST_LOGIN_USER);
    }

    public static void saveDate(DateEntity ent) {
        // The key combines a prefix with the username: for user "u1" it becomes "TIME_TYPEu1". A
        // change of username therefore reads a separate set of values.
        getAccessor().putString(KEY_TIME_TYPE+getUserName(), gson.toJson(ent));
    }

    public static DateEntity getDate() {
        String data = getAccessor().getString(KEY_TIME_TYPE+getUserName());
        DateEntity ent;
        if (TextUtils.isEmpty(data)) {
            // When nothing is stored the default date is returned but not saved, and getOrgan
            // below behaves the same way.
            ent = CloudTime.getInstance().getDefaultDate();
        } else {
            ent = gson.fromJson(data, DateEntity.class);
        }
        return ent;
    }

    public static void saveOrgan(OrganizationEntity ent) {
        getAccessor().putString(KEY_ORGAN+getUserName(), gson.toJson(ent));
    }

    public static OrganizationEntity getOrgan() {
        String data = getAccessor().getString(KEY_ORGAN+getUserName());
        OrganizationEntity ent;
        if (TextUtils.isEmpty(data)) {
            ent = OrganizationManage.getDefaultOrg();
        } else {
            ent = gson.fromJson(data, OrganizationEntity.class);
        }
        return ent;
    }

    public static void saveLine(OrganizationEntity ent) {
        getAccessor().putString(KEY_LINE+getUserName(), gson.toJson(ent));
    }

    public static OrganizationEntity getLine() {
        String data = getAccessor().getString(KEY_LINE+getUserName());
        OrganizationEntity ent;
        if (TextUtils.isEmpty(data)) {
            ent = OrganizationManage.getDefaultLine();
            // Unlike getOrgan, the default line is written back, so later calls read the stored
            // copy. getCar does the same.
            saveLine(ent);
        } else {
            ent = gson.fromJson(data, OrganizationEntity.class);
        }
        return ent;
    }

    public static void saveCar(OrganizationEntity ent) {
        getAccessor().putString(KEY_CAR+getUserName(), gson.toJson(ent));
    }

    public static OrganizationEntity getCar() {
        String data = getAccessor().getString(KEY_CAR+getUserName());
        OrganizationEntity ent;
        if (TextUtils.isEmpty(data)) {
            ent = OrganizationManage.getDefaultCar();
            saveCar(ent);
        } else {
            ent = gson.fromJson(data, OrganizationEntity.class);
        }
        return ent;
    }

    public static void saveBehaviorDealMethod(List<CodeDesc> codeDesc) {
        getAccessor().putString(KEY_BEHAVIOR_DEAL_METHOD, gson.toJson(codeDesc));
    }

    public static List<CodeDesc> getBehaviorDealMethod() {
        String data = getAccessor().getString(KEY_BEHAVIOR_DEAL_METHOD);
        // Returns an empty list rather than null when nothing is stored.
        List<CodeDesc> codes = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            codes = gson.fromJson(data, new TypeToken<List<CodeDesc>>() {
            }.getType());
        }
        return codes;
    }

    public static void saveNotificationSwitch(boolean notification) {
        getAccessor().putBoolean(KEY_NOTIFICATION_SWITCH+getUserName(), notification);
    }

    public static boolean getNotificationSwitch() {
        // Every switch defaults to true until the user saves a value.
        return getAccessor().getBoolean(KEY_NOTIFICATION_SWITCH+getUserName(), true);
    }

    public static void saveSoundSwitch(boolean sound) {
        getAccessor().putBoolean(KEY_SOUND_SWITCH+getUserName(), sound);
    }

    public static boolean getSoundSwitch() {
        return getAccessor().getBoolean(KEY_SOUND_SWITCH+getUserName(), true);
    }

    public static void saveVibrateSwitch(boolean vibrate) {
        getAccessor().putBoolean(KEY_VIBRATE_SWITCH+getUserName(), vibrate);
    }

    public static boolean getVibrateSwitch() {
        return getAccessor().getBoolean(KEY_VIBRATE_SWITCH+getUserName(), true);
    }
}
