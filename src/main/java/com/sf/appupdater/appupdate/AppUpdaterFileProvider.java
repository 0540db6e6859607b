package com.sf.appupdater.appupdate;

import android.support.v4.content.FileProvider;

public class AppUpdaterFileProvider extends FileProvider {
}
