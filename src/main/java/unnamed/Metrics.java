package unnamed;

/**
 * {@link TextMetrics} under the name the newer screens use for its statics.
 */
public class Metrics extends TextMetrics {
}
