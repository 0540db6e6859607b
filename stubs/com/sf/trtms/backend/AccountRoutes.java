package com.sf.trtms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * The backend's answers for the account flows (mobile status, SMS codes, register, activate, reset and change the
 * password, change the mobile), feedback and its history (see {@link BackendServer}). A code must be the one last
 * sent to that mobile (used up once the request passes); an ID card or mobile already in use, an ID card that is not
 * the account's and a wrong old password are refused. A new password gives the account a new login token.
 */
class AccountRoutes implements BackendServer.Routes {
    private final Random random = new Random();

    @Override
    public String[] paths() {
        return new String[]{"/resource/user/checkMobileStatus", "/resource/user/sendValidateCode",
                "/resource/user/register", "/resource/user/activate", "/resource/user/resetPassword",
                "/resource/user/modifyPassword", "/resource/user/changeMobile", "/resource/suggestion/submit",
                "/resource/suggestion/queryHistory"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        String mobile = text(params, "mobile");
        switch (path) {
            case "/resource/user/checkMobileStatus": {
                JsonObject record = byMobile(server, mobile);
                JsonObject status = new JsonObject();
                status.addProperty("userType", record == null ? 3 : record.get("userRoleType").getAsInt() == 4 ? 2 : 1);
                status.addProperty("userStatus", record == null || !record.has("userStatus") ? 1 : record.get("userStatus").getAsInt());
                return status;
            }
            case "/resource/user/sendValidateCode":
                server.smsCodes.put(mobile, String.format("%04d", random.nextInt(10000)));
                return null;
            case "/resource/user/register": {
                for (JsonObject record : server.accounts.values()) {
                    if (byMobile(server, mobile) != null || text(params, "idCardNum").equals(text(record, "idCardNum"))) {
                        throw new BackendServer.Refused("user.exists", "用户名已经存在");
                    }
                }
                checkCode(server, mobile, params);
                JsonObject record = server.addAccount(mobile, text(params, "password"), "");
                record.addProperty("mobilePhone", mobile);
                record.addProperty("idCardNum", text(params, "idCardNum"));
                record.addProperty("isExistIdCard", 1);
                record.addProperty("userRoleType", 5);
                return null;
            }
            case "/resource/user/activate": {
                JsonObject record = known(server, mobile);
                checkCode(server, mobile, params);
                record.addProperty("password", text(params, "password"));
                record.addProperty("userStatus", 1);
                return null;
            }
            case "/resource/user/resetPassword": {
                JsonObject record = withIdCard(server, mobile, params);
                checkCode(server, mobile, params);
                record.addProperty("password", text(params, "password"));
                server.renewToken(record);
                return null;
            }
            case "/resource/user/modifyPassword": {
                JsonObject record = server.account(params);
                if (!record.get("password").getAsString().equals(text(params, "oldPassword"))) {
                    throw new BackendServer.Refused("user.wrongPassword", "原密码错误");
                }
                record.addProperty("password", text(params, "password"));
                server.renewToken(record);
                return null;
            }
            case "/resource/user/changeMobile": {
                JsonObject record = withIdCard(server, mobile, params);
                String newMobile = text(params, "newMobile");
                if (byMobile(server, newMobile) != null) {
                    throw new BackendServer.Refused("mobile.used", "该手机号已被使用");
                }
                checkCode(server, newMobile, params);
                record.addProperty("mobilePhone", newMobile);
                if (server.accounts.remove(mobile) != null) {
                    record.addProperty("username", newMobile);
                    record.addProperty("loginNum", newMobile);
                    server.accounts.put(newMobile, record);
                }
                return null;
            }
            case "/resource/suggestion/submit": {
                JsonObject record = server.account(params);
                if (text(params, "content") == null || text(params, "content").isEmpty()) {
                    throw new BackendServer.Refused("suggestion.empty", "反馈内容不能为空");
                }
                if (!record.has("feedbacks")) {
                    record.add("feedbacks", new JsonArray());
                }
                record.getAsJsonArray("feedbacks").add(params);
                return null;
            }
            case "/resource/suggestion/queryHistory": {
                JsonObject record = server.account(params);
                return record.has("feedbacks") ? record.get("feedbacks") : new JsonArray();
            }
            default:
                throw new BackendServer.Refused("404", "unknown path " + path);
        }
    }

    /** The code must be the one last sent to the mobile; it is used up. */
    private static void checkCode(BackendServer server, String mobile, JsonObject params) throws BackendServer.Refused {
        String sent = server.smsCodes.get(mobile);
        if (sent == null || !sent.equals(text(params, "validateCode"))) {
            throw new BackendServer.Refused("code.wrong", "验证码错误");
        }
        server.smsCodes.remove(mobile);
    }

    private static JsonObject byMobile(BackendServer server, String mobile) {
        for (Map.Entry<String, JsonObject> entry : server.accounts.entrySet()) {
            if (entry.getKey().equals(mobile) || mobile.equals(text(entry.getValue(), "mobilePhone"))) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static JsonObject known(BackendServer server, String mobile) throws BackendServer.Refused {
        JsonObject record = byMobile(server, mobile);
        if (record == null) {
            throw new BackendServer.Refused("user.notFound", "用户不存在");
        }
        return record;
    }

    /** The account of the mobile, whose ID card must be the one given. */
    private static JsonObject withIdCard(BackendServer server, String mobile, JsonObject params) throws BackendServer.Refused {
        JsonObject record = known(server, mobile);
        if (!text(params, "idCardNum").equals(text(record, "idCardNum"))) {
            throw new BackendServer.Refused("user.idCardMismatch", "身份证件号码与账号不符");
        }
        return record;
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
