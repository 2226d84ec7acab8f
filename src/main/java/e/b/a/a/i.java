/*
 * Holds a response code in a_4 and a message in b. toString looks the code up in e.d.b.b.f.i.a.u
 * and prints RESPONSE_CODE_UNSPECIFIED when the code is not a key there.
 */
package e.b.a.a;

import e.d.b.b.f.i.n4;

public final class i {
    public int a_4;
    public String b;

    @Override
    public String toString() {
        int responseCode = this.a_4;
        int ignored = e.d.b.b.f.i.u_2.a;
        n4 codes = e.d.b.b.f.i.a.u;
        Integer key = responseCode;
        return "Response Code: " + (!codes.containsKey(key) ? e.d.b.b.f.i.a.RESPONSE_CODE_UNSPECIFIED
                : (e.d.b.b.f.i.a) codes.get(key)).toString() + ", Debug Message: " + b;
    }
}
