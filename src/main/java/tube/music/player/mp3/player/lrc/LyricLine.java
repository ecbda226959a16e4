package tube.music.player.mp3.player.lrc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One timed line of an .lrc lyric: its start time and text, and how long it lasts (set by
 * LyricParser from the next line's start). Lines sort by start time.
 */
public class LyricLine implements Comparable<LyricLine> {

    /**
     * "[mm:ss]", "[mm:ss.x]", "[mm:ss.xx]" or "[mm:ss.xxx]"; the fraction may follow a ":" too.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    private String timeStr;
    private int time;
    private int duration;
    private String content;

    public LyricLine(String timeStr, int time, String content) {
        this.timeStr = timeStr;
        this.time = time;
        this.content = content;
    }

    /**
     * Parses one line of an .lrc file. A line with several time tags ("[00:10.00][01:20.00]text")
     * gives one LyricLine per tag, all with the same text. A line that does not start with a time
     * tag (empty lines, and tags such as "[ar:...]" or "[offset:...]") gives null.
     */
    public static List<LyricLine> parseLine(String line) {
        if (line == null) {
            return null;
        }
        line = line.trim();
        Matcher matcher = TIME_TAG.matcher(line);
        List<String> timeStrs = new ArrayList<String>();
        List<Integer> times = new ArrayList<Integer>();
        int end = 0;
        // Only tags that follow each other from the start of the line are times; a bracket later
        // in the text belongs to the text.
        while (matcher.find() && matcher.start() == end) {
            int minutes = Integer.parseInt(matcher.group(1));
            int seconds = Integer.parseInt(matcher.group(2));
            int millis = 0;
            String fraction = matcher.group(3);
            if (fraction != null) {
                // ".5" is 500 ms, ".25" is 250 ms and ".250" is 250 ms.
                while (fraction.length() < 3) {
                    fraction = fraction + "0";
                }
                millis = Integer.parseInt(fraction);
            }
            timeStrs.add(matcher.group());
            times.add((minutes * 60 + seconds) * 1000 + millis);
            end = matcher.end();
        }
        if (times.isEmpty()) {
            return null;
        }
        String content = line.substring(end).trim();
        List<LyricLine> lines = new ArrayList<LyricLine>();
        for (int i = 0; i < times.size(); i++) {
            lines.add(new LyricLine(timeStrs.get(i), times.get(i), content));
        }
        return lines;
    }

    public String getTimeStr() {
        return timeStr;
    }

    /**
     * Start of the line in milliseconds from the start of the song.
     */
    public int getTime() {
        return time;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int compareTo(LyricLine another) {
        return time < another.time ? -1 : (time == another.time ? 0 : 1);
    }

    @Override
    public String toString() {
        return timeStr + content;
    }
}
