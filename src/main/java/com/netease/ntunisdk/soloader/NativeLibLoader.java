/*
 * Prepares native libraries that ship in assets under nt_cfgss_sound as .mp3-named files.
 * fetchWhitelist and loadStableConfig each run on a new background thread, request remote JSON
 * through ConfigRequester, and only log failures. The whitelist array is handed to a native
 * method. Stable-config keys matching the pid set a shared preference and trigger copySoFiles,
 * which copies missing libraries into the app_libs directory for the current version and ABI.
 */
package com.netease.ntunisdk.soloader;

import ntloader.AbiHelper;
import ntloader.AppHolder;
import ntloader.ConfigRequester;
import ntloader.FileHelper;
import ntloader.NtLog;
import ntloader.PrefsHelper;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeLibLoader {

    /**
     * Preference key under which loadStableConfig stores the boolean taken from the matching
     * stable-config entry.
     */
    public static final String loadBackupSoTrue = "isStableLoad";

    private static native void IOI0II0OoIIO0O(String[] whiteList);


    public static void fetchWhitelist(final String url, final boolean backup) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects a JSON object whose "whitelist" array holds strings; a missing array
                    // or a non-string entry raises JSONException, and the native method is then
                    // not called.
                    String   result   = ConfigRequester.requestWhitelist(url, backup);
                    JSONObject whiteObj = new JSONObject(result);
                    JSONArray whiteArray  = whiteObj.getJSONArray("whitelist");
                    ArrayList<String> whiteList = new ArrayList<>();
                    for (int i = 0; i < whiteArray.length(); i++) {
                       whiteList.add(whiteArray.getString(i));
                    }

                    String[] whiteStr = whiteList.toArray(new String[0]);
                    // Receives the whitelist in server order, converted to a String[]; a failed
                    // request skips this call entirely.
                    NativeLibLoader.IOI0II0OoIIO0O(whiteStr);
                    for (String whiteItem : whiteStr) {
                        NtLog.info("get writeList :%s", whiteItem);
                    }
                } catch (IOException e) {
                    NtLog.error("Request writeList error :%s", e.getMessage());
                } catch (JSONException e) {
                    NtLog.error("parse writeList error :%s", e.getMessage());
                } catch (Exception e) {
                    NtLog.error("parse writeList error :%s", e.getMessage());
                }
            }
        }).start();
    }

    public static void loadStableConfig(final String pid, final String soName, final boolean backup) {
        NtLog.debug("*** In IOI0II0OoIIO0I Random pid:%s soName:%s", pid, soName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String cfg =  ConfigRequester.requestStableConfig(backup);
                    JSONObject obj = new JSONObject(cfg);
                    Iterator<String> iterator = obj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Substring match, so key "12" matches pid "a123". Every matching key
                        // rewrites the same preference and copies again, so the last match decides
                        // the stored value.
                        if (pid.contains(key)) {
                            Application context = AppHolder.getApplication();
                            PrefsHelper.putBoolean(context, loadBackupSoTrue, obj.getBoolean(key));
                            copySoFiles(soName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Takes a comma-separated list of library file names. It returns true when every name that was
     * missing beforehand exists after copying, which includes the case where all were present
     * already. Any exception returns false.
     */
    public static boolean copySoFiles(String soName) {
        try {
            // 获取app
            Application context = AppHolder.getApplication();
            String abi = AbiHelper.getAbi(context);
            String libsPath = String.format("%s/%s", context.getFilesDir().getParent(), "app_libs");
            // 获取so文件目录
            String finalPath = String.format("%s/%s/%s", libsPath,
                    FileHelper.getVersionDir(context), abi);
            // 获取需要加载的so文件列表
            String[] whiteList = soName.split(",");

            int wCount = whiteList.length;
            int copied = 0;
            // 遍历whiteList
            for (String entry : whiteList) {

                // Asset names replace each "lib" with "nt" and ".so" with a suffix: "libfoo.so"
                // becomes "ntfoo_a.mp3", or "ntfoo_b.mp3" when the ABI string contains "64", as in
                // "arm64-v8a".
                String path = String.format("nt_cfgss_sound/%s", entry.replace("lib", "nt").replace(".so", "_a.mp3"));
                if (abi.contains("64")) {
                    path = String.format("nt_cfgss_sound/%s", entry.replace("lib", "nt").replace(".so", "_b.mp3"));
                }
                // 目标so文件
                String target = String.format("%s/%s", finalPath, entry);

                File targetFile = new File(target);
                File libsDir = new File(libsPath);

                if (!targetFile.exists()) {
                    // 如果文件不存在
                    // 则检查app_libs目录是否为空
                    if (libsDir.exists() && libsDir.list() != null && libsDir.list().length > 0) {
                        FileHelper.cleanDirectory(libsDir,
                                FileHelper.getVersionDir(context));
                    }
                    targetFile.getParentFile().mkdirs();
                    FileHelper.copyAsset(context.getAssets(), path, target);
                    if (targetFile.exists()) {
                        copied += 1;
                    }
                } else {
                    wCount -= 1;
                }
            }
            // Already-present files are removed from the expected count. For example, with 3 names
            // of which 1 exists and 2 copy successfully, wCount is 2 and copied is 2, so the
            // result is true.
            return copied == wCount;
        } catch (Exception e) {
            NtLog.debug("so copy error :%s", e.getMessage());
        }

        return false;
    }
}
