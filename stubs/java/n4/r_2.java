// Stand-in for Firebase Cloud Messaging's remote message notification part (obfuscated name kept).
package n4;

import e1.b_2;

public class r_2 {
    public String a;

    public r_2(b_2 params) {
        a = params.b.getString(b_2.TITLE);
    }
}
