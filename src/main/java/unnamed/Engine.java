package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * The game: its states and screens, the bowlers, the challenge's progress, the options and the
 * record store that keeps them. Screens reach it by several names (game, party, actions,
 * session, gameState, host), and several of its members answer to more than one name too.
 * <p>
 * State 2 holds the menus, state 5 a game on the lane and its result. Opening a screen of the
 * active state is one message (target 0); a change of state is two: the switch, whose data names
 * the screen to show, and its entry, which the canvas takes off the queue as it switches.
 */
public final class Engine {
    public static final int MENUS = 2;
    public static final int GAME = 5;
    public static final int MAIN_MENU = 12;
    public static final int LANE = 4;
    public static final int RESULT = 3;

    private static Engine instance;

    public int activeState;
    /** The screen a state shows first. */
    private int home;
    /** The menu screen shown, and the ones under it. */
    private int current = MAIN_MENU;
    private final Vector opened = new Vector();
    private final Vector queue = new Vector();

    public final TextMetrics display = new TextMetrics();
    public final Feedback feedback = new Feedback();
    public final Dialog dialog = new Dialog();
    public Atlas assets;
    public Image logo;
    public Image banner;
    public Image footer;
    public Image scrollThumb;
    public Image scrollMark;
    public Image splash;
    public Image screen;
    public Image canvas;
    public Image background;
    public Image cursor;
    public Image hint;
    public Image mini;
    public Image[] icons;
    /** The seven colour names. */
    public final String[] colourNames = {"Red", "Orange", "Yellow", "Green", "Blue", "Purple", "Black"};

    // the bowlers: the team kept in the store, the ready-made ones, and the slots games take
    public final Roster roster = new Roster();
    public final Roster drafts = roster;
    private final Team team = new Team(this);
    private final Unit[] slots = new Unit[2];
    public int slot;
    public int focus;
    public int selectedSlot;
    public Unit pendingTarget;
    public Unit pendingSource;

    // the game being played: set by the screen that starts it, read by the lane and the result
    public Unit player;
    public Unit opponent;
    public int difficulty;
    public int frames;
    public short rack;
    public byte lane;
    public int target;
    public byte phase;
    public int turns;
    public Lane hud;
    public int gameMode;

    // saved: options, the view the challenge opens in, and the challenge's progress
    public boolean hasSave;
    public int musicState = 1;
    public int sfxState = 1;
    public int mode;
    private int savedMode = 1;
    public byte[] skillFlags = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public byte[] unlocked = skillFlags;
    public int skillIndex;
    public int day;

    public static Engine getInstance() {
        if (instance == null) {
            instance = new Engine();
        }
        return instance;
    }

    /** Loads the art and the save. */
    public static void init() {
        Engine e = getInstance();
        Assets.load();
        e.assets = new Atlas();
        e.logo = BaseScreen.titleImage;
        e.banner = BaseScreen.logoImage;
        e.footer = BaseScreen.footerImage;
        e.scrollThumb = BaseScreen.arrowImage;
        e.scrollMark = BaseScreen.thumbImage;
        e.splash = BaseScreen.brandImage;
        e.screen = e.canvas = Assets.image("/screen.png");
        e.background = Assets.image("/background.png");
        e.cursor = Assets.image("/cursor.png");
        e.hint = Assets.image("/hint.png");
        e.mini = Assets.image("/mini.png");
        e.icons = new Image[] {Assets.image("/ball.png")};
        e.load();
    }

    /** Locked, the random numbers repeat from a fixed start, so a ready-made bowler is always the same. */
    public static void setLocked(boolean locked) {
        Dice.random = locked ? new Random(27) : new Random();
    }

    public void loadSplash() {
        Assets.load();
        splash = BaseScreen.brandImage;
    }

    public void setSize(int width, int height) {
        display.setSize(width, height);
        Config.init(width, height);
    }

    // ---- states, screens and messages

    public void setState(int state) {
        post(state, MAIN_MENU);
    }

    private void post(int state, int screen) {
        queue.addElement(new Message(state, screen));
        if (state != 0) {
            queue.addElement(new Message(state, screen));
        }
    }

