package com.sf.trtms.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The data-gathering server's upload (see {@link BackendServer}): a batch is taken from an app registered in
 * {@link BackendServer#gatherApps} whose sign is md5(appId + timestamp + appSecret); its events are kept in
 * {@link BackendServer#gathered}.
 */
class GatherRoutes implements BackendServer.Routes {

    @Override
    public String[] paths() {
        return new String[]{"/gather/upload"};
    }

    @Override
    public JsonElement answer(BackendServer server, String path, JsonObject params) throws BackendServer.Refused {
        String appId = params.get("appId").getAsString();
        String secret = server.gatherApps.get(appId);
        if (secret == null || !md5(appId + params.get("timestamp").getAsString() + secret)
                .equals(params.get("sign").getAsString())) {
            throw new BackendServer.Refused("gather.sign", "签名错误");
        }
        for (JsonElement event : params.getAsJsonArray("events")) {
            server.gathered.add(event.getAsJsonObject());
        }
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
