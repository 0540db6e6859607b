package com.sf.trtms.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend's answers for running tasks (see {@link BackendServer}): vehicle checks, start mileage of a custom task.
 */
class RunRoutes implements BackendServer.Routes {

    @Override
    public String[] paths() {
        return new String[]{"/resource/vehicle/check", "/resource/customizeTask/queryStartMiles"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        switch (path) {
            case "/resource/vehicle/check":
                if (!server.vehicles.containsKey(params.get("vehicleCode").getAsString())) {
                    throw new BackendServer.Refused("vehicle.notFound", "车辆不存在");
                }
                return null;
            default: { // the start mileage last sent for the custom task's vehicle
                JsonObject miles = new JsonObject();
                miles.addProperty("startShiftsMiles", 0);
                for (JsonObject sent : server.received) {
                    JsonObject detail = sent.getAsJsonObject("params").getAsJsonObject("detail");
                    if (sent.get("path").getAsString().equals("/resource/driveVehicleDetail/upload")
                            && params.get("serial").equals(detail.get("taskSerial"))
                            && params.get("vehicleCode").equals(detail.get("vehicleCode"))) {
                        miles.add("startShiftsMiles", detail.get("startMileage"));
                    }
                }
                return miles;
            }
        }
    }
}
