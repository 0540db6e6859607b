package com.sf.trtms.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend's answers for what the app's background work uploads (see {@link BackendServer}): GPS points, task
 * logs, custom-task logs, drive/vehicle details and app logs of known accounts, fence entries and exits, the app-log
 * file and its confirmation. A task log of a task now driven by another account is refused as reassigned. A refuel or
 * charge detail becomes a step of its task.
 */
class BackgroundRoutes implements BackendServer.Routes {
    static final String FILE_PATH = "/img/app-log/";
    /** uploaded log files: url -> content */
    private final Map<String, byte[]> files = new HashMap<>();

    @Override
    public String[] paths() {
        return new String[]{"/appGps/appGps/upload", "/resource/appLog/upload", "/resource/customizeTaskLog/upload",
                "/resource/driverTaskLog/upload", "/resource/driveVehicleDetail/upload",
                "/resource/driverTaskLog/eleFence", FILE_PATH + "upload", "/resource/appLog/confirmUpload"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        switch (path) {
            case "/appGps/appGps/upload":
                for (JsonElement point : params.getAsJsonArray("dataList")) {
                    known(server, point.getAsJsonObject(), "userName");
                }
                return null;
            case "/resource/appLog/upload":
                for (JsonElement log : params.getAsJsonArray("appLogs")) {
                    known(server, log.getAsJsonObject(), "userName");
                }
                return null;
            case "/resource/customizeTaskLog/upload": {
                JsonObject log = params.getAsJsonObject("taskLog");
                known(server, log, "username");
                for (JsonObject task : server.tasks) { // the step becomes a route node; the return (finish) log finishes the task
                    JsonObject base = task.getAsJsonObject("baseInfo");
                    if (base.get("serial").equals(log.get("serial"))) {
                        JsonObject node = new JsonObject();
                        for (String key : new String[]{"taskOperateType", "longitude", "latitude", "address"}) {
                            node.add(key, log.get(key));
                        }
                        node.add("operateTm", log.get("createdDateTime"));
                        task.getAsJsonArray("realRouteDetails").add(node);
                        if (log.get("taskOperateType").getAsInt() == 1) {
                            base.addProperty("state", 3);
                            base.addProperty("taskState", 3);
                        }
                    }
                }
                return null;
            }
            case "/resource/driveVehicleDetail/upload": {
                JsonObject detail = params.getAsJsonObject("detail");
                known(server, detail, "username");
                int type = detail.get("operationType").getAsInt(); // a refuel (2) or charge (3) is a step (21, 25) of its task
                for (JsonObject task : server.tasks) {
                    JsonObject base = task.getAsJsonObject("baseInfo");
                    if (type >= 2 && (base.get("serial").equals(detail.get("taskSerial"))
                            || detail.get("taskId").equals(base.get("id")))) {
                        JsonObject obj = new JsonObject();
                        for (String key : new String[]{"isFuelPoint", "fuelChargingMileage", "unitPrice", "litersNumber", "totalAmount"}) {
                            obj.add(key, detail.get(key));
                        }
                        AbnormalRoutes.addNode(server, task, type == 2 ? 21 : 25, null, obj).add("moneyType", detail.get("moneyType"));
                    }
                }
                return null;
            }
            case "/resource/driverTaskLog/upload": {
                JsonObject log = params.getAsJsonObject("taskLog");
                JsonObject base = task(server, log.get("driverTaskId").getAsLong());
                String account = log.has("userCode") ? log.get("userCode").getAsString() : "";
                if (!account.equals(text(base, "mainDriverAccount")) && !account.equals(text(base, "copilotAccount"))) {
                    throw new BackendServer.Refused("task.reassigned", "任务已被重新指派");
                }
                RunRoutes.recordStep(server, base, log);
                return null;
            }
            case "/resource/driverTaskLog/eleFence":
                server.account(params);
                task(server, params.get("driverTaskId").getAsLong());
                return null;
            case FILE_PATH + "upload": {
                if (!params.has("file")) {
                    throw new BackendServer.Refused("file.empty", "没有文件");
                }
                String url = FILE_PATH + params.get("fileName").getAsString();
                files.put(url, Base64.getDecoder().decode(params.get("file").getAsString()));
                JsonObject answer = new JsonObject();
                answer.addProperty("fileUrl", url);
                return answer;
            }
            case "/resource/appLog/confirmUpload":
                server.account(params);
                if (params.get("success").getAsBoolean() && !files.containsKey(text(params, "logUrl"))) {
                    throw new BackendServer.Refused("file.notFound", "日志文件不存在");
                }
                return null;
            default:
                throw new BackendServer.Refused("404", "unknown path " + path);
        }
    }

    private static void known(BackendServer server, JsonObject record, String key) throws BackendServer.Refused {
        if (!record.has(key) || !server.accounts.containsKey(record.get(key).getAsString())) {
            throw new BackendServer.Refused("user.notFound", "用户不存在");
        }
    }

    private static JsonObject task(BackendServer server, long id) throws BackendServer.Refused {
        for (JsonObject task : server.tasks) {
            JsonObject base = task.getAsJsonObject("baseInfo");
            if (base.get("id").getAsLong() == id) {
                return base;
            }
        }
        throw new BackendServer.Refused("task.notFound", "任务不存在");
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
