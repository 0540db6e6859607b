package com.sf.trtms.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.library.net.request.BaseRequest;
import com.sf.network.core.NetworkClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the carrier's backend (the SF transport server, which can't be had here). A small HTTP server on
 * 127.0.0.1 at a free port that keeps accounts, tasks and what the app sends in memory and answers each request path
 * from that state. The caller (a test or the start command) seeds it; the app reaches it through its server host
 * setting: {@code ConfigUtil.setServerHost(context, server.host())}.
 * <p>
 * The app posts its parameters as a JSON object; every answer is {"success":true,"code":"0","message":"","data":...},
 * a refusal {"success":false,"code":"...","message":"..."}, a declined check (answered, but "no") {"success":false,"message":"..."}. Each area answers its paths from its own {@link Routes}
 * class, registered in {@link #start()}. A request whose token header is not the current token of an account (a new
 * one is given at each login and password change) is refused with {@link BaseRequest#TOKEN_INVALID}.
 */
public class BackendServer {

    /** The paths of one area and how it answers them. */
    public interface Routes {
        String[] paths();

        /** The answer's data (null for none); throw {@link Refused} to refuse the request. */
        JsonElement answer(BackendServer server, String path, JsonObject params) throws Refused;
    }

    public static class Refused extends Exception {
        final String code;
        JsonElement data;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }

        /** A declined check that answers with data too. */
        public Refused(String message, JsonElement data) {
            this(null, message);
            this.data = data;
        }

        /** The request was handled and the answer is "no": no error code, the app's success listener reads it. */
        public Refused(String message) {
            this(null, message);
        }
    }

    /** account -> its record (UserInfo's fields plus "password", "pwdExpireDate", "idCardNum", "tempDriverInfo") */
    public final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** the tasks, each shaped like RouteInfo: {"baseInfo":{...},"planRouteDetails":[...],"realRouteDetails":[...]} */
    public final List<JsonObject> tasks = new CopyOnWriteArrayList<>();
    /** configuration entries: keyName -> configurationValue */
    public final Map<String, String> configs = new LinkedHashMap<>();
    /** the latest app release {"version","versionCode","updateType","url","description"}, or null */
    public JsonObject latestVersion;
    /** the latest hot-fix patch {"appVersionCode","versionCode","url","md5"}, or null */
    public JsonObject latestPatch;
    /** files served at /files/<name> (APKs, patches, uploads) */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** how far the server's clock runs ahead of this machine's, in ms */
    public long clockSkew;
    /** vehicleCode -> the vehicle (SFVehicle's fields: "vehicleCode", "vehicleType", ...) */
    public final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
    /** the vehicle inspections uploaded, shaped like ThreeCheckQueryResp ("isNormal", "checkItemList", ...) */
    public final List<JsonObject> threeChecks = new CopyOnWriteArrayList<>();
    /** mobile -> the verification code last sent to it by SMS (used up by the request that checks it) */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** data-gathering apps: appId -> appSecret */
    public final Map<String, String> gatherApps = new LinkedHashMap<>();
    /** the events the data-gathering SDK uploaded, in order */
    public final List<JsonObject> gathered = new CopyOnWriteArrayList<>();
    /** the drivers' custom-task templates (CustomizeTaskTemplate's fields), in the order stored */
    public final List<JsonObject> templates = new CopyOnWriteArrayList<>();
    /** zone code -> its address {"address","longitude","latitude"} */
    public final Map<String, JsonObject> zones = new LinkedHashMap<>();
    /** every request the app sent, in order: {"path":"...","params":{...}} */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    private final Map<String, Routes> routes = new HashMap<>();
    private HttpServer http;

    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        server.register(new DriverRoutes());
        server.register(new BackgroundRoutes());
        server.register(new UpdateRoutes());
        server.register(new ScanRoutes());
        server.register(new AccountRoutes());
        server.register(new AbnormalRoutes());
        server.register(new ProfileRoutes());
        server.register(new GatherRoutes());
        server.register(new RunRoutes());
        server.register(new CustomRoutes());
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        server.http.createContext("/files/", new UpdateRoutes.Files(server));
        server.http.start();
        return server;
    }

    private void register(Routes area) {
        for (String path : area.paths()) {
            routes.put(path, area);
        }
    }

    /** host:port, the value of the app's server host setting */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public long now() {
        return System.currentTimeMillis() + clockSkew;
    }

    /** Seeds an account; the record returned can be given more fields. */
    public synchronized JsonObject addAccount(String account, String password, String name) {
        JsonObject record = new JsonObject();
        record.addProperty("username", account);
        record.addProperty("loginNum", account);
        record.addProperty("password", password);
        record.addProperty("name", name);
        record.addProperty("mobilePhone", "");
        record.addProperty("userRoleType", 1);
        record.addProperty("driver", true);
        record.addProperty("token", Integer.toHexString((account + password).hashCode()));
        accounts.put(account, record);
        return record;
    }

    /**
     * Seeds a task of a driver with one route node; state 1 = pending, 2 = executing, 3 = finished.
     * The RouteInfo returned can be given more fields.
     */
    public synchronized JsonObject addTask(long id, String account, int state, long planSendTime) {
        JsonObject base = new JsonObject();
        base.addProperty("id", id);
        base.addProperty("serial", "T" + id);
        base.addProperty("deptCode", "755A");
        base.addProperty("mainDriverAccount", account);
        base.addProperty("state", state);
        base.addProperty("taskState", state == 1 ? 1 : state == 2 ? 2 : 0);
        base.addProperty("isCustomizeTask", 0);
        base.addProperty("isAbnormal", 0);
        base.addProperty("isStop", 0);
        base.addProperty("stopCount", 0);
        base.addProperty("planSendTime", planSendTime);
        JsonObject node = new JsonObject();
        node.addProperty("driverTaskId", String.valueOf(id));
        node.addProperty("deptCode", "755A");
        node.addProperty("operateType", 1);
        node.addProperty("planSendTime", planSendTime);
        node.addProperty("operateTm", planSendTime);
        JsonArray nodes = new JsonArray();
        nodes.add(node);
        JsonObject task = new JsonObject();
        task.add("baseInfo", base);
        task.add("planRouteDetails", nodes);
        task.add("realRouteDetails", nodes.deepCopy());
        tasks.add(task);
        return task;
    }

    /** Gives the account a new login token (at a login or a password change); its old one is refused. */
    void renewToken(JsonObject record) {
        record.addProperty("token", UUID.randomUUID().toString());
    }

    private boolean isCurrentToken(String token) {
        for (JsonObject record : accounts.values()) {
            if (token.equals(record.get("token").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The account a request is for (its "username", "account", "userCode" or "loginNum"); refuses an unknown one. */
    public JsonObject account(JsonObject params) throws Refused {
        for (String key : new String[]{"username", "account", "userCode", "loginNum"}) {
            if (params.has(key) && accounts.containsKey(params.get(key).getAsString())) {
                return accounts.get(params.get(key).getAsString());
            }
        }
        throw new Refused("user.notFound", "用户不存在");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        try {
            JsonElement body = JsonParser.parseString(read(exchange.getRequestBody()));
            JsonObject params = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("path", path);
            entry.add("params", params);
            received.add(entry);
            String token = exchange.getRequestHeaders().getFirst(NetworkClient.HEADER_TOKEN);
            if (token != null && !token.isEmpty() && !isCurrentToken(token)) {
                throw new Refused(BaseRequest.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            Routes area = routes.get(path);
            if (area == null) {
                throw new Refused("404", "unknown path " + path);
            }
            JsonElement data = area.answer(this, path, params);
            answer.addProperty("success", true);
            answer.addProperty("code", "0");
            answer.addProperty("message", "");
            answer.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (Refused e) {
            answer.addProperty("success", false);
            if (e.code != null) {
                answer.addProperty("code", e.code);
            }
            if (e.data != null) {
                answer.add("data", e.data);
            }
            answer.addProperty("message", e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
