package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The game's texts by id, read once from the UTF-8 resource /strings.txt, one "id=text" a line;
 * "\n" in a text stands for a line break. An id with no text gives "".
 */
public class StringTable {
    private static String[] texts;

    public static String get(int id) {
        if (texts == null) {
            load();
        }
        return id >= 0 && id < texts.length && texts[id] != null ? texts[id] : "";
    }

    private static void load() {
        texts = new String[400];
        try {
            InputStream in = StringTable.class.getResourceAsStream("/strings.txt");
            byte[] buffer = new byte[8192];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            String all = new String(bytes.toByteArray(), "UTF-8");
            for (int start = 0, end; start < all.length(); start = end + 1) {
                end = all.indexOf('\n', start);
                if (end < 0) {
                    end = all.length();
                }
                String line = all.substring(start, end).trim();
                int equals = line.indexOf('=');
                if (equals > 0 && line.charAt(0) != '#') {
                    texts[Integer.parseInt(line.substring(0, equals))] = unescape(line.substring(equals + 1));
                }
            }
        } catch (Exception e) {
            // without the resource every text is empty
        }
    }

    private static String unescape(String text) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'n') {
                out.append('\n');
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
