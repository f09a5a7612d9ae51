package passport.module.data;

import java.util.TreeMap;

/**
 * Parameters that another module hands to the passport for its later requests; a new set replaces
 * the one before.
 */
public class ParamsStore {

    private static volatile TreeMap<String, String> params = new TreeMap<>();

    public static void save(TreeMap<String, String> values) {
        params = values == null ? new TreeMap<String, String>() : new TreeMap<>(values);
    }
}
