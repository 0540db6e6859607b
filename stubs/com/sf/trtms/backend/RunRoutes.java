package com.sf.trtms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * The backend's answers for running tasks (see {@link BackendServer}): whether the driver is within a stop's fence
 * (plan node "latitude"/"longitude", "radius" in metres, 500 by default), a task's discharge ports (its
 * "dischargePorts"), suspension requests, change and hand-over of shifts, fence proofs, the vehicle's last end
 * mileage, vehicle checks and a custom task's start mileage. Each uploaded step log becomes a real route node (once:
 * a log sent again, of the same task, stop, step and time, is answered as taken).
 */
class RunRoutes implements BackendServer.Routes {

    @Override
    public String[] paths() {
        return new String[]{"/resource/vehicle/check", "/resource/customizeTask/queryStartMiles",
                "/resource/driverTaskLog/checkDepartRadius", "/resource/dischargePort/queryByRequireId",
                "/resource/applyStop/apply", "/resource/applyStop/cancel", "/resource/driverTask/handOver",
                "/resource/driverTask/takeShift", "/resource/changeShifts/submit",
                "/resource/driverTaskLog/gpsScopeProof", "/resource/driveVehicleDetail/queryLast"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        switch (path) {
            case "/resource/vehicle/check":
                if (!server.vehicles.containsKey(params.get("vehicleCode").getAsString())) {
                    throw new BackendServer.Refused("vehicle.notFound", "车辆不存在");
                }
                return null;
            case "/resource/customizeTask/queryStartMiles":
                return lastDetail(server, "startShiftsMiles", "startMileage", "taskSerial", params.get("serial"),
                        params.get("vehicleCode"));
            case "/resource/driveVehicleDetail/queryLast":
                return lastDetail(server, "endMileage", "endMileage", "operationType", null, params.get("vehicleCode"));
            case "/resource/driverTaskLog/checkDepartRadius": {
                JsonObject stop = null;
                for (JsonElement node : task(server, params.get("taskId").getAsLong()).getAsJsonArray("planRouteDetails")) {
                    if (node.getAsJsonObject().get("childTaskId").equals(params.get("childTaskId"))) {
                        stop = node.getAsJsonObject();
                    }
                }
                if (stop == null || !stop.has("latitude")) {
                    throw new BackendServer.Refused("stop.noLocation", "网点没有坐标");
                }
                double distance = distance(stop.get("latitude").getAsDouble(), stop.get("longitude").getAsDouble(),
                        params.get("latitude").getAsDouble(), params.get("longitude").getAsDouble());
                JsonObject result = new JsonObject();
                result.addProperty("isRange", distance <= (stop.has("radius") ? stop.get("radius").getAsDouble() : 500));
                result.addProperty("offsetDistance", Math.round(distance));
                return result;
            }
            case "/resource/dischargePort/queryByRequireId":
                for (JsonObject task : server.tasks) {
                    if (params.get("requireId").getAsString().equals(text(task.getAsJsonObject("baseInfo"), "requireId"))
                            && task.has("dischargePorts")) {
                        return task.get("dischargePorts");
                    }
                }
                return new JsonArray();
            case "/resource/applyStop/apply": {
                JsonObject task = task(server, params.get("taskId").getAsLong());
                JsonObject obj = new JsonObject();
                obj.addProperty("approvalStatus", 0);
                obj.add("description", params.get("reason"));
                addNode(server, task, 24, obj);
                task.getAsJsonObject("baseInfo").addProperty("approvalStatus", 0);
                return null;
            }
            case "/resource/applyStop/cancel": {
                JsonObject task = task(server, params.get("taskId").getAsLong());
                if (!task.getAsJsonObject("baseInfo").has("approvalStatus")) {
                    throw new BackendServer.Refused("stop.state", "没有审批中的停运申请");
                }
                Iterator<JsonElement> nodes = task.getAsJsonArray("realRouteDetails").iterator();
                while (nodes.hasNext()) {
                    if (nodes.next().getAsJsonObject().get("operateType").getAsInt() == 24) {
                        nodes.remove();
                    }
                }
                task.getAsJsonObject("baseInfo").remove("approvalStatus");
                return null;
            }
            case "/resource/driverTask/handOver": { // the main driver hands the task to the copilot
                String account = server.account(params).get("username").getAsString();
                JsonObject task = task(server, params.get("taskId").getAsLong());
                JsonObject base = task.getAsJsonObject("baseInfo");
                if (!account.equals(text(base, "mainDriverAccount")) || text(base, "copilotAccount") == null) {
                    throw new BackendServer.Refused("shift.noCopilot", "没有可交班的副驾驶");
                }
                JsonObject obj = new JsonObject();
                obj.addProperty("handStatus", 1);
                obj.add("handOverDriverAccount", base.get("mainDriverAccount"));
                obj.add("handOverDriverName", base.get("driverName"));
                obj.add("handOverDriverPhone", base.get("mainDriverMobilephone"));
                obj.add("takeOverDriverAccount", base.get("copilotAccount"));
                obj.add("takeOverDriverName", base.get("copilotName"));
                obj.add("takeOverDriverPhone", base.get("copilotMobilephone"));
                obj.addProperty("handOverTime", server.now());
                addNode(server, task, 27, obj);
                base.addProperty("handStatus", 1);
                return null;
            }
            case "/resource/driverTask/takeShift": { // the copilot takes over the task handed to him
                String account = server.account(params).get("username").getAsString();
                JsonObject task = task(server, params.get("taskId").getAsLong());
                JsonObject base = task.getAsJsonObject("baseInfo");
                if (!base.has("handStatus") || base.get("handStatus").getAsInt() != 1
                        || !account.equals(text(base, "copilotAccount"))) {
                    throw new BackendServer.Refused("shift.none", "没有交给您的班");
                }
                swap(base, "mainDriverAccount", "copilotAccount");
                swap(base, "driverName", "copilotName");
                swap(base, "mainDriverMobilephone", "copilotMobilephone");
                base.addProperty("handStatus", 2);
                for (JsonElement node : task.getAsJsonArray("realRouteDetails")) {
                    if (node.getAsJsonObject().get("operateType").getAsInt() == 27) {
                        node.getAsJsonObject().getAsJsonObject("obj").addProperty("handStatus", 2);
                        node.getAsJsonObject().getAsJsonObject("obj").addProperty("takeOverTime", server.now());
                    }
                }
                return null;
            }
            case "/resource/changeShifts/submit": { // the main driver hands the task to another known driver
                JsonObject shifts = params.getAsJsonObject("shifts");
                JsonObject task = task(server, shifts.get("taskId").getAsLong());
                JsonObject base = task.getAsJsonObject("baseInfo");
                JsonObject driver = server.accounts.get(shifts.get("newEmpCode").getAsString());
                if (driver == null) {
                    throw new BackendServer.Refused("user.notFound", "用户不存在");
                }
                if (!shifts.get("oldEmpCode").equals(base.get("mainDriverAccount"))) {
                    throw new BackendServer.Refused("shift.notMain", "只有主驾驶可以换班");
                }
                base.add("copilotAccount", base.get("mainDriverAccount"));
                base.add("copilotName", base.get("driverName"));
                base.add("mainDriverAccount", driver.get("username"));
                base.add("driverName", driver.get("name"));
                JsonObject obj = new JsonObject();
                obj.add("oldEmpCode", shifts.get("oldEmpCode"));
                obj.add("newEmpCode", shifts.get("newEmpCode"));
                obj.add("changeMiles", shifts.get("changeMilesNew"));
                addNode(server, task, 22, obj);
                JsonObject result = new JsonObject();
                result.add("taskId", base.get("id"));
                result.add("deptCode", base.get("deptCode"));
                result.add("newUserName", driver.get("name"));
                result.add("serial", base.get("serial"));
                return result;
            }
            default: { // a fence proof
                JsonObject proof = params.getAsJsonObject("proof");
                addNode(server, task(server, proof.get("taskId").getAsLong()), 26, new JsonObject());
                return null;
            }
        }
    }

    /**
     * An uploaded step log as a real route node of its task: a start (0) sets the task running with the logged
     * vehicle, a collect (4) finishes it.
     */
    static void recordStep(BackendServer server, JsonObject base, JsonObject log) {
        for (JsonObject task : server.tasks) {
            if (task.getAsJsonObject("baseInfo") == base) {
                JsonObject node = new JsonObject();
                node.add("driverTaskId", log.get("driverTaskId"));
                node.addProperty("childTaskId", log.get("childTaskId").getAsString());
                node.add("deptCode", log.get("nextDepartmentCode"));
                for (String key : new String[]{"operateType", "latitude", "longitude", "address", "isInGpsScope", "addressId"}) {
                    node.add(key, log.get(key));
                }
                node.add("operateTm", log.get("operateTime"));
                for (JsonElement held : task.getAsJsonArray("realRouteDetails")) { // a log sent again: the step it holds
                    boolean same = true;
                    for (String key : new String[]{"driverTaskId", "childTaskId", "operateType", "operateTm"}) {
                        same &= node.get(key).equals(held.getAsJsonObject().get(key));
                    }
                    if (same) {
                        return;
                    }
                }
                task.getAsJsonArray("realRouteDetails").add(node);
            }
        }
        int type = log.get("operateType").getAsInt();
        if (type == 0) {
            base.addProperty("state", 2);
            base.add("vehicleNumber", log.get("vehicleCode"));
        } else if (type == 4) {
            base.addProperty("state", 3);
        }
    }

    /** The field of the last vehicle detail uploaded for the vehicle (and the key's value, when given), or 0. */
    private static JsonObject lastDetail(BackendServer server, String answerKey, String field, String key,
                                         JsonElement value, JsonElement vehicleCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty(answerKey, 0);
        for (JsonObject sent : server.received) {
            JsonObject detail = sent.getAsJsonObject("params").getAsJsonObject("detail");
            if (sent.get("path").getAsString().equals("/resource/driveVehicleDetail/upload")
                    && vehicleCode.equals(detail.get("vehicleCode"))
                    && (value == null ? detail.get(key).getAsInt() == 1 : value.equals(detail.get(key)))) {
                answer.add(answerKey, detail.get(field));
            }
        }
        return answer;
    }

    private static void addNode(BackendServer server, JsonObject task, int operateType, JsonObject obj) {
        JsonObject node = new JsonObject();
        node.add("driverTaskId", task.getAsJsonObject("baseInfo").get("id"));
        node.addProperty("operateType", operateType);
        node.addProperty("operateTm", server.now());
        node.add("obj", obj);
        task.getAsJsonArray("realRouteDetails").add(node);
    }

    private static JsonObject task(BackendServer server, long id) throws BackendServer.Refused {
        for (JsonObject task : server.tasks) {
            if (task.getAsJsonObject("baseInfo").get("id").getAsLong() == id) {
                return task;
            }
        }
        throw new BackendServer.Refused("task.notFound", "任务不存在");
    }

    private static void swap(JsonObject base, String a, String b) {
        JsonElement first = base.get(a);
        base.add(a, base.get(b));
        base.add(b, first);
    }

    /** metres between two points (haversine) */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : null;
    }
}
