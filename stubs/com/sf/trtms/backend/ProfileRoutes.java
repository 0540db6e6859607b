package com.sf.trtms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * The backend's answers for the driver's own records (see {@link BackendServer}): mileage by day of a month (from the
 * driver's finished tasks, their "totalMiles" on the day they set off), bills (the account record's "bills", each
 * shaped like FinanceDetail), the driver profile committed for approval (into the record's "tempDriverInfo"), the
 * supplier information (into the record's "supplierInformation") and the ID card number of the account whose login
 * number is given as "accountId" (into its "idCardNum", which makes "isExistIdCard" 1).
 */
class ProfileRoutes implements BackendServer.Routes {
    private static final String[] ATTACHES = {"attachIdCard", "attachdriverLicense", "attachpractCert", "attachColdCert"};
    private static final String[] URLS = {"idCardUrl", "driverLicenceUrl", "qualificationUrl", "healthCertificateUrl"};

    @Override
    public String[] paths() {
        return new String[]{"/resource/allDriver/taskMilesDetailList", "/resource/allDriver/taskMilesCount",
                "/resource/bill/extranlly/query", "/resource/bill/queryByDriverTaskId", "/resource/tempDriver/commitData",
                "/resource/supplier/saveSupplierInformation", "/resource/user/uploadIdCard"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        switch (path) {
            case "/resource/allDriver/taskMilesDetailList": {
                Map<String, JsonObject> days = milesByDay(server, params);
                JsonArray list = new JsonArray();
                for (JsonObject day : days.values()) {
                    list.add(day);
                }
                return page(list, params);
            }
            case "/resource/allDriver/taskMilesCount": {
                double total = 0;
                for (JsonObject day : milesByDay(server, params).values()) {
                    total += day.get("mileage").getAsDouble();
                }
                return new JsonPrimitive(String.valueOf(total));
            }
            case "/resource/bill/extranlly/query": {
                JsonObject record = server.account(params);
                return page(record.has("bills") ? record.getAsJsonArray("bills") : new JsonArray(), params);
            }
            case "/resource/bill/queryByDriverTaskId":
                for (JsonObject record : server.accounts.values()) {
                    for (JsonElement bill : record.has("bills") ? record.getAsJsonArray("bills") : new JsonArray()) {
                        if (bill.getAsJsonObject().get("driverTaskId").equals(params.get("driverTaskId"))) {
                            return bill;
                        }
                    }
                }
                throw new BackendServer.Refused("bill.notFound", "账单不存在");
            case "/resource/tempDriver/commitData": {
                JsonObject record = server.account(params);
                JsonObject data = params.getAsJsonObject("data");
                JsonObject info = record.has("tempDriverInfo") ? record.getAsJsonObject("tempDriverInfo") : new JsonObject();
                boolean modify = data.get("commitType").getAsInt() == 1;
                JsonArray updateStatus = new JsonArray();
                for (int i = 0; i < ATTACHES.length; i++) {
                    JsonElement url = data.get(URLS[i]);
                    updateStatus.add(modify && (url == null ? info.has(ATTACHES[i]) && !info.get(ATTACHES[i]).isJsonNull()
                            : !url.equals(info.get(ATTACHES[i]))));
                    info.add(ATTACHES[i], url);
                }
                info.add("name", data.get("driverName"));
                info.add("idCardNum", data.get("idCardNumber"));
                info.add("drivingType", data.get("vehicleAllowType"));
                info.add("updateStatus", updateStatus);
                if (!modify) {
                    info.addProperty("driverStatus", 2);
                    info.addProperty("applyTm", server.now());
                }
                record.add("tempDriverInfo", info);
                return null;
            }
            case "/resource/supplier/saveSupplierInformation": {
                JsonObject info = params.deepCopy();
                info.remove("username");
                server.account(params).add("supplierInformation", info);
                return null;
            }
            case "/resource/user/uploadIdCard":
                for (JsonObject record : server.accounts.values()) {
                    if (params.get("accountId").equals(record.get("loginNum"))) {
                        record.add("idCardNum", params.get("idCardNum"));
                        record.addProperty("isExistIdCard", 1);
                        return null;
                    }
                }
                throw new BackendServer.Refused("user.notFound", "用户不存在");
            default:
                throw new BackendServer.Refused("404", "unknown path " + path);
        }
    }

    /** day -> {"date","taskCount","mileage"} of the driver's finished tasks in the month of "queryDate" */
    private static Map<String, JsonObject> milesByDay(BackendServer server, JsonObject params) throws BackendServer.Refused {
        String account = server.account(params).get("username").getAsString();
        String month = new SimpleDateFormat("yyyy-MM").format(new Date(params.get("queryDate").getAsLong()));
        Map<String, JsonObject> days = new TreeMap<>();
        for (JsonObject task : server.tasks) {
            JsonObject base = task.getAsJsonObject("baseInfo");
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(base.get("planSendTime").getAsLong()));
            if (base.get("state").getAsInt() < DriverRoutes.FINISHED || !day.startsWith(month)
                    || !account.equals(base.get("mainDriverAccount").getAsString())) {
                continue;
            }
            JsonObject entry = days.get(day);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("date", day);
                entry.addProperty("taskCount", 0);
                entry.addProperty("mileage", 0.0);
                days.put(day, entry);
            }
            entry.addProperty("taskCount", entry.get("taskCount").getAsInt() + 1);
            entry.addProperty("mileage", entry.get("mileage").getAsDouble()
                    + (base.has("totalMiles") ? base.get("totalMiles").getAsDouble() : 0));
        }
        return days;
    }

    private static JsonArray page(JsonArray list, JsonObject params) {
        int size = params.get("pageSize").getAsInt();
        int from = (params.get("page").getAsInt() - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, list.size()); i++) {
            page.add(list.get(i));
        }
        return page;
    }
}
