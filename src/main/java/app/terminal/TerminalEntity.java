/*
 * Value object for one terminal log entry. An entry is either a plain text message tagged as
 * javascript, console or received, or a wrapped WebView ConsoleMessage. equals and hashCode
 * compare console entries by the message's line, level, source and text, and other entries by type
 * and text. toJson renders an entry with its type name and, when a ConsoleMessage is present, its
 * console details.
 */
package app.terminal;

import android.webkit.ConsoleMessage;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class TerminalEntity {

    public ConsoleMessage consoleMessage;

    public String message;

    // 0 = javascript, 1 = console, 2 = received
    public int type;

    /**
     * Starts at 1 for a new entry; nothing in this class changes it, and toJson and toString write
     * it out.
     */
    public int count = 1;

    public TerminalEntity() {

    }

    /**
     * Console entries keep their text only inside the ConsoleMessage, so message stays null.
     */
    public TerminalEntity(ConsoleMessage consoleMessage) {
        this.type = 1;
        this.consoleMessage = consoleMessage;
    }

    public TerminalEntity(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public TerminalEntity(String message) {
        this.type = 0;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if ((obj == null) || (getClass() != obj.getClass())) {
            return false;
        }

        TerminalEntity x = (TerminalEntity) obj;

        // A type 1 entry compares ConsoleMessage fields rather than the message field, so both
        // entries must hold a consoleMessage here.
        if (type == 1) {
            return x.type == 1
                    && consoleMessage.lineNumber() == x.consoleMessage.lineNumber()
                    && consoleMessage.messageLevel() == x.consoleMessage.messageLevel()
                    && Objects.equals(consoleMessage.sourceId(), x.consoleMessage.sourceId())
                    && Objects.equals(consoleMessage.message(), x.consoleMessage.message());
        }

        // Other entries match on the same type and the same text, with two null texts counting as
        // equal.
        return type == x.type && Objects.equals(message, x.message);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: console entries hash the type plus the same four ConsoleMessage fields,
        // so equal entries get equal codes. A type 1 entry without a ConsoleMessage falls back to
        // type and text.
        return type == 1 && consoleMessage != null
                ? Objects.hash(type, consoleMessage.lineNumber(), consoleMessage.messageLevel(),
                        consoleMessage.sourceId(), consoleMessage.message())
                : Objects.hash(type, message);
    }

    public String toJson(boolean pretty) {
        String t;
        String m = message;
        ConsoleMessage cm = consoleMessage;
        int ty = type;

        // Any type other than 0, 1 or 2 is labelled unknown; for example, type 5 gives "unknown".
        if (ty == 0) {
            t = "javascript";
        } else if (ty == 1) {
            t = "console";
        } else if (ty == 2) {
            t = "received";
        } else {
            t = "unknown";
        }

        try {
            JSONObject where = new JSONObject();
            where.put("count", count);
            where.put("type", t);
            where.put("message", m);

            // The console object is added only when a ConsoleMessage is present. Because org.json
            // drops a key whose value is null, a console entry's null message leaves out the
            // message key.
            if (cm != null) {
                JSONObject o = new JSONObject();
                o.put("level", cm.messageLevel());
                o.put("file", cm.sourceId());
                o.put("line", cm.lineNumber());
                o.put("message", cm.message());
                where.put("console", o);
            }

            return pretty ? where.toString(4).replace("\\/", "/") : where.toString().replace("\\/", "/");
        } catch (JSONException ignored) {
            return "{\"count\":" + count + ", \"type\":\"" + t + "\", \"message\":\"" + m + "\", \"console\":{\"level\":\"" + cm.messageLevel() + "\", \"file\":\"" + cm.sourceId() + "\", \"line\":" + cm.lineNumber() + ", \"message\":\"" + cm.message() + "\"}}";
        }
    }

    @Override
    public String toString() {
        return "TerminalEntity{" +
                "type=" + type +
                ", message='" + message + '\'' +
                ", consoleMessage=" + consoleMessage +
                ", count=" + count +
                '}';
    }
}
