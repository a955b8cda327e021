// Stand-in for AndroidX core's side channel manager (obfuscated name kept): a plain handler on its own thread
// that takes the side-channel tasks; no side channel is served here.
package w;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

public class y_2 {
    public Handler j;

    public y_2(Context context) {
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        thread.start();
        j = new Handler(thread.getLooper());
    }
}