    public boolean isReady() {
        return !queue.isEmpty();
    }

    public Message pollMessage() {
        if (queue.isEmpty()) {
            return null;
        }
        Message message = (Message) queue.elementAt(0);
        queue.removeElementAt(0);
        return message;
    }

    public void apply(int screen) {
        home = screen;
        if (activeState == MENUS) {
            current = screen;
        }
    }

    /** A new screen by id; 1 is the active state's first. Null where there is none to show. */
    public Screen createScreen(int id) {
        if (id == 1) {
            id = home;
        }
        switch (id) {
            case MAIN_MENU:
                Game.setDemo("true".equals(GameCanvas2.getDemoProperty()));
                return new GameMenu();
            case 10:
                return new NameInputScreen();
            case 11:
                return new MainMenuScreen();
            case 13:
                return new OptionsMenu();
            case 14:
                return new HelpScreen();
            case 110:
                return gameMode == 2 ? new StageMenu() : gameMode == 5 ? new DigitEntryScreen() : new NameInputScreen();
            case LANE:
                return new Lane();
            case RESULT:
                return new ActionMenu();
            case 113:
                // the end of the demo
                Display2.canvas.exitRequested = true;
                return null;
            default:
                return null;
        }
    }

    public void open(int screen) {
        opened.addElement(new Integer(current));
        current = screen;
        post(0, screen);
    }

    public void openScreen(int screen) {
        open(screen);
    }

    public void navigate(int screen) {
        open(screen);
    }

    /** Back to the screen under the current one. */
    public void back() {
        if (!opened.isEmpty()) {
            current = ((Integer) opened.lastElement()).intValue();
            opened.removeElementAt(opened.size() - 1);
            post(0, current);
        }
    }

    /** Shows a screen of the active state without keeping the way back to it. */
    public void sendEvent(int screen) {
        post(0, screen);
    }

    public void triggerEvent(int screen) {
        sendEvent(screen);
    }

    /** Switches to a state and shows the given screen of it. */
    public void setPanel(int state, int screen) {
        post(state, screen);
    }

    public void setAnimation(int state, int screen) {
        setPanel(state, screen);
    }

    public void setCursor(int state, int screen) {
        setPanel(state, screen);
    }

    /**
     * Saves, and leaves a game for the menu that started it, or a menu for the one under it. A
     * challenge view set before (1 its list, 2 its levels) is kept for the challenge to open in;
     * the other views are pages of other screens.
     */
    public void endTurn() {
        if (mode == 1 || mode == 2) {
            savedMode = mode;
        }
        save();
        if (activeState == MENUS) {
            back();
        } else {
            post(MENUS, current);
        }
    }

    public void showMenu() {
        endTurn();
    }

    // ---- the view a screen opens in (and the help page)

    public void setView(int view) {
        mode = view;
    }

    public void setFlag(int view) {
        setView(view);
    }

    public void setOption(int view) {
        setView(view);
    }

    public void setPage(int view) {
        setView(view);
    }

    /** The game mode the next screen 110 is for: 2 the challenge, 5 practice. */
    public void setOption(int gameMode, int players) {
        this.gameMode = gameMode;
    }

    public void setItem(int gameMode, int players) {
        setOption(gameMode, players);
    }

    public int readMode() {
        return savedMode;
    }

    public int getMode() {
        return readMode();
    }

    // ---- starting a game

    public void spawn(Unit player, Unit opponent, int difficulty, boolean unused, int frames, short rack, byte lane, int target) {
        this.player = player;
        this.opponent = opponent;
        this.difficulty = difficulty;
        this.frames = frames;
        this.rack = rack;
        this.lane = lane;
        this.target = target;
        spawnAll();
        Party.table[0].unit = player;
        Party.table[1].unit = opponent;
    }

    public void startLevel(Unit player, Unit opponent, int difficulty, boolean unused, int frames, short rack, byte lane, int target) {
        spawn(player, opponent, difficulty, unused, frames, rack, lane, target);
    }

    public void openDialog(Unit player, Unit opponent, int difficulty, boolean unused, int frames, short rack, byte lane) {
        spawn(player, opponent, difficulty, unused, frames, rack, lane, 0);
    }

