/*
 * Turns multi-line lyric text into a list of LyricLine entries, each carrying how long it lasts.
 * parse reads the text one line at a time and lets LyricLine.parseLine expand each line into zero
 * or more entries. It then sorts them with LyricLine's own ordering and sets each duration from
 * the gap to the next entry's time. The singleton holds no state.
 */
package tube.music.player.mp3.player.lrc;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LyricParser{
    
	private static final LyricParser instance = new LyricParser();
	
	private LyricParser(){
		
	}
	
	public static final LyricParser getInstance(){
		return instance;
	}
	
    public List<LyricLine> parse(String str) {
    	// Empty or null input returns null, not an empty list.
    	if(TextUtils.isEmpty(str)){
    		return null;
    	}
        BufferedReader bufferedReader = new BufferedReader(
                new StringReader(str));
        List<LyricLine> lrcsList = new ArrayList<LyricLine>();
        String line = "";
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // One text line can produce several entries, so all of them are appended.
                List<LyricLine> lineContent = LyricLine.parseLine(line);
                if (lineContent != null && lineContent.size() > 0) {
                    lrcsList.addAll(lineContent);
                }
            }  
            Collections.sort(lrcsList);
            int lrcsListSize = lrcsList.size();
            // Each duration is next time minus own time, e.g. times 1000, 3500, 7000 give
            // durations 2500 and 3500 for the first two entries.
            for (int i = 0; i < lrcsListSize - 1; i++) {
                lrcsList.get(i).setDuration(
                        lrcsList.get(i + 1).getTime()
                                - lrcsList.get(i).getTime());
            }
            // The last entry has no successor, so it gets a fixed 5000; if nothing parsed, get(-1)
            // throws and the catch returns null.
            lrcsList.get(lrcsListSize - 1).setDuration(5000);
            return lrcsList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early failure, so the reader is always closed.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                    bufferedReader = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }  
}
