package com.sf.trtms.driver.request;

import com.sf.library.base.app.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把路线信息等对象序列化保存到应用私有目录下的文件，供离线时读取。
 */
public class RouteFileUtil {

    public static synchronized void saveObject(Object object, String fileName) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(fileName)))) {
            out.writeObject(object);
        } catch (IOException e) {
            deleteFile(fileName);
        }
    }

    /**
     * 读出保存的对象，没有或读不出时为 null。
     */
    public static synchronized Object readObject(String fileName) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(fileName)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static synchronized void deleteFile(String fileName) {
        file(fileName).delete();
    }

    private static File file(String fileName) {
        return new File(AppContext.getContext().getFilesDir(), fileName);
    }
}
