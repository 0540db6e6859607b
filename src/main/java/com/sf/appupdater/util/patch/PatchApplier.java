package com.sf.appupdater.util.patch;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

/**
 * 用 bsdiff 差分包把旧文件合成为新文件。差分包格式同 Tinker 的 BSDiff：32 字节头（8 字节标识，控制块长度、
 * 差异块长度、新文件长度各 8 字节），随后是 gzip 压缩的控制块（每组三个 int：差异长度、追加长度、旧文件偏移）、
 * 差异块与追加块。
 */
public class PatchApplier {

    /**
     * @return 0 表示合成成功；差分包损坏时抛出 IOException
     */
    public static int applyPatch(File source, File patch, File target) throws IOException {
        byte[] old = read(source);
        byte[] diff = read(patch);
        DataInputStream header = new DataInputStream(new ByteArrayInputStream(diff, 8, 24));
        int ctrlLength = (int) header.readLong();
        int diffLength = (int) header.readLong();
        int newSize = (int) header.readLong();
        DataInputStream ctrlBlock = block(diff, 32, ctrlLength);
        DataInputStream diffBlock = block(diff, 32 + ctrlLength, diffLength);
        DataInputStream extraBlock = block(diff, 32 + ctrlLength + diffLength, diff.length - 32 - ctrlLength - diffLength);
        byte[] result = new byte[newSize];
        int oldPos = 0;
        int newPos = 0;
        while (newPos < newSize) {
            int diffBytes = ctrlBlock.readInt();
            int extraBytes = ctrlBlock.readInt();
            int seek = ctrlBlock.readInt();
            if (newPos + diffBytes > newSize) {
                throw new IOException("Corrupt patch " + patch);
            }
            diffBlock.readFully(result, newPos, diffBytes);
            for (int i = 0; i < diffBytes; i++) {
                if (oldPos + i >= 0 && oldPos + i < old.length) {
                    result[newPos + i] += old[oldPos + i];
                }
            }
            newPos += diffBytes;
            oldPos += diffBytes;
            if (newPos + extraBytes > newSize) {
                throw new IOException("Corrupt patch " + patch);
            }
            extraBlock.readFully(result, newPos, extraBytes);
            newPos += extraBytes;
            oldPos += seek;
        }
        FileOutputStream out = new FileOutputStream(target);
        try {
            out.write(result);
        } finally {
            out.close();
        }
        return 0;
    }

    private static DataInputStream block(byte[] patch, int offset, int length) throws IOException {
        return new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(patch, offset, length)));
    }

    private static byte[] read(File file) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            return bytes;
        } finally {
            in.close();
        }
    }
}