    public void openDialog(Unit player, Unit opponent, int difficulty, boolean unused, int frames) {
        openDialog(player, opponent, difficulty, unused, frames, Dice.rack(true), (byte) 2);
    }

    public void spawnAll() {
        Party.table[0].clear();
        Party.table[1].clear();
    }

    public void setPhase(byte phase) {
        this.phase = phase;
    }

    public void setFlag(byte phase) {
        setPhase(phase);
    }

    public short encodeSlots(int[] pinSlots) {
        short rack = Dice.rack(false);
        for (int i = 0; i < pinSlots.length; i++) {
            rack = Dice.setPin(rack, i + 1, pinSlots[i] == 1);
        }
        return rack;
    }

    /** The score of place i in the game just played. */
    public int getPoints(byte i) {
        return Party.table[i].score();
    }

    /** Whether place i cleared every rack: all the pins that stood at a frame's start fell in it. */
    public boolean clearedEveryRack(byte i) {
        int[][] stats = Party.table[i].stats;
        int standing = Dice.count(rack);
        for (int f = 0; f < frames; f++) {
            int down = stats[f][0] == 10 ? 10 : Math.max(stats[f][0], 0) + Math.max(stats[f][1], 0);
            if (down < standing) {
                return false;
            }
        }
        return true;
    }

    // ---- slots, the team and the ready-made bowlers

    /** The bowler of slot i; an empty slot gets the first ready-made bowler, kept in the team. */
    public Unit getUnit(byte i) {
        if (slots[i] == null) {
            setLocked(true);
            slots[i] = roster.create((byte) 0, false);
            setLocked(false);
            team.add(slots[i]);
        }
        return slots[i];
    }

    public Unit newRecord(byte i) {
        return getUnit(i);
    }

    public Unit getSlot(byte i) {
        return getUnit(i);
    }

    public Unit getItem(int i) {
        return slots[i];
    }

    public void setItem(byte i, Unit unit) {
        slots[i] = unit;
    }

    public Team getTeam() {
        return team;
    }

    public Team store() {
        return getTeam();
    }

    /** Puts the bowler fromEnd places from the team's end in a slot, and saves. */
    public void assign(int slot, int fromEnd) {
        slots[slot] = team.elementAt(team.size() - fromEnd);
        save();
    }

    public void showScreen(int slot, int fromEnd) {
        assign(slot, fromEnd);
    }

    // ---- dialogs over a screen

    public void openPrompt(Game owner, String caption, String text, byte type, byte selected) {
        dialog.show(owner, caption, text, type, selected);
    }

    public void showDisplay(TextMetrics g) {
        dialog.draw(g);
    }

    // ---- options

    /** Turns the music over; refresh saves it and the music follows at the next frame. */
    public void toggleMusic() {
        musicState ^= 1;
    }

    public void refresh() {
        save();
        Feedback.timer = 0L;
    }

    public void stopMusic(boolean on) {
        setActive(on);
    }

    public void setActive(boolean on) {
        if (!on) {
            feedback.stop();
        }
    }

    // ---- the record store

    public void markDirty() {
        save();
    }

    public void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(musicState);
            out.writeByte(sfxState);
            out.writeByte(savedMode);
            out.writeByte(skillIndex);
            out.writeByte(day);
            out.write(skillFlags);
            team.write(out);
            for (int i = 0; i < slots.length; i++) {
                out.writeShort(team.indexOf(slots[i]));
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("bowling", true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
            hasSave = true;
        } catch (Exception e) {
            // nothing is kept where the store cannot be written
        }
    }

    public void load() {
        try {
            RecordStore store = RecordStore.openRecordStore("bowling", true);
            hasSave = store.getNumRecords() > 0;
            if (hasSave) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                musicState = in.readByte();
                sfxState = in.readByte();
                savedMode = in.readByte();
                skillIndex = in.readByte();
                day = in.readByte();
                in.readFully(skillFlags);
                team.read(in);
                for (int i = 0; i < slots.length; i++) {
                    int index = in.readShort();
                    slots[i] = index < 0 ? null : team.elementAt(index);
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
            hasSave = false;
        }
    }
}
