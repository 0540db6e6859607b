package com.sf.trtms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Base64;
import java.util.Iterator;

/**
 * The backend's answers for abnormality reports and vehicle swaps (see {@link BackendServer}). Photos and voice notes
 * are kept in {@link BackendServer#files}; a report of a known driver whose photos were all uploaded becomes a route
 * node (operateType 20) of its task and marks the task abnormal. A swap becomes a route node (operateType 23): a
 * normal one needs a known vehicle and puts it on the task; an abnormal one waits for approval (changeAuditStatus 1)
 * and can be cancelled then; once rejected (2) its details are filled in on a restart.
 */
class AbnormalRoutes implements BackendServer.Routes {

    @Override
    public String[] paths() {
        return new String[]{"/img/abnormal/upload", "/img/abnormal-audio/upload", "/resource/abnormity/upload",
                "/resource/customizeTask/abnormity/upload", "/resource/changeVehicle/normal",
                "/resource/changeVehicle/abnormal", "/resource/changeVehicle/cancel", "/resource/changeVehicle/restart",
                "/resource/driverTask/queryMilesInfo"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        switch (path) {
            case "/img/abnormal/upload":
            case "/img/abnormal-audio/upload": {
                if (!params.has("file")) {
                    throw new BackendServer.Refused("file.empty", "没有文件");
                }
                String name = new File(params.get("fileName").getAsString()).getName();
                server.files.put(name, Base64.getDecoder().decode(params.get("file").getAsString()));
                JsonObject answer = new JsonObject();
                answer.addProperty("fileUrl", "http://" + server.host() + "/files/" + name);
                return answer;
            }
            case "/resource/abnormity/upload": {
                JsonObject report = params.getAsJsonObject("abnormity");
                server.account(report);
                uploaded(server, report);
                addReport(server, task(server, report.get("driverTaskId").getAsLong()), report);
                return null;
            }
            case "/resource/customizeTask/abnormity/upload": {
                JsonObject report = params.getAsJsonObject("abnormity");
                server.account(report);
                uploaded(server, report);
                for (JsonObject task : server.tasks) { // a step of the custom task of the serial, as for a common task
                    if (task.getAsJsonObject("baseInfo").get("serial").equals(report.get("driverTaskId"))) {
                        addReport(server, task, report);
                    }
                }
                return null;
            }
            case "/resource/changeVehicle/normal": {
                JsonObject swap = params.getAsJsonObject("swap");
                JsonObject task = task(server, swap.get("taskId").getAsLong());
                JsonObject input = swap.getAsJsonObject("mInputBean");
                String plate = input.get("changeVehicle").getAsString();
                if (!server.vehicles.containsKey(plate)) {
                    throw new BackendServer.Refused("101", "车辆不存在");
                }
                JsonObject obj = input.deepCopy();
                obj.addProperty("isNormalChange", 1);
                obj.add("currentMiles", swap.get("actualMiles"));
                addNode(server, task, 23, swap.get("childTaskId").getAsLong(), obj);
                task.getAsJsonObject("baseInfo").addProperty("vehicleNumber", plate);
                return null;
            }
            case "/resource/changeVehicle/abnormal": {
                JsonObject swap = params.getAsJsonObject("swap");
                JsonObject task = task(server, swap.get("taskId").getAsLong());
                JsonObject obj = new JsonObject();
                obj.addProperty("isNormalChange", 0);
                obj.addProperty("changeCheckStatus", 1);
                obj.add("changeReason", swap.get("changeReason"));
                obj.add("changeDesc", swap.get("changeDesc"));
                obj.addProperty("currentRoadFee", 0);
                addNode(server, task, 23, swap.get("childTaskId").getAsLong(), obj);
                task.getAsJsonObject("baseInfo").addProperty("changeAuditStatus", 1);
                return null;
            }
            case "/resource/changeVehicle/cancel": {
                JsonObject task = swapAwaiting(server, params.get("taskId").getAsLong(), 1, "没有审批中的换车");
                Iterator<JsonElement> nodes = task.getAsJsonArray("realRouteDetails").iterator();
                while (nodes.hasNext()) {
                    if (pendingSwap(nodes.next().getAsJsonObject())) {
                        nodes.remove();
                    }
                }
                task.getAsJsonObject("baseInfo").remove("changeAuditStatus");
                return null;
            }
            case "/resource/changeVehicle/restart": {
                JsonObject restart = params.getAsJsonObject("restart");
                JsonObject task = swapAwaiting(server, restart.get("taskId").getAsLong(), 2, "换车未被驳回");
                for (JsonElement node : task.getAsJsonArray("realRouteDetails")) {
                    if (pendingSwap(node.getAsJsonObject())) {
                        JsonObject obj = node.getAsJsonObject().getAsJsonObject("obj");
                        obj.add("changeAreaCode", restart.get("restartDeptCode"));
                        for (String key : new String[]{"currentMiles", "currentRoadFee", "changeCarSign", "changeMiles", "changeVehicle"}) {
                            obj.add(key, restart.get(key));
                        }
                        obj.addProperty("changeCheckStatus", 2);
                    }
                }
                task.getAsJsonObject("baseInfo").remove("changeAuditStatus");
                return null;
            }
            default: {
                task(server, params.get("taskId").getAsLong());
                JsonObject miles = new JsonObject();
                miles.addProperty("startShiftsMiles", 0);
                for (JsonObject sent : server.received) { // the start mileage last sent for the task's vehicle
                    JsonObject detail = sent.getAsJsonObject("params").getAsJsonObject("detail");
                    if (sent.get("path").getAsString().equals("/resource/driveVehicleDetail/upload")
                            && detail.get("taskId").equals(params.get("taskId"))
                            && detail.get("vehicleCode").equals(params.get("vehicleNumber"))) {
                        miles.add("startShiftsMiles", detail.get("startMileage"));
                    }
                }
                return miles;
            }
        }
    }

    /** Refuses a report whose photos (its comma-separated serverPath) are not all uploaded. */
    private static void uploaded(BackendServer server, JsonObject report) throws BackendServer.Refused {
        for (String url : report.get("serverPath").getAsString().split(",")) {
            if (!server.files.containsKey(url.substring(url.lastIndexOf('/') + 1))) {
                throw new BackendServer.Refused("abnormity.photoMissing", "异常照片未上传");
            }
        }
    }

    private static JsonObject task(BackendServer server, long id) throws BackendServer.Refused {
        for (JsonObject task : server.tasks) {
            if (task.getAsJsonObject("baseInfo").get("id").getAsLong() == id) {
                return task;
            }
        }
        throw new BackendServer.Refused("task.notFound", "任务不存在");
    }

    private static JsonObject swapAwaiting(BackendServer server, long taskId, int auditStatus, String refusal)
            throws BackendServer.Refused {
        JsonObject task = task(server, taskId);
        JsonElement status = task.getAsJsonObject("baseInfo").get("changeAuditStatus");
        if (status == null || status.getAsInt() != auditStatus) {
            throw new BackendServer.Refused("swap.state", refusal);
        }
        return task;
    }

    private static boolean pendingSwap(JsonObject node) {
        return node.get("operateType").getAsInt() == 23 && node.getAsJsonObject("obj").get("isNormalChange").getAsInt() == 0
                && node.getAsJsonObject("obj").get("changeCheckStatus").getAsInt() != 2;
    }

    /** The report becomes a route node (20) of its task, which it marks abnormal. */
    private static void addReport(BackendServer server, JsonObject task, JsonObject report) {
        JsonObject obj = new JsonObject();
        for (String key : new String[]{"type", "description", "address", "serverPath", "audioPath"}) {
            obj.add(key, report.get(key));
        }
        addNode(server, task, 20, report.get("childTaskId").getAsLong(), obj);
        task.getAsJsonObject("baseInfo").addProperty("isAbnormal", 1);
    }

    /** A business step (a custom task's by its "taskOperateType") of the task, of no child task when null. */
    static JsonObject addNode(BackendServer server, JsonObject task, int operateType, Long childTaskId, JsonObject obj) {
        JsonObject base = task.getAsJsonObject("baseInfo");
        JsonObject node = new JsonObject();
        node.add("driverTaskId", base.get("id"));
        node.addProperty("childTaskId", childTaskId == null ? null : String.valueOf(childTaskId));
        node.add("deptCode", base.get("deptCode"));
        node.addProperty(base.get("isCustomizeTask").getAsInt() == 1 ? "taskOperateType" : "operateType", operateType);
        node.addProperty("operateTm", server.now());
        node.add("obj", obj);
        JsonArray nodes = task.getAsJsonArray("realRouteDetails");
        nodes.add(node);
        return node;
    }
}
