package unnamed;

/**
 * {@link StringTable} under the names the newer screens use.
 */
public class Strings extends StringTable {
    public static String text(int id) {
        return get(id);
    }
}
