// Stand-in for AndroidX core's notification manager (obfuscated name kept) over the framework's NotificationManager.
package w;

import android.app.NotificationManager;
import android.content.Context;

public class z_2 {
    public static final Object e = new Object();
    public static y_2 f;

    public NotificationManager a;

    public z_2(Context context) {
        a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
