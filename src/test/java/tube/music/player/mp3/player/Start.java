package tube.music.player.mp3.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import phone.WebStandIn;

/**
 * The start (README): runs the app as a phone would, under Robolectric. App.onCreate has run
 * when the test begins; the launcher activity from the manifest is started over the music folder
 * named by -Dmusic, the lyrics and Last.fm stand-in serving the folder named by -Dweb (default: the
 * music folder) as the app's HTTP proxy (a folder that does not exist is made with two sample songs), each activity that the app starts is followed, and the visible texts of the
 * last one are printed (-Dclick=id,id… taps those views in turn, as a user would, following the app after
 * each) and its screen saved as a PNG (-Dpng, default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        File music = new File(System.getProperty("music", "target/music"));
        if (!music.exists()) {
            Phone.writeMp3(music, "first.mp3", "First Song", "Some Artist", "Some Album", 40);
            Phone.writeMp3(music, "second.mp3", "Second Song", "Other Artist", "Other Album", 45);
            System.out.println("made two sample songs in " + music);
        }
        Phone.setUp(app, music);
        WebStandIn web = new WebStandIn(new File(System.getProperty("web", music.getPath())));
        web.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web.getPort()));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = launch.getComponent().getClassName();
        Activity activity = Phone.launch(name, launch);
        if (activity == null) {
            System.out.println("launcher activity " + name + " is not in the build yet");
            return;
        }
        activity = Phone.follow(activity, 10);
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty())
                continue;
            View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", app.getPackageName()));
            System.out.println("click " + id + (view == null ? ": not on " + activity.getClass().getSimpleName() : ""));
            if (view != null)
                view.performClick();
            activity = Phone.follow(activity, 10);
        }
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        for (String text : visibleTexts(root, new ArrayList<String>()))
            System.out.println("  " + text);
        File png = new File(System.getProperty("png", "target/start.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
        web.stop();
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        if (!view.isShown())
            return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        return texts;
    }
}
