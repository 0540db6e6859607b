package com.sf.trtms.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend's answers for app update and hot-fix (see {@link BackendServer}): the newest patch of the app's version,
 * and its files: GET /files/name serves a stored file, a multipart POST to /files/upload stores the file it carries
 * and answers its url (as "url" and "fileUrl").
 */
class UpdateRoutes implements BackendServer.Routes {

    @Override
    public String[] paths() {
        return new String[]{"/appupdater/patch/queryLatest"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) {
        JsonObject patch = server.latestPatch;
        if (patch != null && patch.get("appVersionCode").getAsInt() == params.get("versionCode").getAsInt()
                && patch.get("versionCode").getAsInt() > params.get("patchVersionCode").getAsInt()) {
            return patch;
        }
        return null;
    }

    static class Files implements HttpHandler {
        private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
        private final BackendServer server;

        Files(BackendServer server) {
            this.server = server;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            byte[] answer;
            if ("POST".equals(exchange.getRequestMethod())) {
                // the part's bytes as ISO-8859-1 text: one char per byte, so indexes are byte offsets
                byte[] body = read(exchange.getRequestBody());
                String text = new String(body, StandardCharsets.ISO_8859_1);
                String boundary = exchange.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
                Matcher fileName = FILE_NAME.matcher(text);
                fileName.find();
                int start = text.indexOf("\r\n\r\n") + 4;
                int end = text.indexOf("\r\n--" + boundary, start);
                String stored = new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                server.files.put(stored, Arrays.copyOfRange(body, start, end));
                String url = "http://" + server.host() + "/files/" + stored;
                answer = ("{\"success\":true,\"code\":\"0\",\"message\":\"\",\"data\":{\"url\":\"" + url
                        + "\",\"fileUrl\":\"" + url + "\",\"size\":" + (end - start) + "}}").getBytes(StandardCharsets.UTF_8);
            } else {
                answer = server.files.get(name);
            }
            exchange.sendResponseHeaders(answer != null ? 200 : 404, answer != null ? answer.length : -1);
            OutputStream out = exchange.getResponseBody();
            if (answer != null) {
                out.write(answer);
            }
            out.close();
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
