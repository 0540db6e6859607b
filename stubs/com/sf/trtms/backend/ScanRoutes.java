package com.sf.trtms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The backend's answers for vehicles and their inspections (see {@link BackendServer}): a plate is looked up in
 * {@link BackendServer#vehicles}, an inspection is kept in {@link BackendServer#threeChecks} (normal when no item
 * was marked abnormal), a check of a task's vehicle is declined for an unknown plate or one running another task,
 * and the history lists the user's inspections of a type, newest first, a page at a time.
 */
class ScanRoutes implements BackendServer.Routes {

    @Override
    public String[] paths() {
        return new String[]{"/resource/vehicle/queryByVehicleCode", "/resource/driverTaskLog/check/sfVehicle",
                "/resource/driverTaskLog/check/myVehicle", "/resource/threeCheck/upload", "/resource/threeCheck/query"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        switch (path) {
            case "/resource/vehicle/queryByVehicleCode":
                server.account(params);
                return vehicle(server, params);
            case "/resource/driverTaskLog/check/sfVehicle":
            case "/resource/driverTaskLog/check/myVehicle": { // declined as "101,<why>", or "102,<why>" with contacts
                String code = params.get("vehicleCode").getAsString();
                if (!server.vehicles.containsKey(code)) {
                    throw new BackendServer.Refused("101,车辆不存在");
                }
                JsonArray contacts = new JsonArray(); // the drivers of other tasks running with the vehicle
                for (JsonObject task : server.tasks) {
                    JsonObject base = task.getAsJsonObject("baseInfo");
                    if (base.get("state").getAsInt() == 2 && base.has("vehicleNumber")
                            && code.equals(base.get("vehicleNumber").getAsString()) && !base.get("id").equals(params.get("driverTaskId"))) {
                        JsonObject contact = new JsonObject();
                        contact.add("username", base.get("driverName"));
                        contact.add("mobilephone", base.get("mainDriverMobilephone"));
                        contacts.add(contact);
                    }
                }
                if (contacts.size() > 0) {
                    throw new BackendServer.Refused("102,车辆正在执行其他任务", contacts);
                }
                return null;
            }
            case "/resource/threeCheck/upload": {
                JsonObject check = params.getAsJsonObject("threeCheck").deepCopy();
                vehicle(server, check);
                JsonArray items = check.getAsJsonArray("items");
                check.remove("items");
                check.add("checkItemList", items);
                String runTime = check.remove("coolMachineWorkTime").getAsString(); // a numeric column: none when empty
                if (!runTime.isEmpty()) {
                    check.addProperty("coolMachineWorkTime", Long.parseLong(runTime));
                }
                check.addProperty("isNormal", items.size() == 0);
                check.addProperty("checkId", server.threeChecks.size() + 1);
                server.threeChecks.add(check);
                return null;
            }
            default: {
                String type = params.get("checkType").getAsString();
                List<JsonObject> checks = new ArrayList<>();
                for (JsonObject check : server.threeChecks) {
                    if (check.get("userCode").getAsString().equals(params.get("userCode").getAsString())
                            && check.get("checkType").getAsString().startsWith(type)) {
                        checks.add(check);
                    }
                }
                Collections.sort(checks, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("checkTime").getAsLong(), a.get("checkTime").getAsLong());
                    }
                });
                int size = params.get("pageSize").getAsInt();
                int from = (params.get("pageNum").getAsInt() - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(from + size, checks.size()); i++) {
                    page.add(checks.get(i));
                }
                return page;
            }
        }
    }

    private static JsonObject vehicle(BackendServer server, JsonObject params) throws BackendServer.Refused {
        JsonObject vehicle = server.vehicles.get(params.get("vehicleCode").getAsString());
        if (vehicle == null) {
            throw new BackendServer.Refused("101", "车辆不存在");
        }
        return vehicle;
    }
}
