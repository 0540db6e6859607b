package com.sf.trtms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend's answers for custom tasks (see {@link BackendServer}): the drivers' task templates, zone addresses,
 * and the custom tasks created from a template (kept with the other tasks, shaped like RouteInfo).
 */
class CustomRoutes implements BackendServer.Routes {
    private static final String TEMPLATE = "/resource/customizeTaskTemplate/";

    @Override
    public String[] paths() {
        return new String[]{TEMPLATE + "query", TEMPLATE + "upload", TEMPLATE + "modify", TEMPLATE + "delete",
                TEMPLATE + "check", "/resource/zone/queryAddress", "/resource/customizeTask/create"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        switch (path) {
            case TEMPLATE + "query": {
                String account = server.account(params).get("username").getAsString();
                int size = params.get("pageSize").getAsInt();
                int from = (params.get("page").getAsInt() - 1) * size;
                JsonArray page = new JsonArray();
                for (JsonObject template : server.templates) {
                    if (account.equals(template.get("userName").getAsString()) && from-- <= 0 && page.size() < size) {
                        page.add(template);
                    }
                }
                return page.size() == 0 ? null : page; // no data past the last page
            }
            case TEMPLATE + "upload": {
                JsonObject template = params.getAsJsonObject("template");
                if (!server.accounts.containsKey(template.get("userName").getAsString())) {
                    throw new BackendServer.Refused("user.notFound", "用户不存在");
                }
                refuseSame(server, template);
                template.addProperty("deptCode", template.get("originCode").getAsString()); // the dispatching zone owns it
                server.templates.add(template);
                JsonObject answer = new JsonObject();
                answer.add("deptCode", template.get("deptCode"));
                return answer;
            }
            case TEMPLATE + "modify": {
                JsonObject template = params.getAsJsonObject("template");
                JsonObject stored = find(server, template);
                refuseSame(server, template);
                server.templates.set(server.templates.indexOf(stored), template);
                return null;
            }
            case TEMPLATE + "delete":
                server.templates.remove(find(server, params));
                return null;
            case TEMPLATE + "check": {
                JsonObject answer = new JsonObject();
                try {
                    find(server, params);
                    answer.addProperty("isDelete", false);
                } catch (BackendServer.Refused deleted) {
                    answer.addProperty("isDelete", true);
                }
                return answer;
            }
            case "/resource/zone/queryAddress": {
                JsonObject zone = server.zones.get(params.get("zoneCode").getAsString().toUpperCase());
                return zone == null ? new JsonObject() : zone;
            }
            default: { // create a running custom task
                JsonObject task = params.getAsJsonObject("task");
                JsonObject base = new JsonObject();
                for (String key : new String[]{"serial", "deptCode", "taskType", "originCode", "originAddress",
                        "destinationCode", "destinationAddress", "vehicleCode", "miles", "hours", "minutes",
                        "longitude", "latitude"}) {
                    base.add(key, task.get(key));
                }
                base.addProperty("mainDriverAccount", task.get("userName").getAsString());
                base.addProperty("state", DriverRoutes.EXECUTING);
                base.addProperty("taskState", 2);
                base.addProperty("isCustomizeTask", 1);
                base.addProperty("isAbnormal", 0);
                base.addProperty("createdDatetime", server.now());
                JsonObject accept = new JsonObject();
                accept.addProperty("taskOperateType", 2);
                accept.addProperty("operateTm", server.now());
                accept.addProperty("thruSeqCode", task.get("originCode").getAsString());
                for (String key : new String[]{"longitude", "latitude", "address"}) {
                    accept.add(key, params.get(key));
                }
                JsonArray nodes = new JsonArray();
                nodes.add(accept);
                JsonObject route = new JsonObject();
                route.add("baseInfo", base);
                route.add("planRouteDetails", new JsonArray());
                route.add("realRouteDetails", nodes);
                server.tasks.add(route);
                return null;
            }
        }
    }

    /** The stored template of the serial and department asked for; "EMPTY" when the server has none. */
    private static JsonObject find(BackendServer server, JsonObject params) throws BackendServer.Refused {
        for (JsonObject template : server.templates) {
            if (template.get("serial").equals(params.get("serial")) && template.get("deptCode").equals(params.get("deptCode"))) {
                return template;
            }
        }
        throw new BackendServer.Refused("template.notFound", "EMPTY");
    }

    /** Refuses a template the driver already has under another serial: same type, origin and destination. */
    private static void refuseSame(BackendServer server, JsonObject template) throws BackendServer.Refused {
        for (JsonObject other : server.templates) {
            if (!other.get("serial").equals(template.get("serial")) && other.get("userName").equals(template.get("userName"))
                    && other.get("taskType").equals(template.get("taskType"))
                    && other.get("originCode").equals(template.get("originCode"))
                    && other.get("destinationCode").equals(template.get("destinationCode"))) {
                throw new BackendServer.Refused("template.exists", "已有相同的任务模板");
            }
        }
    }
}
