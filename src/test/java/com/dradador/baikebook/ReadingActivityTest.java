/*
 * Builds a Menu3 by hand, opens ReadingActivity on it twice through UserDriver, and checks the
 * text views, the hidden rows and the picture. The picture URL comes from CloudSeed, so the first
 * open has to fetch the file and write it under MyApplication.getSDFISHLOGOPATH(). The second open
 * depends on that file already existing.
 */
package com.dradador.baikebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.launch.UserDriver;
import com.dradador.utlis.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.CloudSeed;
import standin.CloudStandIn;

/** An article: filled fields shown, empty ones hidden; its picture comes over HTTP the first time and from the saved file after. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingActivityTest {

    @Test
    public void articleFieldsAndPicture() throws Exception {
        CloudStandIn.start(8787);
        // The URL points at the server on port 8787 that CloudStandIn.start opened just above.
        String url = new CloudSeed("http://127.0.0.1:8787").file("gramma.png", "src/main/res/drawable/homeshow2.png");
        Menu3 fish = new Menu3();
        fish.setIconImage(url);
        fish.setName("Royal Gramma");
        fish.setXueName("Gramma loreto");
        fish.setSiYangNanDu("Easy");
        fish.setMaxSize("8 cm");
        fish.setXingQing("Peaceful");
        fish.setDetail("Hides in rock caves.");
        UserDriver user = new UserDriver();
        user.open(new Intent().putExtra("menu3", fish), ReadingActivity.class);

        assertEquals("Gramma loreto", text(user, R.id.TitleText));
        // Each label is joined to its value with ': ' so that one assertion covers both views.
        assertEquals("Scientific name: Gramma loreto", text(user, R.id.xuenametv) + ": " + text(user, R.id.xuename));
        assertEquals("Easy 8 cm Peaceful Hides in rock caves.", text(user, R.id.siyangnandu) + " " + text(user, R.id.maxsize)
                + " " + text(user, R.id.xingqing) + " " + text(user, R.id.xiangqing));
        // None of the setters called above fills these six views, so each must be GONE rather than
        // show an empty row.
        for (int id : new int[]{R.id.jianrong, R.id.jianrongtv, R.id.foot, R.id.foottv, R.id.shuiliu, R.id.colortv}) {
            assertEquals(View.GONE, user.current().findViewById(id).getVisibility());
        }
        File saved = new File(MyApplication.getSDFISHLOGOPATH(), "gramma.png");
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each round so the
        // download's posted callbacks can run. On timeout it falls through to the length check.
        for (int i = 0; i < 100 && !saved.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(saved.length() > 0);

        // No polling follows this open, so the image must already be set when open returns; the
        // cast fails if the view holds no bitmap drawable.
        user.open(new Intent().putExtra("menu3", fish), ReadingActivity.class);
        BitmapDrawable picture = (BitmapDrawable) ((ImageView) user.current().findViewById(R.id.read_image)).getDrawable();
        assertEquals(48, picture.getBitmap().getWidth());
    }

    private static String text(UserDriver user, int id) {
        return ((TextView) user.current().findViewById(id)).getText().toString();
    }
}
