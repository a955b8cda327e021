// Stand-in for AndroidX core's notification builder (obfuscated name kept), built with android.app.Notification.Builder.
package w;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Builds the framework Notification from only the icon, title, priority, sound and content intent
 * held here. Any other field set on s is dropped.
 */
public class r_2 {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    private final Context context;
    private final String channelId;
    public Notification s = new Notification();
    public CharSequence f;
    public int j;
    public PendingIntent g;

    public r_2(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public r_2 d(Uri sound) {
        s.sound = sound;
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification a() {
        return new Notification.Builder(context, channelId)
                .setSmallIcon(s.icon)
                .setContentTitle(f)
                .setPriority(j)
                .setSound(s.sound)
                .setContentIntent(g)
                .build();
    }
}
