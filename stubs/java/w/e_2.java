// Stand-in for AndroidX core's permission helpers (obfuscated name kept), handed on to the framework.
package w;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class e_2 {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
