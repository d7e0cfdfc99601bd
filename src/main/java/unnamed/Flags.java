package unnamed;

/**
 * enabled: the music has played, so it starts again when the application comes back.
 */
public final class Flags {
    public static boolean enabled;
}
