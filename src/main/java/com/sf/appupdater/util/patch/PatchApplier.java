package com.sf.appupdater.util.patch;

import com.tencent.tinker.bsdiff.BSPatch;

import java.io.File;
import java.io.IOException;

/**
 * 用 bsdiff 差分包（Tinker 的 BSDiff 格式）把旧文件合成为新文件。
 */
public class PatchApplier {

    /**
     * @return 0 表示合成成功
     */
    public static int applyPatch(File source, File patch, File target) throws IOException {
        return BSPatch.patchFast(source, target, patch, 0) == BSPatch.RETURN_SUCCESS ? 0 : -1;
    }
}
