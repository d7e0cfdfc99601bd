package unnamed;

/**
 * {@link Unit} under the name the bowler editor uses while it builds one.
 */
public class Draft extends Unit {
}
