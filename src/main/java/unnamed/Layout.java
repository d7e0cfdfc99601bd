package unnamed;

/**
 * {@link Config} under the name the newer screens use; a subclass reaches its parent's statics.
 */
public class Layout extends Config {
}
