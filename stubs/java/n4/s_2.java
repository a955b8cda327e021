// Stand-in for Firebase Cloud Messaging's remote message (obfuscated name kept): its data and its notification part.
package n4;

import android.os.Bundle;

public class s_2 {
    public Bundle i;
    public r_2 j;

    public s_2(Bundle data) {
        i = data;
    }
}
