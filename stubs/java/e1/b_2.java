// Stand-in for Firebase Cloud Messaging's notification parameters (obfuscated name kept).
package e1;

import android.os.Bundle;

public class b_2 {
    public static final String TITLE = "gcm.n.title";

    public final Bundle b;

    public b_2(int kind, Bundle data) {
        b = data;
    }

    // Whether the data carry a notification
    public static boolean l(Bundle data) {
        return data != null && data.getString(TITLE) != null;
    }
}
