package ntloader;

import android.content.Context;
import android.os.Build;

public class AbiHelper {

    /**
     * The device's preferred ABI, such as "arm64-v8a".
     */
    public static String getAbi(Context context) {
        return Build.SUPPORTED_ABIS[0];
    }
}
