package unnamed;

/**
 * A request on the engine's queue: the state it is for (0 for the active one) and its data.
 */
public final class Message {
    public final int target;
    public final int data;

    public Message(int target, int data) {
        this.target = target;
        this.data = data;
    }
}
