package unnamed;

/**
 * {@link BaseScreen} under the name the newer screens extend.
 */
public class MenuScreen extends BaseScreen {
}
