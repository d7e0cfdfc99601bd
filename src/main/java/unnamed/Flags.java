package unnamed;

/**
 * musicStarted: the music has played, so it starts again when the application comes back.
 */
public final class Flags {
    public static boolean musicStarted;
}
