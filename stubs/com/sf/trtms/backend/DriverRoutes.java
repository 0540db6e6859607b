package com.sf.trtms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The backend's answers for accounts, login, configuration, app version, server time, the driver's tasks and routes,
 * and the driver's profile (see {@link BackendServer}).
 */
class DriverRoutes implements BackendServer.Routes {
    static final int PENDING = 1;
    static final int EXECUTING = 2;
    static final int FINISHED = 3;

    @Override
    public String[] paths() {
        return new String[]{"/resource/user/login", "/resource/user/queryPwdExpireDate",
                "/resource/configuration/queryAll", "/resource/appVersion/queryLatest", "/resource/serverTime/query",
                "/resource/driverTask/queryRouteInfo", "/resource/driverTask/queryTaskDetail",
                "/resource/customizeTask/queryRouteDetail", "/resource/driverTask/queryPendingTask",
                "/resource/driverTask/queryPendingTaskCount", "/resource/driverTask/queryFinishedTask",
                "/resource/driverTask/queryFinishedTaskCount", "/resource/driverTask/queryFinishedDayCount",
                "/resource/tempDriver/queryIsExist", "/resource/tempDriver/queryInfo", "/resource/tempDriver/submit"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        switch (path) {
            case "/resource/user/login": {
                JsonObject record = server.accounts.get(text(params, "account"));
                if (record == null) {
                    throw new BackendServer.Refused("user.notFound", "账号不存在");
                }
                if (!record.get("password").getAsString().equals(text(params, "password"))) {
                    throw new BackendServer.Refused("user.wrongPassword", "密码错误");
                }
                server.renewToken(record);
                JsonObject user = record.deepCopy();
                user.remove("password");
                user.addProperty("serverTime", server.now());
                return user;
            }
            case "/resource/user/queryPwdExpireDate": {
                JsonObject answer = new JsonObject();
                answer.add("pwdExpireDate", server.account(params).get("pwdExpireDate"));
                answer.addProperty("serverTime", day(server.now()));
                return answer;
            }
            case "/resource/configuration/queryAll": {
                JsonArray configs = new JsonArray();
                for (Map.Entry<String, String> entry : server.configs.entrySet()) {
                    JsonObject config = new JsonObject();
                    config.addProperty("keyName", entry.getKey());
                    config.addProperty("configurationValue", entry.getValue());
                    configs.add(config);
                }
                return configs;
            }
            case "/resource/appVersion/queryLatest": {
                JsonObject latest = server.latestVersion;
                if (latest != null && latest.get("versionCode").getAsInt() > params.get("versionCode").getAsInt()) {
                    return latest;
                }
                JsonObject upToDate = new JsonObject();
                upToDate.addProperty("updateType", "0");
                upToDate.addProperty("version", text(params, "versionName"));
                return upToDate;
            }
            case "/resource/serverTime/query": {
                JsonObject time = new JsonObject();
                time.addProperty("time", server.now());
                time.addProperty("timeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(server.now())));
                return time;
            }
            case "/resource/driverTask/queryRouteInfo": {
                String account = server.account(params).get("username").getAsString();
                JsonArray routes = new JsonArray();
                for (JsonObject task : server.tasks) {
                    if (isDriver(task, account) && state(task) == EXECUTING) {
                        routes.add(task);
                    }
                }
                return routes;
            }
            case "/resource/driverTask/queryTaskDetail":
            case "/resource/customizeTask/queryRouteDetail": {
                String key = path.contains("customize") ? "serial" : "id";
                String value = text(params, key.equals("id") ? "driverTaskId" : "serial");
                for (JsonObject task : server.tasks) {
                    if (task.getAsJsonObject("baseInfo").get(key).getAsString().equals(value)) {
                        return task;
                    }
                }
                throw new BackendServer.Refused("task.notFound", "任务不存在");
            }
            case "/resource/driverTask/queryPendingTask":
                return page(tasks(server, params, false), params);
            case "/resource/driverTask/queryFinishedTask":
                return page(tasks(server, params, true), params);
            case "/resource/driverTask/queryFinishedTaskCount":
                return new JsonPrimitive(tasks(server, params, true).size());
            case "/resource/driverTask/queryPendingTaskCount":
            case "/resource/driverTask/queryFinishedDayCount": {
                Map<String, Integer> counts = new TreeMap<>();
                for (JsonObject base : tasks(server, params, path.contains("Finished"))) {
                    String day = day(date(base));
                    counts.put(day, counts.containsKey(day) ? counts.get(day) + 1 : 1);
                }
                JsonObject answer = new JsonObject();
                for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                    answer.addProperty(entry.getKey(), entry.getValue());
                }
                return answer;
            }
            case "/resource/tempDriver/queryIsExist": {
                JsonObject record = server.account(params);
                JsonObject answer = new JsonObject();
                answer.addProperty("isExist", record.has("tempDriverInfo"));
                answer.add("idCardNum", record.get("idCardNum"));
                return answer;
            }
            case "/resource/tempDriver/queryInfo": {
                JsonObject record = server.account(params);
                if (!record.has("tempDriverInfo")) {
                    throw new BackendServer.Refused("driver.noProfile", "没有司机资料");
                }
                return record.get("tempDriverInfo");
            }
            case "/resource/tempDriver/submit": {
                JsonObject record = server.account(params);
                JsonObject info = record.has("tempDriverInfo") ? record.getAsJsonObject("tempDriverInfo") : new JsonObject();
                info.addProperty("driverStatus", 2);
                info.addProperty("applyTm", server.now());
                JsonArray updateStatus = new JsonArray();
                for (int i = 0; i < 4; i++) {
                    updateStatus.add(false);
                }
                info.add("updateStatus", updateStatus);
                record.add("tempDriverInfo", info);
                return null;
            }
            default:
                throw new BackendServer.Refused("404", "unknown path " + path);
        }
    }

    /**
     * The baseInfo of the driver's pending or finished tasks dated within startDate..endDate (whole days, when given),
     * of the given "states" and "isAbnormal" (when given).
     */
    private static List<JsonObject> tasks(BackendServer server, JsonObject params, boolean finished)
            throws BackendServer.Refused {
        String account = server.account(params).get("username").getAsString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject task : server.tasks) {
            JsonObject base = task.getAsJsonObject("baseInfo");
            int state = state(task);
            if (!isDriver(task, account) || (finished ? state < FINISHED : state != PENDING)
                    || (params.has("startDate") && day(date(base)).compareTo(day(params.get("startDate").getAsLong())) < 0)
                    || (params.has("endDate") && day(date(base)).compareTo(day(params.get("endDate").getAsLong())) > 0)
                    || (params.has("states") && !params.getAsJsonArray("states").contains(base.get("state")))
                    || (params.has("isAbnormal") && !params.get("isAbnormal").equals(base.get("isAbnormal")))) {
                continue;
            }
            list.add(base);
        }
        return list;
    }

    private static JsonArray page(List<JsonObject> list, JsonObject params) {
        int size = params.has("pageSize") ? params.get("pageSize").getAsInt() : list.size();
        int from = params.has("page") ? (params.get("page").getAsInt() - 1) * size : 0;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, list.size()); i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private static boolean isDriver(JsonObject task, String account) {
        JsonObject base = task.getAsJsonObject("baseInfo");
        return account.equals(text(base, "mainDriverAccount")) || account.equals(text(base, "copilotAccount"));
    }

    private static int state(JsonObject task) {
        return task.getAsJsonObject("baseInfo").get("state").getAsInt();
    }

    private static long date(JsonObject base) {
        return (base.has("actualDepartureDate") ? base.get("actualDepartureDate") : base.get("planSendTime")).getAsLong();
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
