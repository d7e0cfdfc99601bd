package unnamed;

/**
 * One place in a bowler's award queue: the award's kind (-1 while free) and when it was won.
 */
public final class Award {
    public byte kind = -1;
    public int time;
}
