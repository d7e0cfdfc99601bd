package unnamed;

/**
 * Ready-made bowlers: the stats start at 8, 7 and 7 and the 5 spare points are spent at random,
 * so with the random numbers locked the same bowler comes every time.
 */
public final class Roster {
    public Draft create(byte kind, boolean keepPoints) {
        Draft draft = new Draft();
        draft.kind = kind;
        draft.name = "Bowler";
        draft.first = 8;
        draft.second = 7;
        draft.third = 7;
        draft.pointsLeft = 5;
        while (!keepPoints && draft.pointsLeft > 0) {
            int stat = Dice.random.nextInt(3);
            if (stat == 0 && draft.first < 10) {
                draft.first++;
            } else if (stat == 1 && draft.second < 10) {
                draft.second++;
            } else if (stat == 2 && draft.third < 10) {
                draft.third++;
            } else {
                continue;
            }
            draft.pointsLeft--;
        }
        draft.selected = (byte) Dice.random.nextInt(Layout.itemCount);
        draft.gender = (byte) Dice.random.nextInt(2);
        draft.portrait = (byte) Dice.random.nextInt(7);
        return draft;
    }
}
