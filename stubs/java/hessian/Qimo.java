// Stand-in for the casting device record (hessian.Qimo) of the maker's screen-casting SDK, which
// this app does not ship: the player module's requests carry it as an opaque value.
package hessian;

import java.io.Serializable;

public class Qimo implements Serializable {
}
