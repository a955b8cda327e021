// Stand-in for AndroidX core's side-channel notify task (obfuscated name kept).
package w;

import android.app.Notification;

public class v_2 {
    public final String packageName;
    public final Notification notification;

    public v_2(String packageName, Notification notification) {
        this.packageName = packageName;
        this.notification = notification;
    }
}
