package com.sf.trtms.driver.request;

import static com.sf.scan.Screens.await;
import static org.junit.Assert.assertArrayEquals;

import com.google.gson.JsonParser;
import com.sf.library.net.listener.SuccessListener;
import com.sf.library.net.response.Response;
import com.sf.library.util.tool.ConfigUtil;
import com.sf.trtms.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUploadRequestTest {

    @Test
    public void uploadedImageIsServedAtTheAnsweredUrl() throws Exception {
        BackendServer server = BackendServer.start();
        ConfigUtil.setServerHost(RuntimeEnvironment.getApplication(), server.host());
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "id_front.jpg");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(image.toPath(), bytes);
        final String[] url = new String[1];
        new FileUploadRequest(RuntimeEnvironment.getApplication()).setFile(image.getPath(), image.getName())
                .withSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(Response response) {
                        url[0] = JsonParser.parseString(response.data).getAsJsonObject().get("fileUrl").getAsString();
                    }
                }).sendRequest();
        await(() -> url[0] != null);
        try (InputStream in = new URL(url[0]).openStream()) {
            byte[] served = new byte[4];
            new java.io.DataInputStream(in).readFully(served);
            assertArrayEquals(bytes, served);
        }
        server.stop();
    }
}
